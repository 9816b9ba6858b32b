/*
 * Pages through the image list with a ViewPager whose adapter reads mImgPaths and mImgType from
 * the activity. The title shows the page as "position/total" and is updated from the page-change
 * listener. In local mode, delete posts the current index and closes at once; this screen does not
 * change its own list.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.eventbus.DeleteImgEvent;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 图片浏览：imgPaths 从 imgPosition 开始左右翻看；imgType 0 为网络图片，1 为本地所选图片（可删除，发 DeleteImgEvent）。
 * 以 ImgListDetailActivity 和 ImgListDetailActivity_ 两个名字打开的是同一个页面。
 */
@EActivity
public class ImgListDetailActivity extends AppCompatActivity {

    private ArrayList<String> mImgPaths;
    private int mImgType;
    private ViewPager mImgPager;
    private TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list_detail);
        mImgPaths = getIntent().getStringArrayListExtra("imgPaths");
        // A missing list becomes empty, so the adapter reports zero pages rather than failing on
        // size().
        if (mImgPaths == null) {
            mImgPaths = new ArrayList<>();
        }
        mImgType = getIntent().getIntExtra("imgType", 0);
        mTitle = (TextView) findViewById(R.id.tv_imgDetail_title);
        mImgPager = (ViewPager) findViewById(R.id.vp_imgDetail_list);
        mImgPager.setAdapter(new ImgPagerAdapter());
        mImgPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // For the default position 0 the page does not change, so onPageSelected does not fire;
        // showTitle is called directly to set the first title.
        int position = getIntent().getIntExtra("imgPosition", 0);
        mImgPager.setCurrentItem(position);
        showTitle(position);

        findViewById(R.id.tv_imgDetail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View deleteBtn = findViewById(R.id.tv_imgDetail_delete);
        if (mImgType == 1) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the index of the page on screen, e.g. 2 while viewing the third of
                    // five images. The receiver is expected to remove that entry.
                    EventBus.getDefault().post(new DeleteImgEvent(mImgPager.getCurrentItem()));
                    finish();
                }
            });
        }
    }

    private void showTitle(int position) {
        // Index 0 of four images reads "1/4".
        mTitle.setText((position + 1) + "/" + mImgPaths.size());
    }

    private class ImgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImgListDetailActivity.this);
            // Only type 1 uses the local loader; any other value, including the default 0, loads
            // from the network.
            if (mImgType == 1) {
                ImgLoaderUtils.loadLocalImg(ImgListDetailActivity.this, mImgPaths.get(position), imageView);
            } else {
                ImgLoaderUtils.loadImg(ImgListDetailActivity.this, mImgPaths.get(position), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, so pages scrolled out of range do not
            // pile up in the container.
            container.removeView((View) object);
        }
    }
}
