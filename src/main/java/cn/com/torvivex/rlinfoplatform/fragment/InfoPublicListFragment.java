/*
 * Shows a paged list of public information in an XListView with pull-to-refresh and
 * pull-to-load-more. Tapping an item opens its detail in a web view. getPath builds the request
 * URL and subclasses override it to call other endpoints, while the paging logic here stays the
 * same. mCurPage controls both the request and what the response does. Refresh sets it to 1, and
 * the response replaces the data. Load-more increments it, and the response appends. Pull-to-load
 * is switched on only while the adapter holds fewer items than the server's TotalCount. mInfoType
 * is saved and restored so it survives the fragment being recreated.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.WebViewActivity;
import cn.com.torvivex.rlinfoplatform.adapter.MyHomeAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.InfoPublicBean;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.TimeUitls;
import cn.com.torvivex.xlistviewrefresh.view.XListView;

/**
 * 信息公开列表（按信息类型分页），点击条目打开信息详情
 */
public class InfoPublicListFragment extends Fragment implements XListView.IXListViewListener {

    protected XListView mList;
    protected MyHomeAdapter mAdapter;
    protected int mCurPage = 1;
    /**
     * Total from the last successful response. It stays 0 until one arrives, so load-more finds
     * nothing more to fetch before then.
     */
    protected int mTotalCount;
    protected String mInfoType = "";

    /**
     * Sets the field directly, not through arguments. onSaveInstanceState and onCreate carry it
     * across recreation.
     */
    public static InfoPublicListFragment newInstance(String infoType) {
        InfoPublicListFragment fragment = new InfoPublicListFragment();
        fragment.mInfoType = infoType;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getString with a default keeps the current type if the saved bundle has no
            // "infoType" key.
            mInfoType = savedInstanceState.getString("infoType", mInfoType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("infoType", mInfoType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_list, container, false);
        mList = (XListView) view.findViewById(R.id.lv_info_list);
        mList.setRefreshTime("您还未刷新过");
        // Pull-to-load stays off until a response shows that the server holds more items than the
        // list does.
        mList.setPullLoadEnable(false);
        mList.setXListViewListener(this);
        mAdapter = new MyHomeAdapter();
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Data rows start at position 1, so position 0 and any position past the item
                // count are ignored. With 10 items, positions 1 to 10 map to items 0 to 9.
                if (position == 0 || position > mAdapter.getCount()) {
                    return;
                }
                InfoPublicBean item = mAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("TAG", MyConfig.INFO_PUBLIC_TAG);
                intent.putExtra("infoID", item.getID());
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
            }
        });
        // The page is reset each time the view is built, because the fields outlive a destroyed
        // view and may still hold a later page.
        mCurPage = 1;
        getListData();
        return view;
    }

    /**
     * 本页的请求地址
     */
    protected String getPath() {
        String params = String.format(RLIapi.INFO_PUBLIC_LIST_PARAMS, MyConfig.appUserID, MyConfig.currDeptID, mCurPage, mInfoType);
        return RLIapi.HOST_PORT.concat(RLIapi.INFO_PUBLIC_LIST).concat(params);
    }

    protected void getListData() {
        String path = getPath();
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                // onDestroyView sets mList to null, so a response that arrives after the view is
                // gone is dropped here.
                if (mList == null) {
                    return;
                }
                mList.stopRefresh();
                mList.stopLoadMore();
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    mTotalCount = object.getIntValue("TotalCount");
                    List<InfoPublicBean> infos = JSON.parseArray(object.getString("lstInfoPublic"), InfoPublicBean.class);
                    // Page 1 replaces the adapter's data and any later page appends. This is why
                    // refresh must reset mCurPage before it calls getListData.
                    if (mCurPage == 1) {
                        mAdapter.setData(infos);
                    } else {
                        mAdapter.addData(infos);
                    }
                    // With TotalCount 25, 20 items leave pull-to-load on and 25 items turn it off.
                    mList.setPullLoadEnable(mAdapter.getCount() < mTotalCount);
                } else {
                    Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mCurPage = 1;
        // The refresh header's time label is set to the current formatted time before the new
        // request goes out.
        mList.setRefreshTime(TimeUitls.getTime().getFormatTime());
        getListData();
    }

    @Override
    public void onLoadMore() {
        // If the list already holds TotalCount items, no request is sent: the footer stops and a
        // last-page toast appears.
        if (mAdapter.getCount() < mTotalCount) {
            mCurPage++;
            getListData();
        } else {
            mList.stopLoadMore();
            Toast.makeText(getActivity(), R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets onResponse see that the view no longer exists.
        mList = null;
    }
}
