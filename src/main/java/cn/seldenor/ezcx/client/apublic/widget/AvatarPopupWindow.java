/*
 * Shows a popup that lets the user take a photo, pick one from the gallery, or cancel, and passes
 * the chosen action to the host activity. onClick routes the tapped item, starts its action and
 * then dismisses the popup. Camera capture goes through the activity's permission request and
 * launches TackPictureActivity with the file name as the "fileName" extra; gallery picking fires a
 * system pick intent. Both are started with startActivityForResult, so results reach the host
 * activity's onActivityResult under the request codes held here, 1 and 2 unless changed through
 * the setters.
 */
package cn.seldenor.ezcx.client.apublic.widget;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.ui.TackPictureActivity;
import cn.seldenor.ezcx.thirdlibrary.permissionlib.PermissionActivity;

/**
 * 选择头像
 */

public class AvatarPopupWindow<T extends PermissionActivity> extends PopupDialog implements View.OnClickListener {
    /**
     * Request code for the capture result; if the setter is used, the host must compare against
     * getTAKE_PHOTO() rather than a literal 1.
     */
    private int TAKE_PHOTO = 1;
    private int SELECT_FROM_ALBUM = 2;
    /**
     * Kept for the popup's lifetime and used both to request the camera permission and to launch
     * the result activities.
     */
    private T mActivity;
    private String mFileName;

    public int getTAKE_PHOTO() {
        return TAKE_PHOTO;
    }

    public void setTAKE_PHOTO(int TAKE_PHOTO) {
        this.TAKE_PHOTO = TAKE_PHOTO;
    }

    public int getSELECT_FROM_ALBUM() {
        return SELECT_FROM_ALBUM;
    }

    public void setSELECT_FROM_ALBUM(int SELECT_FROM_ALBUM) {
        this.SELECT_FROM_ALBUM = SELECT_FROM_ALBUM;
    }

    public AvatarPopupWindow(T context) {
        // Defaults the capture file name to "temp.jpg", so captures from this constructor reuse
        // that name unless setFileName is called.
        this(context, "temp.jpg");
    }

    public AvatarPopupWindow(T context, String fileName) {
        super(context);
        setLayout(R.layout.popup_personal_avatar);
        mActivity = context;
        mFileName = fileName;

    }

    @Override
    public void show() {
        super.show();
        // Listeners are attached after super.show() on every show rather than in the constructor,
        // so getContentView() is read only at this point.
        setOnClickListener();
    }

    private void setOnClickListener() {
        View contentView = getContentView();
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_select_from_gallery).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take_photo) {
            //打开照相页面
            takePhoto();
            super.dismiss();
        } else if (v.getId() == R.id.tv_select_from_gallery) {
            //相册照片选择
            selectFromGallery();
            super.dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            super.dismiss();
        }
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * 调用系统拍照
     */
    private void takePhoto() {
        // The capture screen is started only from onGranted, so it depends on
        // requestPermission invoking that callback. mFileName is read when the callback runs, not
        // when the button is tapped.
        mActivity.requestPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent takePhotoIntent = new Intent(mActivity, TackPictureActivity.class);
                takePhotoIntent.putExtra("fileName", mFileName);
                mActivity.startActivityForResult(takePhotoIntent, getTAKE_PHOTO());

            }
        }, R.string.permission_camera, Manifest.permission.CAMERA);
    }

    /**
     * 从相册选择照片
     */
    private void selectFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, getSELECT_FROM_ALBUM());
    }


}
