package cn.seldenor.xixiandriver.facelicense;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The face capture before a driver goes on duty. MainActivity starts it for result (request 100)
 * and reads resultCode 3333 with the image path in "bestimage_path". The camera is a device this
 * build does not have: Capture saves a placeholder face image and returns its path.
 */
public class OfflineFaceLivenessActivity extends BaseActivity {
    /**
     * The result code that carries a captured image.
     */
    public static final int RESULT_FACE_CAPTURED = 3333;
    public static final String EXTRA_BEST_IMAGE_PATH = "bestimage_path";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_liveness;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        setupTitleBar(R.string.face_liveness_title, "", false, 0, null);
        findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
    }

    private void capture() {
        File image = savePlaceholderImage();
        if (image == null) {
            ToastSingleUtil.showShort(this, R.string.face_capture_failed);
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_BEST_IMAGE_PATH, image.getAbsolutePath());
        setResult(RESULT_FACE_CAPTURED, data);
        finish();
    }

    /**
     * @return the JPEG file written, or null when it could not be written
     */
    private File savePlaceholderImage() {
        File dir = new File(getFilesDir(), "face");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "bestimage.jpg");
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(120, 120, 120));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        canvas.drawOval(new RectF(100f, 120f, 380f, 520f), paint);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
