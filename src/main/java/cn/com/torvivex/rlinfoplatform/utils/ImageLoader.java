/*
 * Lazily created singleton that shows a local file in an ImageView through Glide and picks a JPEG
 * quality from a file's size.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 本地图片：显示选中的图片，计算上传时的压缩质量
 */
public class ImageLoader {

    private static ImageLoader mInstance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    /**
     * 显示本地图片
     */
    public void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
    }

    /**
     * 压缩质量（10~100）：文件不大于maxSize字节时为100，否则按比例降低
     */
    public int getScale(String path, int maxSize) {
        // A missing file reports length 0 and so gets 100. With maxSize 200000, a 500000-byte file
        // gives 100*200000/500000 = 40, and a 5000000-byte file gives 4, which is raised to the
        // floor of 10. The 100L keeps the product in long arithmetic.
        long length = new File(path).length();
        if (length <= maxSize) {
            return 100;
        }
        int scale = (int) (100L * maxSize / length);
        return Math.max(scale, 10);
    }
}
