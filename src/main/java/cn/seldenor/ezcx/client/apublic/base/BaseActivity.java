/*
 * Base screen that subclasses extend to get a bound layout, a presenter, a loading dialog, a
 * stored font scale and a set of shared helpers. onCreate sets the content from getLayoutId, which
 * triggers ButterKnife binding in onContentChanged, then attaches the presenter from
 * createPresenter, creates the loading dialog and calls initData; onResumeData runs only on the
 * first onResume. The static mUser is reloaded from preferences on each onCreate and is shared by
 * every instance: the car mode menu writes the chosen service type back through it, and the
 * liveness check reads the real name and ID card number from it. Liveness verification is a
 * two-step chain: startLivenessCheck fetches a token and only then unlocks verifyLiveness, whose
 * result is shown in a dialog that reports a code to the registered confirm listener.
 */
package cn.seldenor.ezcx.client.apublic.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.faceUtils.AccessToken;
import cn.seldenor.ezcx.client.apublic.faceUtils.Config;
import cn.seldenor.ezcx.client.apublic.faceUtils.FaceException;
import cn.seldenor.ezcx.client.apublic.faceUtils.OnResultListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OnConfirmListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OnIndexChangedListener;
import cn.seldenor.ezcx.client.apublic.common.listener.OnIndexSelectedListener;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.LivenessVsIdcardResult;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry.DataBean.UserBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.CallUtils;
import cn.seldenor.ezcx.client.apublic.utils.LocaleUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.LoadingDialog;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.ezcx.thirdlibrary.permissionlib.PermissionActivity;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import java.io.File;

