/*
 * Decodes an image file at full size, re-encodes it as JPEG at the given quality, and returns the
 * bytes as single-line Base64.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片上传：把图片按压缩质量编码为JPEG的Base64字符串
 */
public class ImageUtils {

    /**
     * @param path  本地图片路径
     * @param scale 压缩质量（0~100）
     * @return Base64字符串，图片读不出时为""
     */
    public static String getImgBinaryString(String path, int scale) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            LogUtils.logi("图片读取失败 path =" + path);
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, scale, out);
        // The JPEG bytes are already in out, so the bitmap's pixel memory can be released before
        // encoding.
        bitmap.recycle();
        // NO_WRAP keeps the Base64 output free of newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
