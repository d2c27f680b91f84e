/*
 * Screen that lets the user share a recommendation link. The share button first asks for storage
 * read and write permission and, once it is granted, asks the presenter for share data.
 * shareRecommend builds the link from that data and the stored uid and passes it to the share
 * utility. onActivityResult forwards results to the share SDK.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.RecommendBean;
import cn.seldenor.ezcx.client.apublic.utils.UmengUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.thirdlibrary.permissionlib.PermissionActivity;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.RecommendPresenter;

import com.umeng.socialize.UMShareAPI;

public class RecommendActivity extends BaseActivity<RecommendActivity, RecommendPresenter> {


    @Bind(R.id.recommend_btn_share)
    Button recommendBtnShare;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK finish any share flow that returns through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.recommend_btn_share)
    public void onClick(View view) {
        if (view.getId() == R.id.recommend_btn_share) {
            // Load the share data once storage access is granted
            requestPermission(new PermissionActivity.PermissionCallback() {

                @Override
                public void onGranted() {
                    presenter.requestShareData();
                }
            }, R.string.auth_storage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleBar(R.string.RecomendActivity, "", false, 0, null);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    //分享
    public void shareRecommend(RecommendBean.DataBean dataBean) {

        // Appends the stored uid to the share URL. For example, share_url X with uid 42 gives
        // X/42, and with no stored uid the default 0 gives X/0.
        String url = dataBean.getShare_url() + "/" + SPUtils.get(this, "uid", Integer.valueOf(0));
        UmengUtil.sharePlane(this, dataBean.getShare_title(), dataBean.getShare_content(), url);

    }


    //初始化布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }


}
