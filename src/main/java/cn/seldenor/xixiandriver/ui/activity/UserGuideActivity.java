/*
 * Guide screen with four entries. disableRefresh makes an entry visible when its service id
 * appears in the stored "serviceTypeId" string. Tapping an entry opens AboutAty with a type extra
 * chosen per entry. The screen creates no presenter.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

public class UserGuideActivity extends BaseActivity{
    @Bind(2131297078)
    TextView mTvCarrental;
    @Bind(2131297124)
    TextView mTvExpressbus;
    @Bind(2131297242)
    TextView mTvSubstitute;
    @Bind(2131297246)
    TextView mTvTaxi;


    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        String serviceTypeId = (String) SPUtils.get(getApplicationContext(), "serviceTypeId", "");
        // Only a standalone 2 counts here. The regex needs a non-digit or the string edge on each
        // side, so "2,12" matches but "12" or "23" alone do not. The other three are plain
        // substring tests, so for example "13" also shows the express bus entry and "112" the taxi
        // entry.
        if (serviceTypeId.matches(".*(^|\\D)2(\\D|$).*")) {
            mTvCarrental.setVisibility(View.VISIBLE);
        }
        if (serviceTypeId.contains("3")) {
            mTvExpressbus.setVisibility(View.VISIBLE);
        }
        if (serviceTypeId.contains("4")) {
            mTvSubstitute.setVisibility(View.VISIBLE);
        }
        if (serviceTypeId.contains("12")) {
            mTvTaxi.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131297078, 2131297124, 2131297242, 2131297246})
    public void onClick(View view) {
        Intent targetIntent;
        // Each entry opens AboutAty with its own type: 40, 13, 14 or 15. Any other id starts
        // nothing.
        switch (view.getId()) {
            case 2131297078:
                targetIntent = new Intent(this, AboutAty.class);
                targetIntent.putExtra("type", 40);
                startActivity(targetIntent);
                break;
            case 2131297124:
                targetIntent = new Intent(this, AboutAty.class);
                targetIntent.putExtra("type", 13);
                startActivity(targetIntent);
                break;
            case 2131297242:
                targetIntent = new Intent(this, AboutAty.class);
                targetIntent.putExtra("type", 14);
                startActivity(targetIntent);
                break;
            case 2131297246:
                targetIntent = new Intent(this, AboutAty.class);
                targetIntent.putExtra("type", 15);
                startActivity(targetIntent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131427447;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen works without a presenter, so none is created.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four label fields stay null until this bind runs.
        ButterKnife.bind(this);
    }
}
