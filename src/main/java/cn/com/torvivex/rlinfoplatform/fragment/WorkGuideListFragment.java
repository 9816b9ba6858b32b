/*
 * Lists the service matters of one work type, fetched from the server, and lets a tap on an item
 * apply for assisted handling. The work type ID and code come from the arguments set by
 * newInstance. getGuideList combines them with the user's department ID and the current filter
 * into a GET request, and puts the result into the adapter. Filters arrive as GetGuideListEvent
 * over EventBus from onCreate to onDestroy, but only an instance with an empty code applies them.
 * A non-null mRefreshLayout is the sign that the view exists.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.ServiceItemAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.eventbus.RefreshListEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.DividerItemDecoration;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.view.ConfirmDialog;

/**
 * 某一事项类型下的办事事项列表；点击事项确认后申请帮办代办
 */
public class WorkGuideListFragment extends Fragment {

    /**
     * 筛选条件（区、镇街、社区：1 选中，0 未选中）和搜索关键字
     */
    public static class GetGuideListEvent {
        public int district;
        public int town;
        public int village;
        public String keyword;

        public GetGuideListEvent(int district, int town, int village, String keyword) {
            this.district = district;
            this.town = town;
            this.village = village;
            this.keyword = keyword;
        }
    }

    private SwipeRefreshLayout mRefreshLayout;
    private ServiceItemAdapter mAdapter;
    /**
     * Empty until onCreate reads the arguments.
     */
    private String mWorkTypeID = "";
    /**
     * An empty code marks the instance that follows filter events.
     */
    private String mCode = "";
    /**
     * The filter before any event arrives: district off, town and village on, no keyword.
     */
    private GetGuideListEvent mFilter = new GetGuideListEvent(0, 1, 1, "");

    public static WorkGuideListFragment newInstance(String workTypeID, String code) {
        WorkGuideListFragment fragment = new WorkGuideListFragment();
        Bundle args = new Bundle();
        args.putString("workTypeID", workTypeID);
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString with a default keeps both fields non-null when a key is missing.
            mWorkTypeID = getArguments().getString("workTypeID", "");
            mCode = getArguments().getString("code", "");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_service_list);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_service_list);
        mAdapter = new ServiceItemAdapter("Name", "DeptName");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped row's JSON object straight to the static apply flow.
                applyWorkGuide(getActivity(), mAdapter.getItem(position));
            }
        });
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        list.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGuideList();
            }
        });
        // The first load starts as soon as the view is built; later loads come from
        // pull-to-refresh or filter events.
        getGuideList();
        return view;
    }

    private void getGuideList() {
        // Arguments go in this order: department, work type, keyword, then the three 0/1 area
        // flags. For example, the default filter sends 0, 1, 1 with an empty keyword.
        String params = String.format(RLIapi.GET_WORK_GUIDE_LIST_PARAMS, MyConfig.userDeptID, mWorkTypeID,
                mFilter.keyword, mFilter.district, mFilter.town, mFilter.village);
        String path = RLIapi.HOST_PORT.concat(RLIapi.GET_WORK_GUIDE_LIST).concat(params);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                // The response may arrive after onDestroyView nulled the layout; returning then
                // keeps the callback away from views that are gone.
                if (mRefreshLayout == null) {
                    return;
                }
                // The refresh indicator stops whether the request succeeded or failed.
                mRefreshLayout.setRefreshing(false);
                JSONObject object = JSON.parseObject(response);
                if (object.getBooleanValue("IsSuccess")) {
                    // The list is read from lstMatterType and replaces the adapter's data instead
                    // of being appended.
                    List<JSONObject> matters = JSON.parseArray(object.getString("lstMatterType"), JSONObject.class);
                    mAdapter.setNewData(matters);
                } else {
                    Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 确认后提交帮办代办申请，成功后刷新“我的”办事列表
     */
    public static void applyWorkGuide(final Context context, final JSONObject matter) {
        // The prompt quotes the matter's Name. Each of the two dialog callbacks dismisses the
        // dialog itself.
        final ConfirmDialog dialog = new ConfirmDialog(context, "帮办代办", "确定申请办理“" + matter.getString("Name") + "”吗？", "确定", "取消");
        dialog.show();
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // The request carries only the user ID and the matter's ID.
                String params = String.format(RLIapi.SUBMIT_WORK_GUIDE_PARAMS, MyConfig.appUserID, matter.getString("ID"));
                HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.SUBMIT_WORK_GUIDE).concat(params), new RequestCallback() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object = JSON.parseObject(response);
                        Toast.makeText(context, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        // The server's Message is shown in both outcomes. Only on success is
                        // RefreshListEvent with code 5001 posted for whatever list subscribes to
                        // it.
                        if (object.getBooleanValue("IsSuccess")) {
                            EventBus.getDefault().post(new RefreshListEvent(5001));
                        }
                    }
                });
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onFilterEvent(GetGuideListEvent event) {
        // 只有按区域筛选的页签（code 为空）响应筛选
        if (TextUtils.isEmpty(mCode)) {
            // The event object itself becomes the filter, so later loads, including
            // pull-to-refresh, use its values until the next event.
            mFilter = event;
            // Without a view the filter is only stored; the getGuideList call in onCreateView uses
            // it later.
            if (mRefreshLayout != null) {
                getGuideList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling this marks the view as gone for pending responses and filter events.
        mRefreshLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
