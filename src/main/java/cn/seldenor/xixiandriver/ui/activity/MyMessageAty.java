/*
 * Shows a message screen with two tabs, system messages and chat conversations, each backed by a
 * fragment hosted in the same container. onCreate binds the views and fills tabLayouts and
 * fragments in matching index order (0 system, 1 chat), then calls switchTab(0). switchTab is the
 * one place that changes the selected tab row, the visible fragment and the underline images. The
 * tab bar and its click handlers are enabled only when the stored "timconfig" flag is true, so
 * otherwise the screen stays on the system tab.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.tim.fragment.ConversationFragment;
import cn.seldenor.xixiandriver.ui.fragment.SystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAty extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_systemmessage)
    TextView tvSystemmessage;
    @Bind(R.id.systemmessage_line)
    ImageView systemmessageLine;
    @Bind(R.id.main_systemmessage)
    LinearLayout mainSystemmessage;
    @Bind(R.id.tv_chatmassage)
    TextView tvChatmassage;
    @Bind(R.id.chatmessage_line)
    ImageView chatmessageLine;
    @Bind(R.id.main_chatmassage)
    LinearLayout mainChatmassage;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.ll_message_tab)
    LinearLayout llMessageTab;
    /**
     * Holds the tab row layouts in the same index order as fragments, because switchTab reads both
     * lists with one index.
     */
    private List<LinearLayout> tabLayouts = new ArrayList<>(2);
    private int currentTab = 0;

    private List<Fragment> fragments = new ArrayList<>(2);
    SystemMessageFragment systemMessageFragment;
    ConversationFragment conversationFragment;
    /**
     * Lets the first switchTab call run even though currentTab already starts at 0.
     */
    private boolean firstSwitch = true;

    private void switchTab(int tabIndex) {
        // Tapping the tab already shown does nothing. firstSwitch is true only until the first
        // call, so switchTab(0) from onCreate still runs.
        if (tabIndex == currentTab && !firstSwitch) {
            return;
        }
        firstSwitch = false;
        // Clears the selected state of the old tab row before marking the new one, so only one row
        // appears selected.
        LinearLayout current = tabLayouts.get(currentTab);
        if (current != null && current.isSelected()) {
            current.setSelected(false);
        }
        current = tabLayouts.get(tabIndex);
        if (current != null && !current.isSelected()) {
            current.setSelected(true);
        }
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment is added to the container only the first time it is chosen and is shown on
        // later switches, so each fragment keeps its view between switches.
        Fragment fragment = fragments.get(tabIndex);
        if (fragment != null) {
            if (!fragment.isAdded()) {
                ft.add(R.id.container, fragment);
            } else {
                ft.show(fragment);
            }
        } else {
            ft.show(fragment);
        }
        // Hides the previously shown fragment in the same transaction. On the first call both
        // indexes are 0, but that fragment is only queued for adding and is not yet added, so it
        // is not hidden.
        fragment = fragments.get(currentTab);
        if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
            // Hiding a fragment does not move it through its lifecycle, so onPause is called on it
            // directly here.
            fragment.onPause();
            ft.hide(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even if the activity's state has
        // already been saved.
        ft.commitAllowingStateLoss();
        currentTab = tabIndex;

        // Index 0 shows the system underline and hides the chat one; any other index does the
        // opposite.
        if (tabIndex == 0) {
            systemmessageLine.setVisibility(View.VISIBLE);
            chatmessageLine.setVisibility(View.GONE);
        } else {
            chatmessageLine.setVisibility(View.VISIBLE);
            systemmessageLine.setVisibility(View.GONE);
        }
    }

    /**
     * The add order fixes the index mapping: 0 is the system fragment and 1 is the conversation
     * fragment.
     */
    private void initFragments() {
        systemMessageFragment = new SystemMessageFragment();
        conversationFragment = new ConversationFragment();
        fragments.add(systemMessageFragment);
        fragments.add(conversationFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_messagemanage;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleBar(R.string.title_aty_message_mannage, "", false, 0, null);
        tabLayouts.add(mainSystemmessage);
        tabLayouts.add(mainChatmassage);
        initFragments();
        // Must come after tabLayouts and fragments are filled, since switchTab indexes both lists.
        switchTab(0);


        // The tab bar is only shown when chat messaging is enabled
        if ((Boolean) SPUtils.get(getApplicationContext(), "timconfig", false)) {
            llMessageTab.setVisibility(View.VISIBLE);
            mainSystemmessage.setOnClickListener(this);
            mainChatmassage.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab row id to its index in tabLayouts and fragments.
        switch (v.getId()) {
            case R.id.main_systemmessage:
                switchTab(0);
                break;
            case R.id.main_chatmassage:
                switchTab(1);
                break;
        }
    }
}
