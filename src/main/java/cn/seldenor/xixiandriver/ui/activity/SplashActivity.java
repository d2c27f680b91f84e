/*
 * Runs the startup gate. On each resume it reads a stored privacy-consent flag through SPUtils,
 * then either shows the consent dialog or has the presenter load remote config and check for an
 * update. checkLoginAndNavigate starts the background services and sends the user to the guide
 * screen, the login screen, or a user-info load. The public methods take loaded results (config,
 * update info, user entry, promotions, service types), persist them or act on them. openMainPage
 * ends the flow by choosing a main screen from the cached user's service type and finishing this
 * activity.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.download.listener.DownloadProgressListener;
import cn.seldenor.ezcx.client.apublic.download.manager.Downloader;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.TopromoteBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UpdateInfoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.AppUtils;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.SplashPresenter;
import cn.seldenor.xixiandriver.base.App;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;

import java.io.File;
import java.util.List;

public class SplashActivity extends BaseActivity<SplashActivity, SplashPresenter> {

    /**
     * Time of the latest main-page launch; openMainPage also persists it under "startTime".
     */
    private long startTime = 0;
    /**
     * The privacy dialog. It is built once and reused while non-null, and either dismissing button
     * sets it back to null so the next showChooseDialog builds a fresh one.
     */
    private PopupDialog dialog;
    /**
     * Last whole percent written to the progress text, so the text is rewritten only when the
     * percent changes.
     */
    private int downloadProgress;

    /**
     * Screen picked by openMainPage and started immediately.
     */
    Intent nextIntent;

    @Override
    protected SplashPresenter createPresenter() {
        // Assigns the inherited field as well as returning it, so presenter is usable as soon as
        // this runs.
        presenter = new SplashPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }


    @Override
    protected void onResumeData() {
        checkPrivacyChoice();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 隐私政策检查选择
     */
    private void checkPrivacyChoice() {
        // "isChoose" defaults to false, so a first launch always goes to the dialog; on consent
        // the config load is requested before the update check.
        if ((boolean) SPUtils.get(this, "isChoose", false)) {
            presenter.loadConfig();
            presenter.checkUpdate(AppUtils.getVersionCode(getApplicationContext()));
        } else {
            showChooseDialog();
        }
    }


    /**
     * 清除推广
     */

    public void clearTopPromote() {
        SPUtils.put(this, "TopromoteBean", "");
    }

    /**
     * 启动服务,Activity跳转
     */
    public void startNavigation() {
        // Entry point that runs the same service start and routing as declining an optional
        // update.
        checkLoginAndNavigate();
    }


    /**
     * Anchors the dialog to ActivityHolder's current activity and wires three buttons only when
     * building a new dialog; a reused dialog keeps its existing listeners.
     */
    public void showChooseDialog() {
        final Activity activity = ActivityHolder.getCurrentActivity();
        if (dialog == null) {
            dialog = new PopupDialog(activity).setLayout(R.layout.dialog_privacy_or_quit).build();
            TextView huidu = (TextView) dialog.getContentView().findViewById(R.id.tv_exit);
            huidu.setText("");
            dialog.getContentView().findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Declining stores false, finishes this screen and then ends the whole process
                    // with System.exit(0), so the next launch asks again.
                    SPUtils.put(getBaseContext(), "isChoose", false);
                    finish();
                    System.exit(0);
                }
            });
            //查看协议
            dialog.getContentView().findViewById(R.id.tv_user_contract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this, AboutAty.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            });
            //同意协议
            dialog.getContentView().findViewById(R.id.tv_ok).setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Consent is stored before initSdks runs, then the same two presenter calls as
                // checkPrivacyChoice's consent branch follow, so later resumes skip the dialog.
                SPUtils.put(getBaseContext(), "isChoose", true);
                App.initSdks();
                presenter.loadConfig();
                presenter.checkUpdate(AppUtils.getVersionCode(getApplicationContext()));
            });
        }
        dialog.show();
    }

    /**
     * Opens a store web page for the given package with ACTION_VIEW; NEW_TASK is set because
     * callers pass a base context rather than an activity, and a missing handler is only logged.
     */
    public static void openAppMarket(Context context, String pkgName) {
        Uri uri = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only while this splash screen is the current activity. It shows a non-cancelable
     * progress dialog, starts the download with a listener that fills the bar and text, and
     * reveals the install button at 100%.
     */
    private void downloadApk(final String url) {

        final Activity activity = ActivityHolder.getCurrentActivity();
        if (SplashActivity.class.getName().equals(activity.getClass().getName())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(this, R.layout.activity_cx_jiesuan, null);
            builder.setView(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            TextView percentText = (TextView) view.findViewById(R.id.tv_precent);
            TextView installButton = (TextView) view.findViewById(R.id.bt_install);
            DownloadProgressListener downloadProgressLis = new DownloadProgressListener() {
                @Override
                public void onProgress(long soFarBytes, long totalBytes, boolean done) {
                    // Whole percent of bytes received, e.g. 512 of 2048 bytes gives 51200 / 2048 =
                    // 25.
                    final int progress = (int) (soFarBytes * 100 / totalBytes);
                    progressBar.setProgress(progress);
                    // Repeated callbacks at the same percent, such as several at 25, post the text
                    // update only once.
                    if (downloadProgress != progress) {
                        downloadProgress = progress;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                percentText.setText(downloadProgress + "%");
                            }
                        });
                    }
                    // Callbacks at or past 100 set the button visible again, which changes nothing
                    // after the first time.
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
                public void onClick(View v) {
                    // Install reads master.apk from StorageUtils' download directory, so it
                    // depends on the download having been saved under that name.
                    AppUtils.installApk(activity, new File(StorageUtils.getDownloadDir(), "master.apk"));
                }
            });

            builder.setCancelable(false);
            builder.show();
            Downloader.download(activity, url, downloadProgressLis);
        }
    }
    /**
     * Stores the promotion list and sets "show_info"; clearTopPromote overwrites the same key with
     * an empty string.
     */
    public void saveTopPromote(List<TopromoteBean.DataBean.AdDataBean> result) {
        SPUtils.put(this, "TopromoteBean", result);
        SPUtils.put(this, "show_info", true);
    }


    /**
     * Records the launch time and the service-type list, then routes by the cached user's car
     * service type. It relies on saveUserEntry having cached the user first.
     */
    public void openMainPage(String serviceTypeId) {
        startTime = (long) SPUtils.get(this, "startTime", Long.valueOf(0));
        startTime = System.currentTimeMillis();
        SPUtils.put(this, "startTime", startTime);
        SPUtils.put(this, "serviceTypeId", serviceTypeId);
       int service_type=BaseApplication.getCachedUser().getCar_status().getService_type();
        // Matches when service_type appears as a whole number bounded by non-digits or the ends.
        // With "2,16", type 2 matches; type 1 does not, because the "1" in "16" is followed by the
        // digit 6.
        if (serviceTypeId.matches(".*(^|\\D)" + service_type + "(\\D|$).*")) {
            // A matched type 2 opens MainActivity and 16 opens InterCityBusAty; any other matched
            // type, or no match, opens MainMainActivity.
            if (service_type == 2) {
                nextIntent = new Intent(this, MainActivity.class);
            } else if (service_type == 16) {
                nextIntent = new Intent(this, InterCityBusAty.class);
            } else {
                nextIntent = new Intent(this, MainMainActivity.class);
            }
        } else {
            nextIntent = new Intent(this, MainMainActivity.class);
        }
        startActivity(nextIntent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        // Finishing removes the splash screen from the back stack.
        finish();
    }

   /**
    * Shows only while the splash screen is current. When is_required is 1, the dialog has a single
    * update button and cannot be cancelled; otherwise a "next" button skips the update and
    * continues to navigation.
    */
   public void showUpdateDialog(final UpdateInfoBean.DataBean results) {
        final Activity activity = ActivityHolder.getCurrentActivity();
        if (SplashActivity.class.getName().equals(activity.getClass().getName())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(getString(R.string.update)).setMessage(getString(R.string.version) + results.getVersion() + "\n" + results.getDescription());

            if (results.getIs_required() == 1) {
                builder.setPositiveButton(getString(R.string.always_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Download type 0 downloads the APK inside the app; any other value opens
                        // the store page for this app's package.
                        if (results.getDownload_type() == 0) {
                            downloadApk(results.getUrl());
                        } else {
                            openAppMarket(getBaseContext(), "cn.seldenor.xixiandriver");
                        }
                    }
                });
                builder.setCancelable(false);
            } else {
                builder.setPositiveButton(getString(R.string.always_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (results.getDownload_type() == 0) {
                            downloadApk(results.getUrl());
                        } else {
                            openAppMarket(getBaseContext(), "cn.seldenor.xixiandriver");
                        }

                    }
                });
                builder.setNegativeButton(getString(R.string.next), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkLoginAndNavigate();
                    }
                });
            }
            builder.show();
        }
    }

    /**
     * 判断是否登录 跳转Activity
     * 启动服务
     */
    private void checkLoginAndNavigate() {
        startService(new Intent(getApplicationContext(), ConfigService.class));
        startService(new Intent(getApplicationContext(), GDLocationService.class));
        startService(new Intent(getApplicationContext(), RedisService.class));

        if ((boolean) SPUtils.get(SplashActivity.this, "isFirstRunLead", true)) {
            startActivity(new Intent(SplashActivity.this, LeadActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } else {
            if ((boolean) SPUtils.get(SplashActivity.this, "isLogin", false)) {
                presenter.loadUserInfo();
            } else {
                LogUtil.log("");
                SPUtils.put(SplashActivity.this, "isLogin", false);
                SPUtils.put(SplashActivity.this, "user", "");
                SPUtils.put(SplashActivity.this, "uid", 0);
                SPUtils.put(SplashActivity.this, "token", "");
                App.getInstance().removeAlias((String) SPUtils.get(getBaseContext(), "DeviceId", (Object) ""));
                // The login screen is resolved through ActivityRouter from a route string rather
                // than a class reference.
                startActivity((Intent) ActivityRouter.route(getBaseContext(), "activity://app.NewloginAty"));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        }
    }


    /**
     * Caches the user application-wide before requesting service types and promotions, since
     * openMainPage later reads the cached user's car status.
     */
    public void saveUserEntry(UserEntry.DataBean results) {
        BaseApplication.setCachedUser(results.getUser());
        SPUtils.put(getApplicationContext(), "", results.getUser_sig());
        presenter.loadServiceTypes();
        presenter.loadPromotions();
    }

    /**
     * Turns each string switch into a boolean flag: encrypt_state "1" sets "config", and "open"
     * sets the face, account and tim flags. Any other value, including empty, stores false. The
     * remaining values, including the five driver voice prompts, are copied as received.
     */
    public void saveConfig(ConfigBean.DataBean results) {
        if (!StringUtil.isEmpty(results.getEncrypt_state()) && "1".equals(results.getEncrypt_state())) {
            SPUtils.put(getApplicationContext(), "config", true);
        } else {
            SPUtils.put(getApplicationContext(), "config", false);
        }
        if (!StringUtil.isEmpty(results.getFace_recognition()) && "open".equals(results.getFace_recognition())) {
            SPUtils.put(getApplicationContext(), "faceconfig", true);
        } else {
            SPUtils.put(getApplicationContext(), "faceconfig", false);
        }
        if (!StringUtil.isEmpty(results.getAutomatic_account()) && "open".equals(results.getAutomatic_account())) {
            SPUtils.put(getApplicationContext(), "accountconfig", true);
        } else {
            SPUtils.put(getApplicationContext(), "accountconfig", false);
        }
        if (!StringUtil.isEmpty(results.getSet_tim()) && "open".equals(results.getSet_tim())) {
            SPUtils.put(getApplicationContext(), "timconfig", true);
        } else {
            SPUtils.put(getApplicationContext(), "timconfig", false);
        }
        SPUtils.put(getApplicationContext(), "withdrawClose", results.getWithdrawClose());
        SPUtils.put(getApplicationContext(), "Service_phone", results.getPhone());
        SPUtils.put(getApplicationContext(), "customer_service_site", results.getCustomer_service_site());
        SPUtils.put(getApplicationContext(), "driver_destination", results.getDriver_voice().getDriver_destination());
        SPUtils.put(getApplicationContext(), "driver_out", results.getDriver_voice().getDriver_out());
        SPUtils.put(getApplicationContext(), "driver_remind", results.getDriver_voice().getDriver_remind());
        SPUtils.put(getApplicationContext(), "driver_collect", results.getDriver_voice().getDriver_collect());
        SPUtils.put(getApplicationContext(), "driver_get_on", results.getDriver_voice().getDriver_get_on());
    }
}
