/*
 * Shows one image whose path comes from the "ImgPath" extra, loaded through
 * ImgLoaderUtils.loadImg, under a fixed "图片" title. The back text closes the screen.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

/**
 * 单张图片查看（extra "ImgPath"）。
 */
public class ImgDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_detail);
        ((TextView) findViewById(R.id.tv_imgDetail_title)).setText("图片");
        // The path is passed on as given; no check is made here for a missing extra.
        ImgLoaderUtils.loadImg(this, getIntent().getStringExtra("ImgPath"), (ImageView) findViewById(R.id.iv_imgDetail_img));
        findViewById(R.id.tv_imgDetail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is the only way out besides the system Back key.
                finish();
            }
        });
    }
}