/**
 * V is the view type the presenter is attached to; the cast of this to V in onCreate is unchecked,
 * so a subclass that does not implement V fails only later, where the presenter uses it as V.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends PermissionActivity implements BaseView {
    /**
     * Set in onCreate and null when createPresenter returns null; each use in this class checks
     * for null first.
     */
    protected T presenter;
    /**
     * 是否允许刷新
     */
    private boolean mIsEnableRefresh = true;//是否允许刷新
    /**
     * Cached car mode popup, built on the first showCarModeMenu call and reset to null by the
     * cancel button and by every row, so the next call rebuilds it with fresh arguments.
     */
    private PopupDialog carModePopup;
    /**
     * Static, so one value is shared across all BaseActivity instances and the latest onCreate
     * overwrites it; it is null if no user is stored, and the menu rows and startLivenessCheck
     * dereference it without a check.
     */
    private static UserBean mUser;
    /**
     * Stays true until startLivenessCheck obtains a non-empty token; while true, verifyLiveness
     * returns without doing anything.
     */
    private boolean liveTokenDisable = true;

    /**
     * Font scale read from preferences in onCreate; a value of 0.5 or less, including the 0.0
     * default, leaves the system scale untouched.
     */
    private float currentFontSize;

    @Override
    protected void attachBaseContext(Context base) {
        Context context = base;
        // Above Android 7.0 the configuration is applied through createConfigurationContext; at
        // 7.0 and below only the locale is set here, and getResources applies the scale.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {//如果系统版本大于7.0就改变字体大小
            Configuration configuration = base.getResources().getConfiguration();//获取设置对象
            float fontscale = currentFontSize;
            if (fontscale > 0.5) {
                configuration.fontScale = fontscale;//设置字体缩放比例
            }
            context = base.createConfigurationContext(configuration);//创建上下文
            // The locale is set on the derived context so it sits on top of the scaled
            // configuration before the context is attached.
            LocaleUtils.setLocale(context);
            super.attachBaseContext(context);
        } else {
            LocaleUtils.setLocale(context);
            super.attachBaseContext(context);
        }
    }


    /**
     * Re-applies the stored font scale on every call by changing the Resources configuration in
     * place and pushing it back with updateConfiguration. Example: a stored 1.3 sets fontScale to
     * 1.3 for text measured afterwards; a stored 0.0 keeps the system value.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //修改字体大小
        Configuration config = res.getConfiguration();//获取设置对象
        float fontscale = currentFontSize;
        if (fontscale > 0.5) {
            config.fontScale = fontscale;//设置字体缩放比例
        }
        //按照规定配置改变
        res.updateConfiguration(config,
                res.getDisplayMetrics());
        return res;
    }


    /**
     * Returns true only when isLocationEnabled does; otherwise it shows a dialog that cannot be
     * cancelled and whose single button opens the system location settings, and returns false at
     * once without waiting for the user.
     */
    public boolean ensureGpsEnabled() {
        if (!isLocationEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle("提示：")
                    .setMessage("当前未打开GPS定位功能，可能会影响系统功能，现在跳转到GPS设置页面！")
                    .setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).show();
            return false;
        }
        return true;
    }


    /**
     * Does nothing once onDestroy has dismissed and nulled the dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    protected void disableRefresh() {
        mIsEnableRefresh = false;
    }

    /**
     * The framework calls this after setContentView, so views are bound before createPresenter and
     * initData run in onCreate.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, leaving the subclass to set its content itself;
        // ButterKnife binds whenever that happens.
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        //获取presenter
        presenter = createPresenter();
        // The view is attached before initData, so initData can already use the presenter.
        if (presenter != null)
            presenter.attachView((V) this);
        // The default of 0.0f stands for no override; only stored values above 0.5 change the
        // scale.
        currentFontSize = (Float) SPUtils.get(this, "字体大小调整", 0.0f);
        // Created before initData so showLoading works from inside it.
        loadingDialog = new LoadingDialog(this);
        initData();
        // Refreshes the static user on every new activity, replacing whatever an earlier screen
        // left there.
        mUser = (UserBean) SPUtils.get(this.getApplicationContext(), "user");
    }

    /**
     * Detaches the presenter, then dismisses and nulls the dialog so later showLoading and
     * hideLoading calls do nothing, and unbinds views before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // 销毁presenter中的生命周期相关对象
        if (presenter != null)
            presenter.detachView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ButterKnife.unbind(this);
        super.onDestroy();


    }

    /**
     * Only the first resume calls onResumeData; returning from another screen does not reload. A
     * subclass that calls disableRefresh before its first onResume never gets onResumeData at all.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 只在第一次onResume时加载数据
        if (mIsEnableRefresh) {
            disableRefresh();
            onResumeData();
        }
    }

    /**
     * Subclass hook, empty by default; see onResume for when it runs.
     */
    protected void onResumeData() {

    }

    /**
     * Return 0 to skip setContentView in onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * May return null, in which case no presenter is attached or detached.
     */
    protected abstract T createPresenter();

    protected void initData() {
    }

    /**
     * On Android 4.4 and later, returns true only in LOCATION_MODE_HIGH_ACCURACY; battery-saving
     * or device-only modes give false, as does a missing setting. Below 4.4 any non-empty
     * allowed-providers string counts as enabled.
     */
    public boolean isLocationEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF
                        && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            String locationProvider = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProvider);
        }
    }

    /**
     * Hides the loading dialog and shows the network error toast; onSucceed below only hides the
     * dialog.
     */
    public void onError() {
        hideLoading();
        ToastSingleUtil.showShort(this, getString(R.string.network_error));
    }

    protected LoadingDialog loadingDialog;

    /**
     * Receives result code 1 or 2 when the user confirms the liveness result dialog.
     */
    private OnConfirmListener confirmListener;

    public void setOnClickListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Used by showCarModeMenu when funtionFlag is 20; receives the tapped row's service code.
     */
    private OnIndexChangedListener itemOneClickListener;

    public void setOnItemOneClickListener(OnIndexChangedListener listener) {
        itemOneClickListener = listener;
    }

    /**
     * Used by showCarModeMenu when funtionFlag is 0, and by the fast-scan row for any flag other
     * than 20 and 7.
     */
    private OnIndexSelectedListener lowMemoryListener;

    public void setOnLowMemoryListener(OnIndexSelectedListener listener) {
        lowMemoryListener = listener;
    }

    public void onSucceed() {
        hideLoading();
    }

    //初始化标题栏
    @SuppressLint("NewApi")
    private void initTitleBar(int title,
                              String rightText,
                              boolean showRight,
                              int rightDrawable,
                              View.OnClickListener rightActionListener) {
        // The current layout must contain all four views with these ids; a missing one gives null
        // and the calls below fail.
        ImageView imgBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView rightAction = (TextView) findViewById(R.id.tv_right);
        ImageView title_bar_right_menu = (ImageView) findViewById(R.id.title_bar_right_menu);
        //绑定标题
        tvTitle.setText(title);
        //绑定右侧文字
        if (showRight) {
            // When showRight is false the text view keeps the visibility the layout gives it.
            rightAction.setVisibility(View.VISIBLE);
            rightAction.setText(rightText);
        }
        //绑定右侧图标
        if (rightDrawable != 0) {
            // A non-zero drawable switches the right side to the icon, hiding the text even when
            // showRight is true, and gives the icon the same listener.
            title_bar_right_menu.setBackground(getResources().getDrawable(rightDrawable));
            title_bar_right_menu.setVisibility(View.VISIBLE);
            rightAction.setVisibility(View.GONE);
            title_bar_right_menu.setOnClickListener(rightActionListener);
        }
        // The text view gets the listener as well, even after the icon branch has hidden it.
        if (rightActionListener != null)
            rightAction.setOnClickListener(rightActionListener);
        // The back icon always closes this screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The result of delete is ignored, and a missing file is skipped.
     */
    private void deleteLocalFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    /**
     * Android 5.0 and later lay content out behind a transparent status bar; 4.4 uses the
     * translucent-status flag; older versions are left unchanged.
     */
    protected void setStatusBarTransparent(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * The popup is built on the activity ActivityHolder reports as current. Each row maps to a
     * service code (express 2, special 3, substitute 4, taxi 12, interbus 16, fast scan 7) and
     * dispatches on funtionFlag: 20 sends the code to itemOneClickListener, 0 to
     * lowMemoryListener, and any other flag that differs from the row's code saves the code in the
     * user's car status, persists the user and routes to the row's screen, finishing this one; a
     * flag equal to the row's code only closes the menu.
     */
    public void showCarModeMenu(String serviceType, int funtionFlag) {
        final Activity currentActivity = ActivityHolder.getCurrentActivity();
        // Arguments are captured only when the popup is built; a later call while it is still
        // cached reuses the old serviceType and funtionFlag.
        if (carModePopup == null) {
            carModePopup = new PopupDialog(currentActivity)
                    .setLayout(R.layout.pop_carmode).build();
            RelativeLayout expressLayout = (RelativeLayout) carModePopup.getContentView().findViewById(R.id.rl_express);
            RelativeLayout specialLayout = (RelativeLayout) carModePopup.getContentView().findViewById(R.id.rl_special);
            RelativeLayout substitutedLayout = (RelativeLayout) carModePopup.getContentView().findViewById(R.id.rl_substituted);
            RelativeLayout taxiLayout = (RelativeLayout) carModePopup.getContentView().findViewById(R.id.rl_taxi);
            RelativeLayout fastscanLayout = (RelativeLayout) carModePopup.getContentView().findViewById(R.id.rl_fastscan);
            RelativeLayout interbusLayout = (RelativeLayout) carModePopup.getContentView().findViewById(R.id.rl_interbus);
            // The express row needs a standalone code 2, so a serviceType of "12" does not show it.
            // serviceType must not be null. Rows other than express and interbus keep their layout
            // visibility.
            if (serviceType.matches(".*(^|\\D)2(\\D|$).*"))
                expressLayout.setVisibility(View.VISIBLE);
            // A substring test: "16", "116" or "160" all show the interbus row.
            if (serviceType.contains("16"))
                interbusLayout.setVisibility(View.VISIBLE);
            // Nulling the field after dismiss forces a rebuild on the next call.
            carModePopup.getContentView().findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
            expressLayout.setOnClickListener(new View.OnClickListener() {//跳转到快车界面
                @Override
                public void onClick(View view) {
                    // Example: with funtionFlag 2, tapping express matches none of the three
                    // branches and only closes the menu.
                    if (funtionFlag == 20) {
                        if (itemOneClickListener != null) {
                            itemOneClickListener.onIndexChanged(2);
                        }
                    } else if (funtionFlag == 0) {
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(2);
                    } else if (funtionFlag != 2) {
                        // mUser must be non-null here; the change is saved under the same "user"
                        // key that onCreate reads back.
                        mUser.getCar_status().setService_type(2);
                        SPUtils.put(getBaseContext(), "user", mUser);
                        Intent intent = (Intent) ActivityRouter.route(BaseActivity.this.getBaseContext(), "activity://app.MainActivity");
                        startActivity(intent);
                        // This screen is finished so switching service replaces it instead of
                        // stacking a new screen on top.
                        finish();
                    }
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
            specialLayout.setOnClickListener(new View.OnClickListener() {//跳转到专车界面
                @Override
                public void onClick(View v) {
                    if (funtionFlag == 20) {
                        if (itemOneClickListener != null) {
                            itemOneClickListener.onIndexChanged(3);
                        }
                    } else if (funtionFlag == 0) {
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(3);
                    } else if (funtionFlag != 3) {
                        mUser.getCar_status().setService_type(3);
                        SPUtils.put(getBaseContext(), "user", mUser);
                        Intent intent = (Intent) ActivityRouter.route(BaseActivity.this.getBaseContext(), "activity://app.SpecialActivity");
                        startActivity(intent);
                        finish();
                    }
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
            substitutedLayout.setOnClickListener(new View.OnClickListener() {//跳转到代驾界面
                @Override
                public void onClick(View v) {
                    if (funtionFlag == 20) {
                        if (itemOneClickListener != null) {
                            itemOneClickListener.onIndexChanged(4);
                        }
                    } else if (funtionFlag == 0) {
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(4);
                    } else if (funtionFlag != 4) {
                        mUser.getCar_status().setService_type(4);
                        SPUtils.put(getBaseContext(), "user", mUser);
                        Intent intent = (Intent) ActivityRouter.route(BaseActivity.this.getBaseContext(), "activity://app.SubstituteActivity");
                        startActivity(intent);
                        finish();
                    }
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
            taxiLayout.setOnClickListener(new View.OnClickListener() {//跳转到出租车界面
                @Override
                public void onClick(View v) {
                    if (funtionFlag == 20) {
                        if (itemOneClickListener != null) {
                            itemOneClickListener.onIndexChanged(12);
                        }
                    } else if (funtionFlag == 0) {
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(12);
                    } else if (funtionFlag != 12) {
                        mUser.getCar_status().setService_type(12);
                        SPUtils.put(getBaseContext(), "user", mUser);
                        Intent intent = (Intent) ActivityRouter.route(BaseActivity.this.getBaseContext(), "activity://app.TaxiActivity");
                        startActivity(intent);
                        finish();
                    }
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
            interbusLayout.setOnClickListener(new View.OnClickListener() {//跳转到城际巴士界面
                @Override
                public void onClick(View v) {
                    if (funtionFlag == 20) {
                        if (itemOneClickListener != null) {
                            itemOneClickListener.onIndexChanged(16);
                        }
                    } else if (funtionFlag == 0) {
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(16);
                    } else if (funtionFlag != 16) {
                        mUser.getCar_status().setService_type(16);
                        SPUtils.put(getBaseContext(), "user", mUser);
                        Intent intent = (Intent) ActivityRouter.route(BaseActivity.this.getBaseContext(), "activity://app.InterCityBusAty");
                        startActivity(intent);
                        finish();
                    }
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
            fastscanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (funtionFlag == 20) {
                        if (itemOneClickListener != null) {
                            itemOneClickListener.onIndexChanged(7);
                        }
                    } else if (funtionFlag == 0) {
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(7);
                    } else if (funtionFlag != 7) {
                        mUser.getCar_status().setService_type(7);
                        SPUtils.put(getBaseContext(), "user", mUser);
                        // Unlike the other rows, fast scan opens no screen; after saving code 7 it
                        // hands off to lowMemoryListener, so nothing further happens unless one is
                        // set.
                        if (lowMemoryListener != null)
                            lowMemoryListener.onIndexSelected(7);
                    }
                    if (carModePopup != null)
                        carModePopup.dismiss();
                    carModePopup = null;
                }
            });
        }
        // Shown on every call, whether freshly built or cached.
        carModePopup.show();
    }

    //跳转activity
    protected void openActivity(Class intentClass) {
        // Delegates with no extras and no request code.
        openActivity(intentClass, null);
    }

    protected void openActivity(Class intentClass, Bundle bundle) {
        // A request code of -1 means no result is requested.
        openActivity(intentClass, bundle, -1);
    }

    /**
     * A requestCode of -1 calls startActivity; any other value, including 0, uses
     * startActivityForResult. The slide animation is applied in both cases.
     */
    protected void openActivity(Class intentClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, intentClass);
        if (bundle != null)
            intent.putExtras(bundle);
        if (requestCode != -1)
            startActivityForResult(intent, requestCode);
        else
            startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Wrapper around initTitleBar; call it after the content view is set so the title bar views
     * exist.
     */
    protected void setupTitleBar(int title,
                                 String rightText,
                                 boolean showRight,
                                 int rightDrawable,
                                 View.OnClickListener rightActionListener) {
        initTitleBar(title, rightText, showRight, rightDrawable, rightActionListener);
    }

    //通过CallUtils拨打号码
    protected void dialNumber(final String phone, final int requestCallPhone) {
        // The dial runs from the granted callback, and requestCallPhone is passed through to
        // CallUtils unchanged.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                CallUtils.dial(phone, requestCallPhone);
            }
        }, R.string.permission_call, Manifest.permission.CALL_PHONE);
    }

    //直接拨打号码
    protected void callPhone(final String phone) {
        // Once CALL_PHONE is granted, ACTION_CALL is started from the activity ActivityHolder
        // reports as current; the number is appended to tel: unchanged.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                ActivityHolder.getCurrentActivity().startActivity(intent);
            }
        }, R.string.permission_call, Manifest.permission.CALL_PHONE);
    }


    /**
     * Returns without doing anything when filePath is empty, the file is missing, or no token has
     * been obtained yet, so call it through startLivenessCheck. A score of 80 or more deletes the
     * file and reports code 1; a lower score or a null result keeps the file and reports code 2; a
     * request error deletes the file and reports code 2. Example: a score of 79 fails and 80
     * passes.
     */
    public void verifyLiveness(final Context context,
                               final String filePath,
                               final String realName,
                               final String idCard) {
        if (TextUtils.isEmpty(filePath) || liveTokenDisable) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) return;
        ApiModel.getInstance().policeVerify(realName, idCard, filePath, new OnResultListener<LivenessVsIdcardResult>() {

            @Override
            public void onResult(LivenessVsIdcardResult result) {
                if (result != null
                        && result.getScore() >= 80) { // 联网校验成功
                    deleteLocalFile(filePath);
                    showVerifyResult(context, 1, getString(R.string.nuclear_body_is_successful));
                } else { // 联网校验失败
                    showVerifyResult(context, 2, getString(R.string.nuclear_body_is_fail));
                }
            }

            @Override
            public void onError(FaceException e) {
                deleteLocalFile(filePath);
                showVerifyResult(context, 2, getString(R.string.police_identity_verification_failed));
            }
        });
    }

    /**
     * Initialises ApiModel with the application context, then requests a token; only a non-empty
     * token clears liveTokenDisable and starts verifyLiveness with the name and ID number from
     * mUser. A null result, an empty token or an error only logs, and no result dialog is shown.
     * Once cleared, the flag stays false for the life of this activity.
     */
    public void startLivenessCheck(final Context context, final String s) {
        ApiModel.getInstance().init(getApplicationContext());
        // 联网获取Token
        ApiModel.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Both branches log the same message, and either way the check stops here.
                if (result == null || TextUtils.isEmpty(result.getToken())) {
                    if (result != null) {
                        Log.e("accessToken", getString(R.string.online_live_token_acquisition_fails));
                    } else {
                        Log.e("accessToken", getString(R.string.online_live_token_acquisition_fails));
                    }
                    return;
                }
                liveTokenDisable = false;
                // mUser must be loaded by this point, or this dereference fails.
                verifyLiveness(context, s, mUser.getReal_name(), mUser.getIdentity_card());
            }

            @Override
            public void onError(FaceException e) {
                Log.e("accessToken", getString(R.string.online_live_token_acquisition_fails));
            }
        }, Config.apiKey, Config.secretKey);
    }


    /**
     * Posted with runOnUiThread so the dialog is built on the main thread whichever thread the
     * callback arrives on. The dialog uses the given context, which must be an activity that is
     * still showing.
     */
    private void showVerifyResult(final Context context, final int resultCode, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setTitle(getString(R.string.testing_result))
                        .setMessage(msg)
                        .setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No result code is reported when no confirm listener is set.
                                if (confirmListener != null)
                                    confirmListener.onConfirm(resultCode);
                            }
                        }).show();
            }
        });
    }
}
