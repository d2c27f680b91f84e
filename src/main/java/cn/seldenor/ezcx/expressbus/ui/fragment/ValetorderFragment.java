/*
 * Shows the device's current address in a dialog pinned to the bottom of the screen, and passes
 * close, re-acquire and submit clicks to a registered listener. Once the view exists, a repeating
 * AMap location client feeds a listener that keeps the latest fix in aMap and writes its address
 * into the label. onDestroyView stops and destroys that client. sendPlaceOrder hands the stored
 * uid and token, plus the latest fix's coordinates, ad code and address, to the presenter. The
 * loading-dialog helpers show and hide a progress dialog, and onSuccess and onError both hide it.
 */
package cn.seldenor.ezcx.expressbus.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.model.entity.ValetOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.LoadingDialog;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ValetorderPresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class ValetorderFragment extends DialogFragment  implements View.OnClickListener{


    private TextView iv_currentPosition;
    private Button btn_submit;
    private Button btn_reacquire;
    private OnDialogCallFinish actvity;
    private OnDialogCallBackListener listener;
    private ImageView iv_close;

    /**
     * Runs for each location result. The fix is stored even when null, so aMap always holds the
     * most recent result, but the label changes only for a non-null fix.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            aMap = amapLocation;
            if (amapLocation != null) {
                iv_currentPosition.setText(amapLocation.getAddress());
            }
        }
    };

    private LoadingDialog mProgressDialogs;
    protected ValetorderPresenter valetorderPresenter;
    /**
     * Latest fix from locationListener. It is null until the first result, and both
     * resetGetLocation and sendPlaceOrder read it.
     */
    private AMapLocation aMap;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and loading dialog are created once per fragment instance, before any view
        // exists.
        valetorderPresenter = new ValetorderPresenter();
        mProgressDialogs = new LoadingDialog(getActivity());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Android requires window features to be requested before the dialog's content is set, and
        // onCreateView runs before the dialog receives its view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_valetorder, container, false);

        return view;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog =  super.onCreateDialog(savedInstanceState);
        return  dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_currentPosition = (TextView)view.findViewById(R.id.iv_currentPosition);
        btn_submit = (Button)view.findViewById(R.id.btn_submit);
        btn_reacquire = (Button)view.findViewById(R.id.btn_reacquire);
        iv_close=(ImageView)view.findViewById(R.id.iv_close);
        iv_currentPosition.setText("正在获取位置");
        // Location starts only after iv_currentPosition is bound, because the listener writes into
        // it on every update.
        startLocation();
        btn_submit.setOnClickListener(this);
        btn_reacquire.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // The client is stopped, then destroyed and nulled, so the next startLocation builds a
        // fresh client instead of reusing a destroyed one.
        stopLocation();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Until a listener is set, all three buttons do nothing.
     */
    public void setOnDiaogCallBackListener(OnDialogCallBackListener listener){
        this.listener=listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists, so its layout can change: it sits at the bottom,
        // has a transparent background, spans the full screen width in pixels and is as tall as
        // its content.
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;

            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),android.R.color.transparent));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            getDialog().getWindow().setLayout(dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        }

    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id, and each branch skips the callback when no listener is set.
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (listener!=null){
                listener.DialogClose();
            }
        } else if (id == R.id.btn_reacquire) {
            if (listener!=null){
                listener.reacquire();
            }
        } else if (id == R.id.btn_submit) {
            if (listener!=null){
                listener.submit();
            }
        }
    }

    public interface OnDialogCallFinish {
        void OnDialogCallFinsh(int tag);
    }
    public interface OnDialogCallBackListener {
        void DialogClose();
        void reacquire();
        void submit();
    }

    /**
     * Asks for no new fix. It shows the waiting text, then after 2000 ms shows whatever address
     * the periodic updates have stored. If no fix has arrived yet, the waiting text stays.
     * Handler() binds to the calling thread's looper, so call this from the main thread.
     */
    public void resetGetLocation() {
        iv_currentPosition.setText("正在获取位置");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aMap != null) {
                    iv_currentPosition.setText(aMap.getAddress());
                }
            }
        }, 2000);
    }



    void startLocation() {
        // Halts any running client before its options are replaced, and reuses the existing client
        // if there is one.
        stopLocation();
        //设置定位选项
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
        }
        mLocationOption = new AMapLocationClientOption();
        // Asks for continuous updates every 3000 ms, with caching off and addresses on, so each
        // fix carries text for getAddress.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setInterval(3000);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }

    void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    public void sendPlaceOrder() {
        // SPUtils falls back to 0 and "" when nothing is stored under these keys.
        int uid = (int) SPUtils.get(getActivity().getApplicationContext(), "uid", 0);
        String token = (String) SPUtils.get(getActivity().getApplicationContext(), "token", "");
        // Reads aMap directly, so at least one location result must have arrived first.
        String origin_lon = String.valueOf(aMap.getLongitude());
        String origin_lat = String.valueOf(aMap.getLatitude());
        valetorderPresenter.placeOrder(getActivity().getApplicationContext(), uid, token, origin_lon,origin_lat, aMap.getAdCode(), aMap.getAddress());

    }

    public void onGetSuccessplaceOrder(ValetOrderBean.DataBean ValetOrder){
    }

    /**
     * Success and error both end by hiding the loading dialog.
     */
    public void onSuccess() {
        hideLoading();
    }

    public void onError() {
        hideLoading();
    }

    public void showLoading() {
        // mProgressDialogs is null until onCreate runs, so both helpers check it first.
        if (mProgressDialogs != null) {
            mProgressDialogs.show();
        }
    }

    public void hideLoading() {
        if (mProgressDialogs != null) {
            mProgressDialogs.dismiss();
        }
    }
}
