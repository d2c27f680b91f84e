/*
 * Searches points of interest by keyword within a city through the AMap search SDK, and lets the
 * user save one as a common address. search builds a query, keeps it in mQuery and starts an
 * asynchronous search. The result comes back in onPoiSearched, with this presenter as the
 * listener, and only results for the latest query reach the view. setCommonAddress sends a chosen
 * PoiItem's title, coordinates, city and district codes to the server. On status 200 it hands the
 * same item and type back to the activity.
 */
package cn.seldenor.xixiandriver.presenter;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.SelectAddressActivity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

import rx.Observer;

public class SelectAddressPresenter extends BasePresenter<SelectAddressActivity> implements PoiSearch.OnPoiSearchListener {

    /**
     * The most recent query; onPoiSearched compares against it so results of a superseded search
     * are dropped.
     */
    private PoiSearch.Query mQuery;

    public void search(String cityName, String s) {
        mQuery = new PoiSearch.Query(s, "", cityName);
        // Results stay inside cityName, at most 30 items, first page only.
        mQuery.setCityLimit(true);
        mQuery.setPageSize(30);
        mQuery.setPageNum(0);// 设置查第一页
        // A new PoiSearch is built per call and earlier searches are not stopped here, which is
        // why onPoiSearched checks the query.
        PoiSearch poiSearch = new PoiSearch(mView, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Loading is hidden for every result, whatever the code.
        mView.hideLoading();
        // 1000 is the SDK's success code; any other code ends with only the loading hidden.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // If search was called again before this result arrived, mQuery no longer matches
                // and this result is ignored.
                if (result.getQuery().equals(mQuery)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // 如果搜索关键字明显为误输入，则result.getPois()可能返回空
                    ((SelectAddressActivity) mView).setData(poiItems);
                }
            } else {
                // Shown only when a successful callback carries no result or no query; an empty
                // POI list goes to setData instead.
                ToastSingleUtil.showShort(mView, R.string.no_results_were_found);
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Longitude is passed before latitude. type is sent to the server and also echoed back to
     * onSetCommonAddressSuccess with the same poiItem.
     */
    public void setCommonAddress(final PoiItem poiItem, final int type) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().setCommonAddress((int) SPUtils.get(mView.getApplicationContext(), "uid", 0), (String) SPUtils.get(mView.getApplicationContext(), "token", ""), poiItem.getTitle(), poiItem.getLatLonPoint().getLongitude(),
                poiItem.getLatLonPoint().getLatitude(),
                poiItem.getCityName(),
                poiItem.getCityCode(),
                poiItem.getAdCode(), poiItem.getAdName(), type)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only status 200 updates the view; other statuses are dropped after
                        // loading ends.
                        if (baseBean.getStatus() == 200) {
                            mView.onSetCommonAddressSuccess(poiItem, type);

                        }
                    }
                }));
    }


}
