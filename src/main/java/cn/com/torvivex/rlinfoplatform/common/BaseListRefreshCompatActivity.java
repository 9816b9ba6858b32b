/*
 * Provides paged list loading for activities. Pull-to-refresh sends a delayed message that resets
 * to page 1 and calls the subclass's getListData. Load-more advances mCurPage and calls
 * getListData only while pages remain. mAdapter must be assigned before initRecyclerView for
 * load-more to be wired, and mTotalCount must hold the total item count for the page checks.
 * adapterSetData replaces the list after a refresh or appends otherwise, then marks load-more as
 * complete or ended.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Description:共用的列表加载刷新类
 */
public abstract class BaseListRefreshCompatActivity<T> extends BaseAppCompatActivity {

    protected BaseQuickAdapter mAdapter;

    protected int mCurPage = 1;
    protected int mTotalCount;
    protected boolean isPullRefresh;//判断是否下拉刷新

    /**
     * REFRESH is the message code the handler reacts to; REFRESH_TIME is the delay in milliseconds
     * before the reload starts.
     */
    protected int REFRESH = 650000;//刷新标识
    protected int REFRESH_TIME = 1500;//刷新时间

    /**
     * 初始化RecyclerView、SwipeRefreshLayout
     *
     * @param recyclerView
     * @param refreshLayout
     */
    protected void initRecyclerView(RecyclerView recyclerView, final
    SwipeRefreshLayout refreshLayout) {

        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, recyclerView);

        }
        if (refreshLayout != null) {
            // Sets the spinner's end offset to 24dp, converted to pixels for the current display.
            refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout
                    .OnRefreshListener() {
                // 下拉刷新
                @Override
                public void onRefresh() {
                    refreshLayout.setRefreshing(true);
                    // The reload does not run here; it is posted to mHandler and runs after
                    // REFRESH_TIME.
                    mHandler.sendEmptyMessageDelayed(REFRESH, REFRESH_TIME);
                }
            });
        }
    }

    /**
     * 列表数据绑定
     *
     * @param datas
     */
    protected void adapterSetData(List<T> datas, SwipeRefreshLayout refreshLayout) {
        //绑定数据
        if (isPullRefresh) {
            // After a pull refresh the new page replaces the list and the spinner is stopped;
            // otherwise the page is appended to what is already shown.
            mAdapter.setNewData(datas);
            isPullRefresh = false;
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

        } else {
            mAdapter.addData(datas);
        }

        // Fewer loaded items than mTotalCount means more pages remain; equal or more ends
        // load-more, for example 20 loaded of 20 total.
        if (mAdapter.getData().size() < mTotalCount) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Page size is fixed at 10, so the last page is mTotalCount/10 rounded up. For example,
        // total 25 gives 3 pages, so page 3 loads and a move to page 4 is undone; total 20 gives
        // 2. With total 0, page 2 fails both checks and is undone with a last-page toast.
        mCurPage++;
        if (mTotalCount % 10 != 0 && mTotalCount / 10 + 1 >= mCurPage) {
            getListData();
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            getListData();
        } else {
            // Undoes the increment so mCurPage still names the last page actually loaded.
            mCurPage--;
            mAdapter.loadMoreEnd();
            Toast.makeText(getApplicationContext(), R.string.toast_lastpage,
                    Toast.LENGTH_SHORT).show();
        }
    }


    //获取列表数据
    protected abstract void getListData();


    /**
     * 接收刷新handler
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler() binds to the looper of the thread that builds the activity. The refresh
            // message sets isPullRefresh so the next adapterSetData replaces the list, and resets
            // to page 1 before reloading.
            if (msg.what == REFRESH) {
                isPullRefresh = true;
                mCurPage = 1;
                getListData();
            }
        }
    };
}
