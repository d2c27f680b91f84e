/*
 * Bottom dialog that requests an AMap location fix every 3 seconds and shows the latest address.
 * Its close, reacquire and submit buttons are forwarded to a callback the host sets. Locating
 * starts in onViewCreated and stops in onDestroyView, where the client is also destroyed. The
 * listener stores each fix in lastLocation, which resetPosition reads two seconds after putting
 * back the placeholder text.
 */
package cn.seldenor.ezcx.expressbus.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import cn.seldenor.ezcx.client.apublic.widget.LoadingDialog;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.DialogPresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationDialogFragment extends DialogFragment implements View.OnClickListener {


    private Button reacquireButton;
    private Button submitButton;
    private ImageView closeButton;
    private TextView positionText;


    private OnDialogCallback callback;


    @Override
    public void onClick(View v) {

        // A click is dropped when no callback has been set.
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (callback != null) {
                callback.onClose();

            }
        } else if (id == R.id.btn_reacquire) {
            if (callback != null) {
                callback.onReacquire();

            }

        } else if (id == R.id.btn_submit) {
            if (callback != null) {
                callback.onSubmit();

            }


        }
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DialogPresenter();

        new LoadingDialog(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the content is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.activity_valetorder, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();


        // Anchors the window to the bottom with a transparent background and the full screen
        // width, and sets the bottom slide animation style.
        if (getDialog().getWindow() != null) {

            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(windowParams);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


            getDialog().getWindow().setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        positionText = (TextView) view.findViewById(R.id.iv_currentPosition);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        reacquireButton = (Button) view.findViewById(R.id.btn_reacquire);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);


        // The placeholder stays until the first fix with an address arrives.
        positionText.setText("正在获取位置");

        // Locating starts before the click listeners are attached.
        startLocating();


        submitButton.setOnClickListener(this);
        reacquireButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }

    /**
     * The callback can be set or replaced at any time, and null turns the buttons off.
     */
    public void setOnDiaogCallBackListener(OnDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        // Stops updates, then destroys the client and sets it to null, so the next startLocating
        // creates a fresh client.
        stopLocating();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();
    }


    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            // The fix is stored even when it is null, which leaves resetPosition with nothing to
            // show.
            lastLocation = location;
            if (location != null) {

                positionText.setText(location.getAddress());
            }
        }
    };

    private AMapLocation lastLocation;



    public void resetPosition() {

        positionText.setText("正在获取位置");

        // Shows the most recent fix after 2000 ms; if no fix has arrived, the placeholder stays.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (lastLocation != null) {

                    positionText.setText(lastLocation.getAddress());

                }
            }
        }, 2000);
    }



    void startLocating() {
        // Any running request is stopped first, so calling this again restarts locating with fresh
        // options and reuses the client.
        stopLocating();

        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
        }
        locationOption = new AMapLocationClientOption();

        // Repeated fixes every 3000 ms, with the cache off and addresses requested, because the
        // listener shows the address.
        locationOption.setOnceLocation(false);
        locationOption.setLocationCacheEnable(false);
        locationOption.setInterval(3000);
        locationOption.setNeedAddress(true);


        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }



    void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Implemented by the host to receive the dialog's button presses.
     */
    public interface OnDialogCallback {
        void onClose();
        void onSubmit();
        void onReacquire();

    }
}
