/*
 * Shows the signed-in driver's card: avatar, real name, grade label and a QR code. initData finds
 * the four views, reads the cached user and the stored token, and asks the presenter for the QR
 * code by user id and token. It then loads the avatar as a circle, falling back to a default image
 * on error, and sets the name and grade text. showQrCode loads a given image URL into the QR view
 * with Glide.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.DriverQrCodePresenter;

import com.bumptech.glide.Glide;

public class DriverQrCodeAty extends BaseActivity<DriverQrCodeAty, DriverQrCodePresenter> {

    @Override
    protected DriverQrCodePresenter createPresenter() {
        return new DriverQrCodePresenter();
    }

    /**
     * These views are found in initData, not through binding, so they stay null until initData has
     * run.
     */
    private ImageView avatarImage;
    private TextView nameText;
    private TextView gradeText;
    private ImageView qrCodeImage;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_driver_qrcode;
    }


    /**
     * This relies on qrCodeImage having already been found by initData.
     */
    public void showQrCode(String url) {
        Glide.with(this).load(url).into(qrCodeImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        UserEntry.DataBean.UserBean user = BaseApplication.getCachedUser();
        // The views are looked up before the presenter request, so qrCodeImage is already set
        // whenever showQrCode receives a result.
        avatarImage =  findViewById(R.id.avatar_image);
        nameText =  findViewById(R.id.name_text);
        gradeText =  findViewById(R.id.grade_text);
        qrCodeImage =  findViewById(R.id.qr_code_image);
        // If no token is stored, the empty-string default is sent as is.
        String token = (String) SPUtils.get(this, "token", "");
        int id = user.getId();
        presenter.getQrCode(id, token);
        Glide.with(this).load(user.getAvatar())
                .transform(new CircleBitmapTransform(this))
                .error(R.drawable.default_avatar)
                .into(avatarImage);
        nameText.setText(user.getReal_name());
        // Only grades 0, 1 and 2 set a label; any other grade leaves gradeText showing whatever
        // text the layout gave it.
        switch (user.getGrade()) {
            case 0:
                gradeText.setText("普通司机");
                break;
            case 1:
                gradeText.setText("优秀司机");
                break;
            case 2:
                gradeText.setText("精英司机");
                break;
        }
    }
}
