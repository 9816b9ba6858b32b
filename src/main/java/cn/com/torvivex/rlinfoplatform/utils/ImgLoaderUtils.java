/*
 * Static Glide helpers that load a URL, a resource id or a local file into an ImageView, plus a
 * rounded-corner variant. That variant chains CenterCrop with the private RoundTransform.
 * RoundTransform repaints the cropped bitmap through a shader onto a rounded rectangle of the same
 * size, and identifies itself to Glide's cache by its pixel radius.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImgLoaderUtils {

    /**
     * 加载网络图片
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadImg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void loadLocalImg(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /**
     * 加载圆角网络图片，radius单位dp
     */
    public static void loadImgWithCorners(Context context, String url, int radius, ImageView imageView) {
        // Order matters here. CenterCrop first crops to the target size, then the corners are
        // rounded on that result. Reversed, the cropping could trim the rounded corners away.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 圆角变换
     */
    private static class RoundTransform extends BitmapTransformation {

        private final float mRadius;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels: 4 dp at density 3.0 gives 12 px.
            mRadius = context.getResources().getDisplayMetrics().density * radiusDp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output has the incoming bitmap's size, not outWidth/outHeight, relying on
            // CenterCrop to have sized it already. A pooled bitmap is reused when one is
            // available; otherwise a new one is allocated.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints source pixels only where the rounded rectangle is filled, leaving
            // the corner areas outside it unpainted. The rectangle matches the source size
            // exactly, so CLAMP edge repetition never shows.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so including the radius keeps images rounded
            // with different radii from sharing a cached result.
            return "RoundTransform" + mRadius;
        }
    }
}
