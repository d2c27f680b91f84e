/*
 * Sends an appeal about an order to the server and reports the outcome to an AppealAty view.
 * appeal shows the loading state, reads the stored uid and token, and passes them with the
 * caller's arguments to ApiModel.appeal. The response goes through SchedulerMapTransformer before
 * the anonymous Observer calls back into the view, and the subscription is kept in the inherited
 * compositeSubscription.
 */
package cn.seldenor.ezcx.client.apublic.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.ui.AppealAty;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

import rx.Observer;

public class AppealPresenter extends BasePresenter<AppealAty> {
    public AppealPresenter() {
    }

   /**
    * The logged-in identity comes from SPUtils, not from the caller, and falls back to uid 0 and
    * an empty token when nothing is stored.
    */
   public void appeal(int user_id,int order_id,int is_driver,String label){
       mView.showLoading();
       compositeSubscription.add(
               ApiModel.getInstance().appeal((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                       (String) SPUtils.get(mView.getApplicationContext(), "token", ""),user_id,order_id,is_driver,label)
                       .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                       .subscribe(new Observer<BaseBean>() {
                           @Override
                           public void onCompleted() {
                               // Under the Rx contract this runs after onNext on a normal finish,
                               // whatever status the bean carried, and never after onError.
                               mView.onSucceed();
                           }

                           @Override
                           public void onError(Throwable e) {
                               mView.onError();
                               e.printStackTrace();
                           }

                           @Override
                           public void onNext(BaseBean baseBean) {
                               // Only status 200 reaches onComplainSuccess; any other status gets
                               // no callback beyond onSucceed.
                               if (baseBean.getStatus() == 200) {
                                   mView.onComplainSuccess();
                               }
                           }
                       })
       );

   }
}
