/*
 * Settings screen where each row's click goes through onViewClicked to another screen, an update
 * check, logout or a language picker. showUpdateDialog offers an update. It either starts
 * downloadApk, which shows a progress dialog and an install button once the download reaches 100%,
 * or opens an external store page. signOut clears the stored login state and goes to the login
 * screen. Choosing a language stores a string resource id under the "Language" preference,
 * finishes every tracked activity and restarts the matching home screen. initData reads that
 * preference back to label the language row.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.download.listener.DownloadProgressListener;
import cn.seldenor.ezcx.client.apublic.download.manager.Downloader;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.AppUtils;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.LocaleUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.thirdlibrary.picker.OptionsPicker;
import cn.seldenor.xixiandriver.base.App;
import cn.seldenor.xixiandriver.presenter.SettingPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity<SettingActivity, SettingPresenter> {
    @Bind(2131296959)
    RelativeLayout settingGroupResetPassword;
    @Bind(2131296960)
    RelativeLayout settingGroupSend;
    @Bind(2131296955)
    RelativeLayout settingGroupConnection;
    @Bind(2131296953)
    RelativeLayout settingGroupAbout;
    @Bind(2131296954)
    RelativeLayout settingGroupAgreement;
    @Bind(2131296956)
    TextView settingGroupExit;
    @Bind(2131297305)
    RelativeLayout unRegisterUser;
    /**
     * Holds the last whole percent written to the progress label. The label changes only when a
     * callback yields a different value.
     */
    private int downloadProgress;
    private TextView versionText;
    @Bind(2131297140)
    TextView mTvLanguageName;
    @Bind(2131296957)
    RelativeLayout mSettingGroupLanguage;

    private OptionsPicker optionsPicker;
    /**
     * Both lists are filled on the first call to showLanguageDialog. Before that, languageNames is
     * null.
     */
    ArrayList<String> languageNames = null;
    List<String> languageList = new ArrayList<>();
    /**
     * Several click paths and the language restart reuse this field, and each assigns a fresh
     * Intent before starting it.
     */
    Intent targetIntent;
    @Bind(2131296961)
    RelativeLayout mSettingGroupTextsize;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the base context
     * the callers pass. If no app handles the view intent, the exception is printed and nothing
     * opens.
     */
    public static void openAppStore(Context context, String appPckName) {
        Uri uri = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=" + appPckName);//跳转到应用宝
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);//跳转到指定内容
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     *
     * @param url 下载地址
     */
    private void downloadApk(String url) {
        // The dialog view is inflated before the download starts, so the listener already holds
        // the progress bar, label and install button it updates.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, 2131427477, null);
        final TextView percentText;
        final ProgressBar progressBar;
        TextView installButton;
        builder.setView(view);
        progressBar = (ProgressBar) view
                .findViewById(2131296804);
        percentText = (TextView) view.findViewById(2131297110);
        installButton = (TextView) view.findViewById(2131297109);
        DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
            @Override
            public void onProgress(long downloadedBytes, long totalBytes, boolean done) {

                // Computes a whole percent with integer division. For example, 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                final int progress = (int) (downloadedBytes * 100L / totalBytes);
                progressBar.setProgress(progress);
                if (downloadProgress != progress) {
                    downloadProgress = progress;
                    // Sets the label on the UI thread. The runnable reads the field when it runs,
                    // so it shows the latest value rather than the value at posting time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            percentText.setText(downloadProgress + "%");
                        }
                    });
                }
                // At 100 the install button becomes visible. Later callbacks at 100 just repeat
                // the same visibility change.
                if (progress >= 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            installButton.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        };
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Installs the file named master.apk from the StorageUtils download directory.
                AppUtils.installApk(SettingActivity.this, new File(StorageUtils.getDownloadDir(), "master.apk"));
            }
        });
        // The dialog is not cancelable, so back presses and outside taps leave it on screen.
        builder.setCancelable(false);
        builder.show();
        Downloader.download(getApplicationContext(), url, downloadProgressListener);
    }

    private void showLanguageDialog() {
        DialogUtils.hideKeyboard(SettingActivity.this);
        // The picker is built once per activity and reused on later calls. So the preselection
        // taken from the current label is computed only on this first build.
        if (optionsPicker == null) {
            optionsPicker = new OptionsPicker(SettingActivity.this);
            languageNames = new ArrayList<>();
            languageList = Arrays.asList(getResources().getStringArray(cn.seldenor.xixiandriver.R.array.language_names));
            languageNames.addAll(languageList);
            optionsPicker.setItems(languageNames);
            optionsPicker.setCyclic(false);
            optionsPicker.setTitle(getString(2131624610));
            // Preselects the entry whose text equals the label now shown. If none matches, no
            // selection is set.
            for (int i = 0; i < languageNames.size(); i++) {
                if (mTvLanguageName.getText().toString().equals(languageNames.get(i))) {
                    optionsPicker.setSelectOptions(i);
                }
            }
            optionsPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is an index into the language_names array. Case 0 follows the
                    // device's first system locale. Cases 1 to 3 each store their own label id,
                    // and any other index stores the same id as case 1. initData shows the stored
                    // id on the next visit.
                    switch (options1) {
                        case 0:
                            Locale locale = LocaleUtils.getSystemLocales().get(0);
                            String language = locale.getLanguage();//获取系统语言
                            String country = locale.getCountry();//获取系统国家
                            LocaleUtils.changeLanguage(getBaseContext(), language, country);
                            LocaleUtils.changeLanguage(getBaseContext(), null, null);//切换到系统语言
                            SPUtils.put(getBaseContext(), "Language", 2131624420);
                            break;
                        case 1:
                            LocaleUtils.changeLanguage(getBaseContext(), "", "");
                            SPUtils.put(getBaseContext(), "Language", 2131624421);
                            break;
                        case 2:
                            LocaleUtils.changeLanguage(getBaseContext(), "", "");
                            SPUtils.put(getBaseContext(), "Language", 2131624422);
                            break;
                        case 3:
                            LocaleUtils.changeLanguage(getBaseContext(), "", "");
                            SPUtils.put(getBaseContext(), "Language", 2131624419);
                            break;
                        default:
                            LocaleUtils.changeLanguage(getBaseContext(), "", "");
                            SPUtils.put(getBaseContext(), "Language", 2131624421);
                            break;
                    }
                    mTvLanguageName.setText(languageNames.get(options1));//修改界面上的语言参数
                    // Finishes every tracked activity and starts a home screen with no transition
                    // animation, so the app comes back up under the new setting. The cached user's
                    // service type picks the screen: 2 opens MainActivity, 16 opens
                    // InterCityBusAty and any other value opens MainMainActivity. This needs a
                    // cached user with car status.
                    ActivityHolder.getInstance().finishAll();
                    int typepe = BaseApplication.getCachedUser().getCar_status().getService_type();
                    if (typepe == 2) {
                        targetIntent = new Intent(getBaseContext(), MainActivity.class);
                    } else if (typepe == 16) {
                        targetIntent = new Intent(getBaseContext(), InterCityBusAty.class);
                    } else {
                        targetIntent = new Intent(getBaseContext(), MainMainActivity.class);
                    }
                    startActivity(targetIntent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            });
        }

        optionsPicker.show();
    }

    @Override
    protected int getLayoutId() {
        return 2131427434;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, every @Bind field is null. It looks the views up in whatever content
        // view the activity has at that point.
        ButterKnife.bind(this);
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * The message is the prefix string plus the version, then the description on a new line. A
     * required update (is_required 1) gets only the confirm button and cannot be cancelled.
     * Otherwise a second button just dismisses. In both cases, download_type 0 downloads the APK
     * from the given URL inside the app, and any other value opens the store page for this app's
     * package.
     */
    public void showUpdateDialog(final UpdateInfoBean.DataBean updateInfo) {
        AlertDialog.Builder update = new AlertDialog.Builder(this).setTitle(getString(2131625185)).setMessage(getString(2131624205) + updateInfo.getVersion() + "\n" + updateInfo.getDescription());
        if (updateInfo.getIs_required() == 1) {
            update.setPositiveButton(getString(2131625186), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (updateInfo.getDownload_type() == 0) {
                        downloadApk(updateInfo.getUrl());
                    } else {
                        openAppStore(getBaseContext(), "cn.seldenor.xixiandriver");
                    }
                }
            });
            update.setCancelable(false);
        } else {
            update.setPositiveButton(getString(2131625186), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (updateInfo.getDownload_type() == 0) {
                        downloadApk(updateInfo.getUrl());
                    } else {
                        openAppStore(getBaseContext(), "cn.seldenor.xixiandriver");
                    }
                }
            });
            update.setNegativeButton(getString(2131625015), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        update.show();
    }

    /**
     * 退出登录成功之后的 UI 处理
     */
    public void signOut() {
        // Resets the stored login state: uid to 0, the profile strings to empty and isLogin to
        // false.
        ToastSingleUtil.showShort(getBaseContext(), getString(2131624249));
        SPUtils.put(getBaseContext(), "uid", 0);
        SPUtils.put(getBaseContext(), "", "");
        SPUtils.put(getBaseContext(), "nickname", "");
        SPUtils.put(getBaseContext(), "isLogin", false);
        SPUtils.put(getBaseContext(), "mobile_phone", "");
        SPUtils.put(getBaseContext(), "avator", "");
        // Passes the stored DeviceId, or an empty string if none is stored, to App's removeAlias.
        App.getInstance().removeAlias((String) SPUtils.get(getBaseContext(), "DeviceId", ""));
        Log.i("SignOutSuccess", "SignOutSuccess: ");
        // Requests the login screen first, then finishes the tracked activities with an empty
        // exception list.
        startActivity(new Intent(this, NewloginAty.class));
        ActivityHolder.finishAllExcept(new String[]{});
    }

    @OnClick({2131296959, 2131296960,
            2131296955, 2131296958,
            2131296953, 2131296954,
            2131296956, 2131296963,
            2131296957, 2131296961,
            2131296962, 2131297305})
    public void onViewClicked(View view) {
        // Routes clicks by view id. An id only reaches this switch if it is also in the @OnClick
        // list and the binder. Two rows open AboutAty with type extras 13 and 4. The row bound to
        // settingGroupAgreement runs the update check with the installed version code. The exit
        // row asks the presenter to log out, and unknown ids do nothing.
        switch (view.getId()) {
            case 2131296959:
                openActivity(ModifyLoginPasswordActivity.class);
                break;
            case 2131296960:
                targetIntent = new Intent(this, AboutAty.class);
                targetIntent.putExtra("type", 13);
                startActivity(targetIntent);
                break;
            case 2131296963:
                openActivity(PopupOrderGuideActivity.class);
                break;
            case 2131296955:
                openActivity(FeedBackActivity.class);
                break;
            case 2131296962:
                targetIntent = new Intent(this, AboutAty.class);
                targetIntent.putExtra("type", 4);
                startActivity(targetIntent);
                break;
            case 2131296953:
                openActivity(AboutUsActivity.class);
                break;
            case 2131296954:
                presenter.checkUpdate(AppUtils.getVersionCode(getApplicationContext()));
                break;
            case 2131296961:
                openActivity(FontSizeActivity.class);
                break;
            case 2131296956:
                presenter.logout();
                break;
            case 2131296958:
                openActivity(LegalTermsActivity.class);
                break;
            case 2131296957:
                showLanguageDialog();
                break;
            case 2131297305:
                openActivity(UnRegisterUserActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The version label is looked up directly rather than bound. It shows the installed
        // version name.
        versionText = (TextView) findViewById(2131297264);
        versionText.setText(AppUtils.getVersionName(getApplicationContext()));
        try {
            // The preference holds a string resource id. A value of 0 means no language was chosen
            // yet, so the first system locale is applied and the row shows the label for that
            // choice. Any other value is shown directly as the row's text.
            int resId = (Integer) SPUtils.get(getBaseContext(), "Language", 0);
            if (resId == 0) {
                Locale locale = LocaleUtils.getSystemLocales().get(0);
                String language = locale.getLanguage();//获取系统语言
                String country = locale.getCountry();//获取系统国家
                LocaleUtils.changeLanguage(getBaseContext(), language, country);
                LocaleUtils.changeLanguage(getBaseContext(), null, null);//切换到系统语言
                mTvLanguageName.setText(2131624420);
            } else {
                mTvLanguageName.setText(resId);
            }
        } catch (Exception e) {
            // Exceptions from reading or applying the preference land here and are logged with the
            // stored value.
            Log.e("---", (String) SPUtils.get(getBaseContext(), "Language", ""));
        }
    }
}
