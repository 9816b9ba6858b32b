/*
 * Searches users by keyword and shows them page by page in a RecyclerView; tapping a row opens
 * that user's dynamic feed. searchList stores the key, resets to page 1, clears the adapter and
 * fetches. If it runs before the view exists, only the key and page are kept, and onViewCreated
 * does the fetch. Each request hands the adapter to a PageCallback, whose onTotal records the
 * server's total. Load-more compares the rows loaded so far with that total to decide whether to
 * ask for the next page.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.PageCallback;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 搜索结果之"用户"栏：按关键字搜索用户（不限群），点击打开其动态。
 */
public class GroupMemberFragment extends BaseFragment {

    private BaseQuickAdapter<GroupMemberBean, BaseViewHolder> mAdapter;
    private String mKey;
    private int mCurPage = 1;
    /**
     * Starts at 1, so before any total arrives an empty list (0 < 1) still lets load-more ask for
     * the next page. Each response replaces it through onTotal.
     */
    private int mTotalCount = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_topic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView memberList = (RecyclerView) view.findViewById(R.id.rv_topic_list);
        mAdapter = new BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_my_group) {
            @Override
            protected void convert(BaseViewHolder helper, GroupMemberBean item) {
                helper.setText(R.id.tv_group_name, item.getName());
                CircleImageView headImg = helper.getView(R.id.iv_group_image);
                if (!TextUtils.isEmpty(item.getHeadImage())) {
                    ImgLoaderUtils.loadImg(mContext, item.getHeadImage(), headImg);
                } else {
                    // With no head image URL, a bundled icon is shown instead: sex 1 gets the
                    // woman icon and any other value gets the man icon.
                    ImgLoaderUtils.loadImg(mContext, item.getSex() == 1 ? R.mipmap.voice_headicon_woman : R.mipmap.voice_headicon_man, headImg);
                }
            }
        };
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.list_empty_view, null));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a total of 25 and 20 rows loaded, the page goes up and another request is
                // sent. With 25 rows loaded, loadMoreEnd stops further load-more calls.
                if (mAdapter.getData().size() < mTotalCount) {
                    mCurPage++;
                    getMemberList();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, memberList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, UserDynamicActivity.class);
                intent.putExtra("isMineDynamic", false);
                // The member's MineID goes in the "ID" extra, and isMineDynamic false marks the
                // feed as another user's.
                intent.putExtra("ID", mAdapter.getItem(position).getMineID());
                startActivity(intent);
            }
        });
        memberList.setLayoutManager(new LinearLayoutManager(mActivity));
        memberList.setAdapter(mAdapter);
        // A null key means searchList has not been called yet, so creating the view alone sends no
        // search.
        if (mKey != null) {
            getMemberList();
        }
    }

    //搜索
    public void searchList(String key) {
        // A null key becomes "", because String.format would otherwise put the text "null" into
        // the query.
        mKey = key == null ? "" : key;
        mCurPage = 1;
        // Before onViewCreated the adapter is null, so the fetch is left to onViewCreated, which
        // sees the stored key.
        if (mAdapter != null) {
            mAdapter.setNewData(new ArrayList<GroupMemberBean>());
            getMemberList();
        }
    }

    private void getMemberList() {
        // The template gets an empty first value, the logged-in user's MineID, the keyword, the
        // page number and false, in that order.
        String mParmas = String.format(RLIapi.GET_GROUP_MEMBER_PARAMS, "", MyConfig.userLogin.MineID, mKey, mCurPage, false);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_GROUP_MEMBER).concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new PageCallback<GroupMemberBean>(mActivity, mAdapter, GroupMemberBean.class) {
            @Override
            protected void onTotal(int total) {
                mTotalCount = total;
            }
        });
    }
}
