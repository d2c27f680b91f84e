/*
 * Cuts the largest centred circle out of a bitmap by painting a circle with a shader over the
 * source, shifted so the source's centre square lies under the circle. The output is square and
 * sized from the shorter source side, not from outWidth or outHeight.
 */
package cn.seldenor.ezcx.client.apublic.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation that crops an image to the largest centred circle, for avatars. The
 * corners outside the circle are transparent.
 */
public class CircleBitmapTransform extends BitmapTransformation {

    public CircleBitmapTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The side of the output square is the shorter source side, e.g. 300×200 gives 200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Reuses a pooled ARGB_8888 bitmap when one is available; the alpha channel is what leaves
        // the corners transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Matrix centre = new Matrix();
        // Shifts the shader so the middle square is sampled: for 300×200, x moves by -(300-200)/2
        // = -50 and y by 0, so source columns 50 to 249 are drawn.
        centre.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(centre);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        // Only pixels inside the circle are painted; anti-aliasing smooths its edge.
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key is the class name alone, since the transform takes no parameters that
        // would change its output.
        return getClass().getName();
    }
}
