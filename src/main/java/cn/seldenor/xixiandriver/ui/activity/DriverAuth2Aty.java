/*
 * Collects the first certification step and sends it through one of two presenter calls, chosen by
 * "from". initData reads which certification is meant, whether it was submitted before and its
 * certify id, and pre-fills the form from the cached user and the stored city. Photos come back
 * through onActivityResult, which maps the request code to one of four slots and keeps the file
 * path for each slot; commit reads the form and those paths. After the presenter reports success,
 * DriverAuthSuccess checks the cached vehicle-step state to decide whether to open the second
 * step, and passes on the new certify id.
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
import android.widget.RadioButton;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.AuthBean;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.AvatarPopupWindow;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.DriveAuth2Presenter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Driver certification, step one: the driver's name, ID number, first licence date, city, age,
 * gender and four photos (licence front and back, ID card front and back). The "from" extra picks
 * the certification: "driverfragment" the express one, "specialdriverfragment" the tailored
 * taxi one. A certification that was submitted before is sent as a change (is_modify 1), which
 * may leave out the photos. On success the vehicle step (DriverAuthNext2Aty) follows while it is
 * still to do (state 3).
 */
public class DriverAuth2Aty extends BaseActivity<DriverAuth2Aty, DriveAuth2Presenter> implements View.OnClickListener {
    /**
     * Photo slot order: index i is the view, the temp file "auth_one_i.jpg", request codes 10+i
     * (camera) and 20+i (album), and photoPaths[i]; all four must stay in step.
     */
    private static final int[] PHOTO_VIEWS = {R.id.iv_licence_front, R.id.iv_licence_back,
            R.id.iv_idcard_front, R.id.iv_idcard_back};

