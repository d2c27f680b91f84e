/*
 * Lets the user supply a photo from the camera or the gallery, each launched with
 * startActivityForResult under its own request code. takePhoto chooses the target File and keeps
 * it in photoFile. photoFile survives recreation through onSaveInstanceState and
 * onRestoreInstanceState. onActivityResult then builds this screen's result from that file, or
 * forwards the gallery's Intent, while a cancelled or empty answer leaves the screen open.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.AppUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

import java.io.File;

/**
 * 拍照. Takes a photo into the file named by the extra "fileName" (in the app's cache folder) and
 * returns RESULT_OK with its absolute path in the extra "path" and its file Uri as data; or
 * passes on a photo picked from the gallery. The photo is taken by the system's camera app.
 */
public class TackPictureActivity extends BaseActivity implements View.OnClickListener {
    private static final int PICK_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;

    HeadLayout headLayout;
    TextView takePhotoView;
    TextView galleryView;
    private File photoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tack_picture;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        takePhotoView = (TextView) findViewById(R.id.tv_take_photo);
        galleryView = (TextView) findViewById(R.id.tv_select_from_gallery);
        headLayout.setTitle(getString(R.string.take_photo));
        takePhotoView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take_photo) {
            takePhoto();
        } else if (v.getId() == R.id.tv_select_from_gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Both launches check resolveActivity first, so a device without a matching app gets a
            // toast instead of an ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, PICK_PHOTO);
            } else {
                ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.no_gallery));
            }
        }
    }

    private void takePhoto() {
        String fileName = getIntent().getStringExtra("fileName");
        if (TextUtils.isEmpty(fileName)) {
            // Without the extra every photo goes to "temp.jpg", so a new photo overwrites the
            // previous file of that name.
            fileName = "temp.jpg";
        }
        // The external cache is preferred; the internal cache is used when getExternalCacheDir
        // returns null, e.g. when external storage is unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        photoFile = new File(dir, fileName);
        // The system's camera app takes the picture into the file, shared through the FileProvider.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AppUtils.fileProviderAuthority(this), photoFile));
        // The write grant lets the camera app write through the content Uri, even though the file
        // lies in this app's own cache folder.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.photo_failed));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoFile is saved because the camera app runs in front of this screen, which may be
        // destroyed and recreated meanwhile; without it onActivityResult would find photoFile
        // null.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("photoFile");
        if (path != null) {
            photoFile = new File(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery's Intent is forwarded unchanged, so the caller gets the picked image's Uri
        // and no "path" extra.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            Intent photo = new Intent();
            photo.setData(Uri.fromFile(photoFile));
            photo.putExtra("path", photoFile.getAbsolutePath());
            setResult(RESULT_OK, photo);
            finish();
        }
    }
}
