package cn.seldenor.ezcx.client.apublic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照. Takes a photo into the file named by the extra "fileName" (in the app's cache folder) and
 * returns RESULT_OK with its absolute path in the extra "path" and its file Uri as data; or
 * passes on a photo picked from the gallery. The camera is a device: here it is a plain stand-in
 * that saves a placeholder picture.
 */
public class TackPictureActivity extends BaseActivity implements View.OnClickListener {
    private static final int PICK_PHOTO = 1;

    HeadLayout headLayout;
    TextView takePhotoView;
    TextView galleryView;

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
            fileName = "temp.jpg";
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, fileName);
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getString(R.string.photo), 320, 256, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.photo_failed));
            return;
        } finally {
            bitmap.recycle();
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        data.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