    HeadLayout headLayout;
    EditText realNameEdit;
    EditText idNumberEdit;
    TextView receiveDateText;
    EditText cityEdit;
    EditText ageEdit;
    RadioButton maleRadio;
    /**
     * Null until a photo is picked for that slot, and passed on as null in that case.
     */
    private final String[] photoPaths = new String[PHOTO_VIEWS.length];
    /**
     * Seconds since the epoch of the picked date, 0 until one is picked.
     */
    private long receiveDate;
    private String from;
    /**
     * 1 when the step was submitted before, so the request is a change; 0 for a first submission.
     */
    private int isModify;
    private int certifyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_driver_authentication2;
    }

    @Override
    protected DriveAuth2Presenter createPresenter() {
        return new DriveAuth2Presenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        idNumberEdit = (EditText) findViewById(R.id.et_driving_license_number);
        receiveDateText = (TextView) findViewById(R.id.tv_receive_date);
        cityEdit = (EditText) findViewById(R.id.et_city_name);
        ageEdit = (EditText) findViewById(R.id.et_age);
        maleRadio = (RadioButton) findViewById(R.id.rb_male);
        headLayout.setTitle(getString(R.string.auth_step_one_title));

        from = getIntent().getStringExtra("from");
        // The cached user is read for both kinds of certification to pre-fill the form, and is
        // dereferenced without a check.
        UserEntry.DataBean.UserBean user = BaseApplication.getCachedUser();
        if ("specialdriverfragment".equals(from)) {
            CertificationstatusBean.DataBean.CertifyOneBean one =
                    (CertificationstatusBean.DataBean.CertifyOneBean) SPUtils.get(this, "specialbeanOne");
            // Without a stored bean the id is 0 and the submission counts as a first one.
            certifyId = one == null ? 0 : one.getCertify_id();
            // Submitted before unless the step is still to do (state 3).
            isModify = one == null || one.getState() == 3 ? 0 : 1;
        } else {
            certifyId = user.getExpress_certify_id();
            isModify = user.getExpress_certify_one() == 3 ? 0 : 1;
        }
        realNameEdit.setText(user.getReal_name());
        idNumberEdit.setText(user.getIdentity_card());
        cityEdit.setText((String) SPUtils.get(this, "city", ""));
        // Any gender other than 2 checks male, so an unset gender shows as male; commit sends 1
        // for male and 2 otherwise.
        maleRadio.setChecked(user.getGender() != 2);
        ((RadioButton) findViewById(R.id.rb_female)).setChecked(user.getGender() == 2);

        receiveDateText.setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        for (int id : PHOTO_VIEWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_receive_date) {
            pickReceiveDate();
        } else if (v.getId() == R.id.tv_commit) {
            commit();
        } else {
            // Any other clicked view is looked up in PHOTO_VIEWS; its index names the file and the
            // two request codes for the photo popup.
            for (int i = 0; i < PHOTO_VIEWS.length; i++) {
                if (v.getId() == PHOTO_VIEWS[i]) {
                    AvatarPopupWindow<DriverAuth2Aty> photoPopup = new AvatarPopupWindow<>(this, "auth_one_" + i + ".jpg");
                    photoPopup.setTAKE_PHOTO(10 + i);
                    photoPopup.setSELECT_FROM_ALBUM(20 + i);
                    photoPopup.show();
                }
            }
        }
    }

    private void pickReceiveDate() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear drops the current time of day, so the stored value is midnight of the
                // picked date in the device's zone.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // The server takes seconds.
                receiveDate = picked.getTimeInMillis() / 1000;
                receiveDateText.setText(DateUtil.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void commit() {
        // Values are passed on as read: the trimmed texts, the date in seconds (0 if none was
        // picked) and the four paths, null for slots without a photo.
        int gender = maleRadio.isChecked() ? 1 : 2;
        String realName = realNameEdit.getText().toString().trim();
        String idNumber = idNumberEdit.getText().toString().trim();
        String city = cityEdit.getText().toString().trim();
        String age = ageEdit.getText().toString().trim();
        if ("specialdriverfragment".equals(from)) {
            // Both calls take the same arguments in the same order; only the target certification
            // differs.
            presenter.specialDriveAuth(realName, idNumber, receiveDate, isModify, certifyId,
                    photoPaths[0], photoPaths[1], photoPaths[2], photoPaths[3], city, age, gender);
        } else {
            presenter.DriveAuth(realName, idNumber, receiveDate, isModify, certifyId,
                    photoPaths[0], photoPaths[1], photoPaths[2], photoPaths[3], city, age, gender);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Maps a request code back to its slot: 23 gives 3, and 12 gives 2. Codes below 10 turn
        // negative and codes such as 15 or 100 exceed the last slot, so the check below drops
        // them.
        int slot = requestCode >= 20 ? requestCode - 20 : requestCode - 10;
        if (slot < 0 || slot >= PHOTO_VIEWS.length) {
            return;
        }
        // The file name the popup was given for this slot is used again to resolve the picked
        // photo's path.
        String path = StorageUtils.photoPath(this, data, "auth_one_" + slot + ".jpg");
        if (path != null) {
            photoPaths[slot] = path;
            Glide.with(this).load(path).into((ImageView) findViewById(PHOTO_VIEWS[slot]));
        }
    }

    public void DriverAuthSuccess(AuthBean.DataBean data) {
        ToastSingleUtil.showShort(this, getString(R.string.auth_submitted));
        boolean vehicleStepToDo;
        if ("specialdriverfragment".equals(from)) {
            CertificationstatusBean.DataBean.CertifyTwoBean two =
                    (CertificationstatusBean.DataBean.CertifyTwoBean) SPUtils.get(this, "specialbeanTwo");
            // For the special certification, the vehicle step is still to do when no second-step
            // bean is stored or its state is 3.
            vehicleStepToDo = two == null || two.getState() == 3;
        } else {
            vehicleStepToDo = BaseApplication.getCachedUser().getExpress_certify_two() == 3;
        }
        if (vehicleStepToDo) {
            Intent intent = new Intent(this, DriverAuthNext2Aty.class);
            intent.putExtra("from", from);
            // The id from this answer, because the vehicle step reads it from the intent ahead of
            // its cached value.
            intent.putExtra("certify_id", data.getCertify_id());
            startActivity(intent);
        }
        finish();
    }
}
