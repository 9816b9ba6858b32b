/*
 * Lists either the user's harvest records for the current year or their archived images, chosen
 * once by the boolean extra "isArchive". onCreate uses that flag to pick the toolbar title, the
 * row layout and the click handling, and wires up the RecyclerView. getListData then calls the
 * matching endpoint and replaces the adapter's rows with the parsed ReturnData array. In archive
 * mode, tapping a row opens ImgDetailActivity with that row's image URL.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

/**
 * 个人中心的“我的收获”（GET_HARVEST_LIST，本人今年的收获）和“我的归档”（extra "isArchive"；
 * GET_ARCHIVE_IMAGE，本人的归档图片，点击查看大图）
 */
public class MyRecordListActivity extends BaseAppCompatActivity {

    /**
     * Read once in onCreate and never changed afterwards; convert, the click setup and getListData
     * all branch on it, so they always agree on the mode.
     */
    private boolean isArchive;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record_list);
        isArchive = getIntent().getBooleanExtra("isArchive", false);
        initToolbar(isArchive ? "我的归档" : "我的收获");
        // The row layout must match the fields bound in convert: archive rows need iv_archive_img
        // and tv_archive_time, and harvest rows need the three tv_harvest views.
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(isArchive ? R.layout.item_my_archive : R.layout.item_my_harvest) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                if (isArchive) {
                    ImgLoaderUtils.loadImg(MyRecordListActivity.this, item.getString("ImageUrl"), (ImageView) helper.getView(R.id.iv_archive_img));
                    helper.setText(R.id.tv_archive_time, item.getString("CreateTime"));
                } else {
                    // Production and Unit are joined with no separator, so "500" and "kg" show as
                    // "500kg"; a missing field appears as the text "null" because of Java string
                    // concatenation.
                    helper.setText(R.id.tv_harvest_type, item.getString("HarvestTypeName"))
                            .setText(R.id.tv_harvest_varieties, item.getString("Varieties"))
                            .setText(R.id.tv_harvest_production, item.getString("Production") + item.getString("Unit"));
                }
            }
        };
        // Only archive rows get a click listener, so harvest rows are not tappable.
        if (isArchive) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MyRecordListActivity.this, ImgDetailActivity.class);
                    // The position indexes the adapter's current data list, which is the list most
                    // recently set by setNewData.
                    intent.putExtra("ImgPath", mAdapter.getItem(position).getString("ImageUrl"));
                    startActivity(intent);
                }
            });
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // The empty view shows whenever the adapter holds no rows, both before the response
        // arrives and when the server returns an empty array.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, list, false));
        getListData();
    }

    private void getListData() {
        // Archive mode appends only appUserID as a plain query string. Harvest mode fills
        // GET_HARVEST_LIST_PARAMS with the user id and the current year read from the device
        // clock.
        String url = isArchive ? RLIapi.GET_ARCHIVE_IMAGE.concat("?appUserID=" + MyConfig.appUserID)
                : RLIapi.GET_HARVEST_LIST.concat(String.format(RLIapi.GET_HARVEST_LIST_PARAMS, MyConfig.appUserID, Calendar.getInstance().get(Calendar.YEAR)));
        HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(url), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                // On failure the server's Message is toasted and the list keeps whatever it showed
                // before.
                if (!bean.IsSuccess) {
                    Toast.makeText(MyRecordListActivity.this, bean.Message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // setNewData replaces the rows rather than appending, so the list shows exactly
                // the latest response.
                mAdapter.setNewData(JSON.parseArray(bean.ReturnData, JSONObject.class));
            }
        });
    }
}
