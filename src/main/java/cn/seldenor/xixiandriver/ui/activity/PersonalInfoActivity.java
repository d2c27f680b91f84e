/*
 * Shows the driver cached in BaseApplication and sends nickname and avatar changes through the
 * presenter. onResume reads the cached driver again each time the screen comes to the front, and
 * showUser fills the views from it. A nickname change goes out as update type 1 from a dialog. An
 * avatar change opens AvatarPopupWindow, matches its request codes in onActivityResult, resolves
 * the file with StorageUtils, and sends it as type 2. The success callback replaces the cached
 * driver, stores the nickname and avatar in SPUtils, and redraws.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.utils.StorageUtils;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.AvatarPopupWindow;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.PersonalInfoPresenter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人信息: the driver's avatar, nickname, phone, gender and real name. The avatar (a photo or a
 * picture from the gallery) and the nickname can be changed here (type 2 and 1 of the update),
 * the phone number in ModifyPhoneActivity.
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoActivity, PersonalInfoPresenter>
        implements View.OnClickListener {
    HeadLayout headLayout;
    ImageView avatarImage;
    TextView nicknameText;
    TextView phoneText;
    TextView genderText;
    TextView realNameText;
    /**
     * Created on the first avatar tap, so it is null until then and onActivityResult ignores
     * results before that.
     */
    private AvatarPopupWindow<PersonalInfoActivity> avatarPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        genderText = (TextView) findViewById(R.id.tv_gender);
        realNameText = (TextView) findViewById(R.id.tv_real_name);
        headLayout.setTitle(getString(R.string.personal_info_title));
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        // The rows only get listeners here; their values are filled in onResume.
        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from another screen, so the views follow the
        // currently cached driver.
        showUser(BaseApplication.getCachedUser());
    }

    private void showUser(UserEntry.DataBean.UserBean user) {
        // With no cached driver, the views keep whatever they showed before.
        if (user == null) {
            return;
        }
        // Loads the avatar cropped to a circle, and shows default_avatar if loading fails.
        Glide.with(this).load(user.getAvatar()).transform(new CircleBitmapTransform(this))
                .error(R.drawable.default_avatar).into(avatarImage);
        nicknameText.setText(user.getNickname());
        phoneText.setText(user.getMobile_phone());
        // Gender 2 shows female; any other value shows male.
        genderText.setText(getString(user.getGender() == 2 ? R.string.gender_female : R.string.gender_male));
        realNameText.setText(user.getReal_name());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_avatar) {
            if (avatarPopup == null) {
                // The file name must match the one given to StorageUtils.photoPath in
                // onActivityResult, or the result would be looked up under a different name.
                avatarPopup = new AvatarPopupWindow<>(this, "avatar.jpg");
            }
            avatarPopup.show();
        } else if (v.getId() == R.id.ll_nickname) {
            editNickname();
        } else if (v.getId() == R.id.ll_phone) {
            startActivity(new Intent(this, ModifyPhoneActivity.class));
        }
    }

    private void editNickname() {
        // Single-line field pre-filled with the nickname currently on screen.
        final EditText nicknameEdit = new EditText(this);
        nicknameEdit.setText(nicknameText.getText());
        nicknameEdit.setSingleLine(true);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.personal_info_nickname))
                .setView(nicknameEdit)
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so a nickname of only spaces counts as empty. The toast
                        // shows, and the dialog still closes because its buttons dismiss it.
                        String nickname = nicknameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            ToastSingleUtil.showShort(PersonalInfoActivity.this, getString(R.string.personal_info_nickname_empty));
                            return;
                        }
                        // Type 1 carries the nickname with an empty path.
                        presenter.getPersonalinformation(1, nickname, "");
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, results without data, and results that arrive before the
        // popup was ever created.
        if (resultCode != RESULT_OK || data == null || avatarPopup == null) {
            return;
        }
        // Only the popup's photo and album request codes are handled.
        if (requestCode == avatarPopup.getTAKE_PHOTO() || requestCode == avatarPopup.getSELECT_FROM_ALBUM()) {
            String path = StorageUtils.photoPath(this, data, "avatar.jpg");
            // If no path can be resolved, nothing is sent.
            if (path != null) {
                // Type 2 carries the path with an empty nickname.
                presenter.getPersonalinformation(2, "", path);
            }
        }
    }

    /**
     * The server answers with the changed driver, which replaces the cached one.
     */
    public void onGetpersonalinformationSuccess(int type, UserEntry.DataBean data) {
        // The update type is not read here; a reply without data or without a user changes
        // nothing.
        if (data == null || data.getUser() == null) {
            return;
        }
        BaseApplication.setCachedUser(data.getUser());
        // Kept under the keys "nickname" and "avator", spelled as they stand, next to the cached
        // driver.
        SPUtils.put(this, "nickname", data.getUser().getNickname());
        SPUtils.put(this, "avator", data.getUser().getAvatar());
        showUser(data.getUser());
    }
}
