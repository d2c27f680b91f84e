/*
 * Collects the vehicle step of a certification and sends it in a single presenter call, whose type
 * argument is 1 for "specialdriverfragment" and 0 otherwise. initData works out whether this is a
 * change and which certify id to use; an id passed in the intent wins over the stored one.
 * onActivityResult handles two kinds of result: the brand picked in SelectCartypeAty under
 * REQUEST_BRAND, and photos, whose request codes map to five slots that hold file paths. The
 * commit click reads the form and those paths, and DriverAuthNextSuccess shows a notice and closes
 * the screen.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.AvatarPopupWindow;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.DriveAuthNext2Presenter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Driver certification, step two: the vehicle (plate, owner, brand and model picked in
 * SelectCartypeAty, registration date, engine number, identification number, emission standard)
 * and five photos (vehicle licence front and back, insurance policy, driver qualification,
 * operating licence). "from" is "driverfragment" (express, type 0) or "specialdriverfragment"
 * (tailored taxi, type 1). A step submitted before is sent as a change (is_modify 1).
 */
public class DriverAuthNext2Aty extends BaseActivity<DriverAuthNext2Aty, DriveAuthNext2Presenter> implements View.OnClickListener {
    /**
     * Kept apart from the photo codes 10 to 14 and 20 to 24, so onActivityResult can test it
     * first.
     */
    private static final int REQUEST_BRAND = 100;
    /**
     * Index i ties together the view, the file "auth_two_i.jpg", request codes 10+i and 20+i, and
     * photoPaths[i].
     */
    private static final int[] PHOTO_VIEWS = {R.id.iv_driving_permit, R.id.iv_driving_permit_deputy,
            R.id.iv_commercial_policy, R.id.iv_qualification_certificate, R.id.iv_operating_license};

    HeadLayout headLayout;
    EditText licencePlateEdit;
    EditText ownerNameEdit;
    TextView brandText;
    TextView registrationDateText;
    EditText engineNumberEdit;
    EditText identificationNumberEdit;
    EditText emissionsEdit;
    /**
     * Null for a slot with no photo yet, and passed to the presenter as it is.
     */
    private final String[] photoPaths = new String[PHOTO_VIEWS.length];
    /**
     * Seconds of the picked date, 0 until one is picked.
     */
    private long registrationDate;
    private String from;
    private int isModify;
    private int certifyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_driver_authentition_next2;
    }

    @Override
    protected DriveAuthNext2Presenter createPresenter() {
        return new DriveAuthNext2Presenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        licencePlateEdit = (EditText) findViewById(R.id.et_licence_plate);
        ownerNameEdit = (EditText) findViewById(R.id.et_owner_name);
        brandText = (TextView) findViewById(R.id.tv_vehicle_brand);
        registrationDateText = (TextView) findViewById(R.id.tv_registration_date);
        engineNumberEdit = (EditText) findViewById(R.id.et_engine_number);
        identificationNumberEdit = (EditText) findViewById(R.id.et_vehicle_identification_number);
        emissionsEdit = (EditText) findViewById(R.id.et_emissions);
        headLayout.setTitle(getString(R.string.auth_step_two_title));

        from = getIntent().getStringExtra("from");
        if ("specialdriverfragment".equals(from)) {
            CertificationstatusBean.DataBean.CertifyOneBean one =
                    (CertificationstatusBean.DataBean.CertifyOneBean) SPUtils.get(this, "specialbeanOne");
            CertificationstatusBean.DataBean.CertifyTwoBean two =
                    (CertificationstatusBean.DataBean.CertifyTwoBean) SPUtils.get(this, "specialbeanTwo");
            // For the special certification the id comes from the first-step bean, while the
            // change flag follows the second-step bean's state.
            certifyId = one == null ? 0 : one.getCertify_id();
            // Submitted before unless the step is still to do (state 3).
            isModify = two == null || two.getState() == 3 ? 0 : 1;
        } else {
            certifyId = BaseApplication.getCachedUser().getExpress_certify_id();
            isModify = BaseApplication.getCachedUser().getExpress_certify_two() == 3 ? 0 : 1;
        }
        // Straight after the first step, its answer's id (the cached user doesn't know it yet).
        certifyId = getIntent().getIntExtra("certify_id", certifyId);

        brandText.setOnClickListener(this);
        registrationDateText.setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        for (int id : PHOTO_VIEWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vehicle_brand) {
            startActivityForResult(new Intent(this, SelectCartypeAty.class), REQUEST_BRAND);
        } else if (v.getId() == R.id.tv_registration_date) {
            pickRegistrationDate();
        } else if (v.getId() == R.id.tv_commit) {
            // Photos go out in slot order 0, 2, 3, 4, 1: licence front, policy, qualification,
            // operating licence, then licence back, so any change to PHOTO_VIEWS must keep this
            // mapping. The brand is sent as the view's current text, so with no brand picked it is
            // whatever the view holds.
            presenter.DriveAuth("specialdriverfragment".equals(from) ? 1 : 0, isModify,
                    licencePlateEdit.getText().toString().trim(), ownerNameEdit.getText().toString().trim(),
                    brandText.getText().toString(), registrationDate, engineNumberEdit.getText().toString().trim(),
                    certifyId, photoPaths[0], photoPaths[2], photoPaths[3], photoPaths[4], photoPaths[1],
                    emissionsEdit.getText().toString().trim(), identificationNumberEdit.getText().toString().trim());
        } else {
            for (int i = 0; i < PHOTO_VIEWS.length; i++) {
                if (v.getId() == PHOTO_VIEWS[i]) {
                    // The popup's file name and request codes come from the slot index, as in the
                    // first step.
                    AvatarPopupWindow<DriverAuthNext2Aty> photoPopup = new AvatarPopupWindow<>(this, "auth_two_" + i + ".jpg");
                    photoPopup.setTAKE_PHOTO(10 + i);
                    photoPopup.setSELECT_FROM_ALBUM(20 + i);
                    photoPopup.show();
                }
            }
        }
    }

    private void pickRegistrationDate() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Without clear the seconds would include the current time of day; with it, the
                // value is midnight of the picked date.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // The server takes seconds.
                registrationDate = picked.getTimeInMillis() / 1000;
                registrationDateText.setText(DateUtil.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Tested before the slot arithmetic, because 100 would otherwise map to slot 80 and be
        // dropped.
        if (requestCode == REQUEST_BRAND) {
            brandText.setText(data.getStringExtra("vehicle_brand"));
            return;
        }
        // 23 maps to slot 3 and 14 to slot 4; codes such as 15 or 25 give slot 5 and are dropped
        // by the check.
        int slot = requestCode >= 20 ? requestCode - 20 : requestCode - 10;
        if (slot < 0 || slot >= PHOTO_VIEWS.length) {
            return;
        }
        // The same name the popup was given for this slot, so the picked file is found again.
        String path = StorageUtils.photoPath(this, data, "auth_two_" + slot + ".jpg");
        // A null path leaves the slot's earlier photo and path in place.
        if (path != null) {
            photoPaths[slot] = path;
            Glide.with(this).load(path).into((ImageView) findViewById(PHOTO_VIEWS[slot]));
        }
    }

    /**
     * Only closes the screen: unlike the first step, nothing follows, and no answer data is read
     * here.
     */
    public void DriverAuthNextSuccess() {
        ToastSingleUtil.showShort(this, getString(R.string.auth_submitted));
        finish();
    }
}
