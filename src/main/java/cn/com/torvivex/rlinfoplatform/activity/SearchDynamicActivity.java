/*
 * Searches group dynamic posts for the user in MyConfig and lists the results, with a search
 * history kept per user in the LitePal table SearchDynamicHistory. Submitting a query saves the
 * term, switches from the history list to the result list and posts page 1 to GetDynamicInfoList.
 * Later pages come from the adapter's load-more hook. The fields mCurPage, isRefresh and
 * mTotalCount are shared by searchDynamic, loadMore, DeleteDynamic and the list callback to decide
 * which page to ask for and whether a response replaces or extends the list. Like, delete, comment
 * and image taps on a row each start their own request or activity.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.AccentListAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.SearchHistoryAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.AccentListBean;
import cn.com.torvivex.rlinfoplatform.beans.AccentMineBean;
import cn.com.torvivex.rlinfoplatform.db.SearchDynamicHistory;
import cn.com.torvivex.rlinfoplatform.eventbus.AccentEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

@EActivity(R.layout.activity_search_dynamic_history)
public class SearchDynamicActivity extends AppCompatActivity {

    /**
     * Feeds mHistoryList; its data is reloaded from the database each time the history panel is
     * shown.
     */
    private SearchHistoryAdapter historyAdapter;
    /**
     * True while the next list response should replace the adapter data instead of appending to
     * it; the first successful response sets it back to false.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number of the last page requested; loadMore increments it and rolls it back
     * when there is no next page.
     */
    private int mCurPage = 1;
    /**
     * Total post count from the latest list response; loadMore derives the page count from it.
     */
    private int mTotalCount = 1;
    private AccentListAdapter mAdapter;
    private Dialog progressDialog;
    /**
     * The text field inside searchView, looked up by the support library's search_src_text id so
     * the activity can set its text and react to taps on it.
     */
    private SearchView.SearchAutoComplete mSearchEdit;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.search_et_input)
    SearchView searchView;
    @ViewById(R.id.search_history_layout)
    LinearLayout mSearchHistiryLayout;
    @ViewById(R.id.rv_history_list)
    RecyclerView mHistoryList;
    @ViewById(R.id.rv_searchInfo_resultList)
    RecyclerView mResultList;
    /**
     * Optional starting text for the search field, put into it when the views are set up.
     */
    @Extra("searchContent")String mSearchContent;
    /**
     * Sent as the searchMineID body parameter of every list request.
     */
    @Extra("ID")String mSearchMineID;

    @AfterViews
    public void init(){

        toolbar.setTitle("乡音");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);

        // The loading dialog is shown only by searchDynamic and dismissed in both list callbacks;
        // because it is cancelable, Back can close it before a response arrives.
        progressDialog = new Dialog(this,
                R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText(R.string.pg_dialog_title);

        initSearchHistoryLayout();

        mResultList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AccentListAdapter(new ArrayList<AccentListBean>());
        // Child views of a row act on the tapped item: reply opens the comment screen, like
        // toggles the like, each of the three images opens its URL at index 0, 1 or 2 in the image
        // viewer, and delete asks for confirmation first.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                LogUtils.logi("id =" + id);
                AccentListBean item = mAdapter.getItem(position);
                List<String> imageUrl = item.getImageUrl();
                String dynamicInfoID = item.getID();
                // Built once for every tap but started only by the three image cases.
                Intent intent = new Intent(SearchDynamicActivity.this,ImgDetailActivity.class);
                switch (id){
                    case R.id.iv_dynamic_reply:
                        Intent commentIntent = new Intent(SearchDynamicActivity.this,DynamicCommentActivity_.class);
                        commentIntent.putExtra("ID",dynamicInfoID);
                        startActivity(commentIntent);
                        break;
                    case R.id.iv_dynamic_like:
                        String mineID = item.getMineID();
                        // The position is passed along so the like callback can update this same
                        // row.
                        DynamicLike(mineID,dynamicInfoID,position);
                        break;
                    case R.id.iv_dynamic_img1:
                        intent.putExtra("ImgPath",imageUrl.get(0));
                        startActivity(intent);
                        break;
                    case R.id.iv_dynamic_img2:
                        intent.putExtra("ImgPath",imageUrl.get(1));
                        startActivity(intent);
                        break;
                    case R.id.iv_dynamic_img3:
                        intent.putExtra("ImgPath",imageUrl.get(2));
                        startActivity(intent);
                        break;
                    case R.id.tv_dynamic_delete:
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SearchDynamicActivity.this);
                        builder.setMessage("确定删除此动态？");
                        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A confirmed delete reloads page 1 once the server reports
                                // success.
                                DeleteDynamic(dynamicInfoID);
                            }
                        });
                        builder.setNegativeButton("取消",null);
                        builder.show();

                        break;
                }
            }
        });
        // A tap on the row itself passes the whole bean to the detail screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AccentListBean item = mAdapter.getItem(position);
                Intent intent = new Intent(SearchDynamicActivity.this,DynamicDetailActivity_.class);
                intent.putExtra("bean",item);
                startActivity(intent);
            }
        });
        // The adapter calls this when the result list is scrolled to its end, unless loadMoreEnd
        // has switched paging off.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mResultList);

        mResultList.setAdapter(mAdapter);

    }

    /**
     * Sets up the history list, its click and filter handling, and the search field; mSearchEdit
     * is assigned at the end of this method, which is safe because the history click listener that
     * uses it only runs after setup.
     */
    private void initSearchHistoryLayout() {

        List<String> data = dbQueryHistory();
        historyAdapter = new SearchHistoryAdapter(R.layout.item_history,data);
        mHistoryList.setAdapter(historyAdapter);
        mHistoryList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter.setNewData(data);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tapped history entry becomes the current search: it is written into the field
                // and searched at once.
                String item = historyAdapter.getItem(position);
                mSearchContent = item;
                mSearchEdit.setText(mSearchContent);
                searchDynamic(mSearchContent);
            }
        });

        mSearchEdit = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        // Tapping the text field brings the history panel back over the results, reloaded from the
        // database so terms saved by recent searches appear.
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchHistiryLayout.setVisibility(View.VISIBLE);
                mResultList.setVisibility(View.GONE);
                List<String> queryHistory = dbQueryHistory();
                historyAdapter.setNewData(queryHistory);
            }
        });

        mSearchEdit.setText(mSearchContent);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                LogUtils.logi("query =" + query);
                mSearchContent = query;
                searchDynamic(mSearchContent);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each keystroke narrows the shown history through the adapter's filter; no
                // request is sent until submit.
                historyAdapter.getFilter().filter(newText);

                return false;
            }
        });

    }

    @Click(R.id.search_go_btn)
    public void onSearchTouch(){

        searchView.setIconified(false);
        mSearchHistiryLayout.setVisibility(View.VISIBLE);
        mResultList.setVisibility(View.GONE);
        List<String> queryHistory = dbQueryHistory();
        historyAdapter.setNewData(queryHistory);

    }

    /**
     * Starts a new search from page 1 with isRefresh set, so the first response replaces whatever
     * was listed before; the searchContent argument is not read, mSearchContent is used.
     */
    private void searchDynamic(String searchContent) {

        progressDialog.show();

        mCurPage = 1;
        isRefresh = true;

        mSearchHistiryLayout.setVisibility(View.GONE);
        mResultList.setVisibility(View.VISIBLE);

        // Blank or whitespace-only terms are still searched but are not saved to history.
        if (!TextUtils.isEmpty(mSearchContent.trim())){
            dbSave(mSearchContent);
        }

        getDynamicListData(mSearchContent,mCurPage);

    }

    /**
     * Sends one list request. The URL carries a query string built from mCurPage, and the POST
     * body repeats those values plus the search key, the group and searchMineID with currPage;
     * every caller passes mCurPage, so the two page numbers agree.
     */
    private void getDynamicListData(String searchContent,int currPage) {
        // 隐藏屏幕键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // MyConfig.accentMineData and accentGroupData must be set before a search, since their IDs
        // are read here without a check.
        AccentMineBean accentMineData = MyConfig.accentMineData;

        String mParmas = String.format("?orderType=%d&mineID=%s&groupID=%s&currentPageIndex=%d&key=%s&tag=%s",
                1,
                accentMineData.getID(),
                "",
                mCurPage,
                "",
                ""
        );

        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetDynamicInfoList").concat(mParmas);
        LogUtils.logi("path =" + path);
        OkHttpUtils
                .post()
                .url(path)
                .addParams("orderType", "1")
                .addParams("mineID", accentMineData.getID())
                .addParams("groupID",MyConfig.accentGroupData.getGroupID())
                .addParams("currentPageIndex",""+currPage)
                .addParams("key",searchContent)
                .addParams("tagID","")
                .addParams("searchMineID",mSearchMineID)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" + e.toString());
                        progressDialog.dismiss();
                        // After a failed next page the counter goes back to the last page that
                        // arrived, and a tap on the footer asks for the failed page again.
                        if (!isRefresh) {
                            mCurPage -= 1;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response" + response);
                        progressDialog.dismiss();
                        // A response with IsSuccess false only dismisses the dialog; the list and
                        // load-more state stay as they were.
                        JSONObject object = JSON.parseObject(response);
                        Boolean isSuccess = object.getBoolean("IsSuccess");
                        String message = object.getString("Message");
                        // TotalCount is stored before IsSuccess is checked, so loadMore always
                        // works from the count in the latest response (0 when a refusal has none).
                        mTotalCount = object.getIntValue("TotalCount");
                        if (isSuccess){

                            String list = object.getString("List");
                            List<AccentListBean> accentListBean = JSON.parseArray(list, AccentListBean.class);
                            // The first page after a new search or a delete replaces the list.
                            // Later pages are appended. searchDynamic and DeleteDynamic set
                            // isRefresh back to true.
                            if (isRefresh) {
                                mAdapter.setNewData(accentListBean);
                                isRefresh = false;
                            } else {
                                mAdapter.addData(accentListBean);
                            }
                            // Paging stops once the adapter holds as many items as TotalCount:
                            // with a TotalCount of 25, after pages of 10, 10 and 5 the size is 25,
                            // so loadMoreEnd is called.
                            int mCurrentCounter = mAdapter.getData().size();

                            if (mCurrentCounter < mTotalCount) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }

                            // An empty page sets the adapter's empty view to the finished notice
                            // from getLoadedView.
                            if (accentListBean.isEmpty()){
                                TextView textView = new TextView(SearchDynamicActivity.this);
                                textView.setText("已经加载完毕");
                                mAdapter.setEmptyView(getLoadedView());
                                LogUtils.logi("添加空vIew");
                            }

                            // Dropping focus closes the field's suggestions and keyboard once
                            // results are shown.
                            searchView.clearFocus();
                        }
                    }
                });
    }

    /**
     * Toggles the like on the row at position. The count is read before the request so the
     * callback can compute the new count from the value at tap time, and the server message
     * decides the direction.
     */
    private void DynamicLike(String mineID, String dynamicInfoID, final int position) {
        final int likeCount = mAdapter.getItem(position).getLikeCount();
        String mParmas = String.format("?mineID=%s&dynamicInfoID=%s&groupID=%s",
                MyConfig.accentMineData.getID(),
                dynamicInfoID,
                MyConfig.accentGroupData.getGroupID()
        );
        String path = RLIapi.HOST_PORT.concat("/Api/Group/IsLikes").concat(mParmas);
        LogUtils.logi("path =" + path);
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        // Only the two known success messages change the row; any other success
                        // message, or a refusal, only shows its text as a toast.
                        JSONObject object = JSON.parseObject(s);
                        Boolean isSuccess = object.getBoolean("IsSuccess");
                        String message = object.getString("Message");
                        if (isSuccess){
                            if ("已取消点赞".equals(message)){
                                changeAdapterLikeInfo(likeCount,position,0);
                            } else if ("点赞成功".equals(message)){
                                changeAdapterLikeInfo(likeCount,position,1);
                            }
                            Toast.makeText(SearchDynamicActivity.this,message,Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SearchDynamicActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Applies a like result locally: flag 0 unlikes (5 likes become 4, isLike 0), flag 1 likes (5
     * become 6, isLike 1), any other flag changes nothing, and the list is then redrawn.
     */
    private void changeAdapterLikeInfo(int likeCount, int position, int flag) {
        AccentListBean item = mAdapter.getItem(position);
        if (flag == 0) {
            item.setLikeCount(likeCount - 1);
            item.setIsLike(0);
        } else if (flag == 1) {
            item.setLikeCount(likeCount + 1);
            item.setIsLike(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Click(R.id.rl_history_delete)
    public void cleanHistory() {
        dbClean();
        historyAdapter.setNewData(new ArrayList<String>());
    }

    /**
     * @desciption 查询数据库中的搜索记录
     */
    private List<String> dbQueryHistory() {
        // Records come back in the order LitePal returns them and are reversed, so the entry saved
        // last, which dbSave always inserts anew, is shown first.
        List<SearchDynamicHistory> records = DataSupport.where("userID = ?", MyConfig.appUserID)
                .find(SearchDynamicHistory.class);
        Collections.reverse(records);
        List<String> history = new ArrayList<>();
        for (SearchDynamicHistory record : records) {
            history.add(record.getInfoName());
        }
        return history;
    }
    /**
     * @desciption 保存一条搜索记录到数据库
     * @param searchContent
     */
    private void dbSave(String searchContent) {
        // Saving removes any earlier row with the same term for this user before inserting, so
        // repeating a search moves that term to the top instead of listing it twice.
        SearchDynamicHistory history = new SearchDynamicHistory();
        history.setInfoName(searchContent);
        history.setUserID(MyConfig.appUserID);

        int deletedCount = DataSupport.deleteAll(SearchDynamicHistory.class,
                "infoName = ? and userID = ?", searchContent, MyConfig.appUserID);
        LogUtils.logi("删除 " + deletedCount);

        history.save();

        // The limit is checked after every insert, so at most one row ever needs removing.
        verifyHistoryCount();
    }

    /**
     * 描述:历史记录数量限制
     */

    private void verifyHistoryCount() {
        // When the user has more than 10 saved terms, the first row the query returns is deleted,
        // which dbQueryHistory's reversed order shows last; 11 rows become 10.
        if (DataSupport.where("userID = ?", MyConfig.appUserID)
                .count(SearchDynamicHistory.class) > 10) {
            DataSupport.delete(SearchDynamicHistory.class,
                    DataSupport.where("userID = ?", MyConfig.appUserID)
                            .findFirst(SearchDynamicHistory.class)
                            .getId());
        }
    }

    /**
     * Builds the "all loaded" notice used as the empty view: full width, centered, 16 text size,
     * with 10dp padding converted through the screen density (density 2.0 gives 20 pixels on each
     * side).
     */
    public View getLoadedView() {
        DisplayMetrics dm = RLIApplication.getMetrics();

        TextView textView = new TextView(this);
        textView.setText("已经全部加载完毕");
        textView.setPadding((int) (10 * dm.density), (int) (10 * dm.density),
                (int) (10 * dm.density), (int) (10 * dm.density));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return textView;
    }


    /**
     * Deletes one post on the server. On success it posts AccentEvent 1001 on the default EventBus
     * and reloads page 1 with isRefresh set, so the deleted post disappears from the replaced
     * list.
     */
    private void DeleteDynamic(String dynamicID) {
        String mParmas = String.format("?mineID=%s&dynamicInfoID=%s&groupID=%s",
                MyConfig.accentMineData.getID(),
                dynamicID,
                MyConfig.accentGroupData.getGroupID()
        );
        String path = RLIapi.HOST_PORT.concat("/Api/Group/DeleteDynamicInfo").concat(mParmas);
        LogUtils.logi("path =" + path);
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response" + response);
                        JSONObject object = JSON.parseObject(response);
                        Boolean isSuccess = object.getBoolean("IsSuccess");
                        String message = object.getString("Message");
                        // The server message is shown as a toast whether or not the delete
                        // succeeded.
                        Toast.makeText(SearchDynamicActivity.this,message,Toast.LENGTH_SHORT).show();
                        if (isSuccess){
                            EventBus.getDefault().post(new AccentEvent(1001));
                            mCurPage = 1;
                            isRefresh = true;
                            getDynamicListData(mSearchContent,mCurPage);
                        }
                    }
                });
    }

    /**
     * Asks for the next page only while it exists, assuming 10 posts per page.
     */
    private void loadMore() {

        mCurPage += 1;
        // A partial last page adds one: a TotalCount of 25 gives 3 pages, so page 3 is requested
        // and page 4 is rolled back.
        if (mTotalCount % 10 != 0
                && mTotalCount / 10 + 1 >= mCurPage) {
            getDynamicListData(mSearchContent,mCurPage);
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            getDynamicListData( mSearchContent,mCurPage);
        } else {
            // Past the last page the counter returns to the last page loaded, paging is switched
            // off and a last-page toast is shown.
            mCurPage -= 1;
            mAdapter.loadMoreEnd();
            Toast.makeText(this, R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * @desciption 清空数据库中的记录
     */
    private void dbClean() {
        // Deletes only the current user's rows; other users' history stays.
        DataSupport.deleteAll(SearchDynamicHistory.class, "userID = ?", MyConfig.appUserID);
    }

    @Click(R.id.imgbtn_back)
    void ClickBackBtn(){
        finish();
    }
}
