package cn.seldenor.xixiandriver.presenter;

import android.support.v4.util.ArrayMap;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.DriverEvaluationPassengersBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.EvaluationPassengerAty;

import rx.Observer;

public class EvaluationPassengerPresenter extends BasePresenter<EvaluationPassengerAty> {


    public void requestEvaluation(int date_type, int service_type, ArrayMap<String,Object> date) {
        compositeSubscription.add(ApiModel.getInstance().driverEvaluationPassengers(
                ((Integer) SPUtils.get(mView, "uid", 0)),
                ((String) SPUtils.get(mView, "token", "")),date_type,service_type,date
               )
                .compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<DriverEvaluationPassengersBean>() {

                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DriverEvaluationPassengersBean evaluationPassengersBean) {
                        if (evaluationPassengersBean.getStatus() == 200) {
                            mView.renderData(evaluationPassengersBean.getData());
                        }
                    }
                }));
    }
}
