/*
 * A Glide bitmap transformation that rotates each image by a fixed angle given at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RotateTransformation extends BitmapTransformation {
    private float degrees = 0F;
    public RotateTransformation(Context context,float degrees) {
        super(context);
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates the whole source and ignores outWidth and outHeight, so a 90 degree turn of a
        // 200x100 source comes back 100x200; filter true smooths the result.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);

    }

    @Override
    public String getId() {
        // Glide keys its cache on this id, so each angle gets its own entry; for example, 90F
        // gives rotate90.0.
        return "rotate"+degrees;
    }
}
