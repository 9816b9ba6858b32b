/*
 * Lets the user pick people to add to a group. It reads the device's contacts and normalises and
 * de-duplicates their numbers, then sends them with the group ID, search key and page index to the
 * server, which returns pages of candidates. Any returned member whose number matches a contact
 * has that number replaced by the contact's name, and members already picked are marked. Picks are
 * kept in two parallel lists, IDs and beans, newest first, and are shown in a horizontal preview.
 * The toolbar button posts both lists as an event and closes the screen. A sticky event can seed
 * the picks when the screen registers.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.GroupMemberPervieAdapter;
import cn.com.torvivex.rlinfoplatform.adapter.SelectGroupMemberAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddGroupMemberActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_toolbar_rightBtn)
    TextView mRightBtn;
    @BindView(R.id.rv_addMember_list)
    RecyclerView mMemberList;
    @BindView(R.id.search_et_input)
    EditText mSearchInput;
    @BindView(R.id.rv_addMember_preview)
    RecyclerView mPerviewList;
    @BindView(R.id.iv_addMember_more)
    ImageView mMore;
    @BindView(R.id.perview_emptyView)
    LinearLayout mEmptyView;

    /**
     * Sent as groupID only when not empty; if the Intent has no ID extra it is null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String mGroupID = "";
    /**
     * Parallel to mSelectGroupMemberID: the same members in the same order, newest first.
     * selectMember keeps both lists in step.
     */
    private List<GroupMemberBean> mSelectGroupMember;
    private List<String> mSelectGroupMemberID;
    private SelectGroupMemberAdapter mAdapter;
    private GroupMemberPervieAdapter mPervieAdapter;
    /**
     * Page number sent to the server, counting from 1; loadMore raises it and lowers it again when
     * there is no next page or the request is refused.
     */
    private int mCurPage = 1;
    /**
     * Row total reported by the server; it starts at 1, so before any response only page 1 counts
     * as existing.
     */
    private int mTotalCount = 1;
    private String mKey = "";
    /**
     * True when the next response should replace the list (first load or new search) rather than
     * be appended to it.
     */
    private boolean isSetNewData = true;
    private LayoutInflater inflater;
    private GradientDrawable mRightBtnDrawable1;
    private GradientDrawable mRightBtnDrawable2;
    /**
     * Normalised contact numbers without duplicates, sent to the server as mobilePhones.
     */
    private List<String> mContactPhones;
    /**
     * Name and number for each entry of mContactPhones, in the same order.
     */
    private List<ContactUserBean> mContactUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_member);
        mGroupID = getIntent().getStringExtra("ID");
        // Registering first lets a sticky event fill both pick lists before the null checks below,
        // which create empty lists only when no such event arrived.
        EventBus.getDefault().register(this);
        mContactPhones = new ArrayList<>();
        mContactUser = new ArrayList<>();
        if (mSelectGroupMemberID == null) {
            mSelectGroupMemberID = new ArrayList<>();
        }
        if (mSelectGroupMember == null) {
            mSelectGroupMember = new ArrayList<>();
        }
        // Reading contacts leads straight into the request for page 1 when the permission is held.
        getContacts();
        initViews();
    }

    private void initViews() {
        inflater = getLayoutInflater();

        // A pale fill while nothing is picked and a strong fill once at least one member is;
        // showAndHideViews swaps between them.
        mRightBtnDrawable1 = new GradientDrawable();
        mRightBtnDrawable1.setCornerRadius(5);
        mRightBtnDrawable1.setColor(Color.parseColor("#FFD3C0"));
        mRightBtnDrawable2 = new GradientDrawable();
        mRightBtnDrawable2.setCornerRadius(5);
        mRightBtnDrawable2.setColor(Color.parseColor("#FF6828"));
        mRightBtn.setBackground(mRightBtnDrawable1);
        // The keyboard's search action runs the same search as the search button; returning false
        // leaves the default handling in place.
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMember();
                }
                return false;
            }
        });
        mAdapter = new SelectGroupMemberAdapter(R.layout.item_my_group, true);
        // Reaching the end of the list calls loadMore to fetch the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mMemberList);
        // A tap on the row and a tap on one of its child views both toggle the same pick.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectMember(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectMember(position);
            }
        });
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.list_empty_view, null));
        mMemberList.setAdapter(mAdapter);
        mMemberList.setLayoutManager(new LinearLayoutManager(this));


        // The preview adapter is given the mSelectGroupMember list itself, so selectMember only
        // has to notify it after changing that list.
        mPervieAdapter = new GroupMemberPervieAdapter(R.layout.item_addmembers_preview);
        mPervieAdapter.setNewData(mSelectGroupMember);
        showAndHideViews();
        mPerviewList.setAdapter(mPervieAdapter);
        mPerviewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Toggles the member at this position. If its ID is already picked, it is removed from both
     * lists; otherwise it is added to the front of both. The row mark and the preview are then
     * refreshed. Example: picking A and then B gives [B, A], and tapping A again leaves [B].
     */
    private void selectMember(int position) {
        GroupMemberBean item = mAdapter.getItem(position);
        String mineID = item.getMineID();
        int size = mSelectGroupMember.size();
        if (mSelectGroupMemberID.contains(mineID)) {
            // remove with a String argument removes the first equal ID by value, not by index.
            mSelectGroupMemberID.remove(mineID);
            for (int i = 0; i < size; i++) {
                GroupMemberBean groupMemberBean = mSelectGroupMember.get(i);
                if (mineID.equals(groupMemberBean.getMineID())) {
                    // Matched by ID rather than by object, because after a new search the row bean
                    // differs from the stored one; the break ends the loop right after the list
                    // shrinks.
                    mSelectGroupMember.remove(i);
                    break;
                }
            }
            mAdapter.setItemSelect(position, false);
        } else {
            mSelectGroupMemberID.add(0, mineID);
            mSelectGroupMember.add(0, item);
            mAdapter.setItemSelect(position, true);
        }
        mPervieAdapter.notifyDataSetChanged();
        showAndHideViews();
    }

    /**
     * 显示和隐藏view
     */
    private void showAndHideViews() {
        // Example: 3 picks show the strong background and 完成3 and hide the more icon; 6 picks also
        // show the more icon, because the threshold is more than 5.
        int size = mSelectGroupMember.size();
        if (size == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRightBtn.setBackground(mRightBtnDrawable1);
            mRightBtn.setText("完成");
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRightBtn.setBackground(mRightBtnDrawable2);
            mRightBtn.setText("完成" + size);
        }
        if (size > 5) {
            mMore.setVisibility(View.VISIBLE);
        } else {
            mMore.setVisibility(View.GONE);
        }
    }

    private void getContacts() {
        // Without READ_CONTACTS the permission is asked for and a toast is shown, and no server
        // request is made, so the member list stays empty until the screen is opened again.
        if (!getPermission()) {
            Toast.makeText(this, "请开启读取手机联系人的权限才能添加群成员", Toast.LENGTH_SHORT).show();
        } else {
            // Queries every phone entry, so a contact with several numbers gives several rows.
            ContentResolver cr = getContentResolver();
            String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    null, null, null);
            while (cursor.moveToNext()) {
                String person = cursor.getString(0);
                String phone = cursor.getString(1);
                int id = cursor.getInt(2);
                // Normalising drops +86 and spaces, so "+86 138 1234 5678" becomes "13812345678"
                // and can match server numbers by plain equality.
                if (phone.contains("+86")) {
                    phone = phone.replace("+86", "");
                }
                phone = phone.replace(" ", "");
                LogUtils.logi("phone =" + phone);
                // A number that repeats after normalising is kept once, with the first contact
                // name seen for it.
                if (!mContactPhones.contains(phone)) {
                    ContactUserBean userBean = new ContactUserBean();
                    userBean.contactName = person;
                    userBean.phoneNumber = phone;
                    mContactPhones.add(phone);
                    mContactUser.add(userBean);
                }
                LogUtils.logi("person =" + person + " phone =" + phone + " id =" + id);
            }
            cursor.close();
            LogUtils.logi("mContactPhones =" + mContactPhones.toString());
            // Runs only after the cursor has been read, so the first request already carries the
            // full number list.
            getCanAddGroupMember();
        }
    }

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it requests the
     * permission with request code 1 and returns false at once, without waiting for the user's
     * answer.
     */
    private boolean getPermission() {
        boolean permission;
        int readContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);
        if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
            LogUtils.logi("没有权限");
            ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.READ_CONTACTS);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            permission = false;
        } else {
            permission = true;
        }
        return permission;
    }

    /**
     * Posts the query to the server as JSON and, on success, fills or extends the candidate list.
     * mCurPage, mKey and isSetNewData must be set before it is called.
     */
    private void getCanAddGroupMember() {
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetCanAddGroupMember");
        JSONObject params = new JSONObject();
        if (!TextUtils.isEmpty(mGroupID)) {
            params.put("groupID", mGroupID);
        }
        params.put("mineID", MyConfig.userLogin.MineID);
        params.put("key", mKey);
        // The whole contact number list is sent with every page request.
        params.put("mobilePhones", mContactPhones);
        params.put("pageIndex", mCurPage);
        LogUtils.logi("params =" + params.toJSONString());
        HttpRequestUtils.okHttpUtilsRequest(path, params.toJSONString(), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBeanV2 jsonCommonBeanV2 = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                if (jsonCommonBeanV2.IsSuccess) {
                    // TotalRows decides below whether the adapter offers another page or shows the
                    // end footer.
                    mTotalCount = jsonCommonBeanV2.ReturnData.getInteger("TotalRows");
                    List<GroupMemberBean> data = JSONObject.parseArray(jsonCommonBeanV2.ReturnData.getString("Data"), GroupMemberBean.class);
                    // Rows are marked as picked and have their numbers swapped for contact names
                    // before they reach the adapter.
                    determiningMember(data);
                    setContactName(data);
                    LogUtils.logi("data =" + data.toString());
                    // The flag is cleared after the first replace so later pages are appended.
                    if (isSetNewData) {
                        mAdapter.setNewData(data);
                        isSetNewData = false;
                    } else {
                        mAdapter.addData(data);
                    }
                    // Example: with 25 rows in total and 20 loaded, loadMoreComplete lets another
                    // page be asked for; once all 25 are loaded the end footer is shown.
                    if (mAdapter.getData().size() < mTotalCount) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    Toast.makeText(AddGroupMemberActivity.this, jsonCommonBeanV2.Message, Toast.LENGTH_SHORT).show();
                    // A refused next page: the counter goes back and a tap on the footer asks again.
                    if (mCurPage > 1) {
                        mCurPage--;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * 判定搜索结果中之前选中的人员
     */
    private void determiningMember(List<GroupMemberBean> data) {
        // Only sets the mark on rows whose ID is already picked; other rows keep whatever state
        // the parsed data gave them.
        for (GroupMemberBean groupMemberBean : data) {
            String mineID = groupMemberBean.getMineID();
            if (mSelectGroupMemberID.contains(mineID)) {
                groupMemberBean.setIsSelect(true);
            }
        }
    }

    /**
     * Replaces each member's phone number with the name of the first contact whose normalised
     * number equals it; members with no matching contact keep their number.
     */
    private void setContactName(List<GroupMemberBean> data) {
        for (GroupMemberBean groupMemberBean : data) {
            for (ContactUserBean userBean : mContactUser) {
                LogUtils.logi("groupMemberBean.getCellPhoneNumber() =" + groupMemberBean.getCellPhoneNumber() +
                        " userBean.phoneNumber =" + userBean.phoneNumber);
                if (groupMemberBean.getCellPhoneNumber().equals(userBean.phoneNumber)) {
                    groupMemberBean.setCellPhoneNumber(userBean.contactName);
                    break;
                }
            }
        }
    }

    /**
     * Moves to the next page and requests it only if that page exists, at 10 rows per page.
     * Example: 25 rows give 3 pages, so page 3 is fetched while page 4 is rolled back with the end
     * footer and a toast; 20 rows give exactly 2 pages.
     */
    private void loadMore() {
        mCurPage++;
        if ((mTotalCount % 10 != 0 && (mTotalCount / 10 + 1) >= mCurPage) ||
                (mTotalCount % 10 == 0 && (mTotalCount / 10) >= mCurPage)) {
            getCanAddGroupMember();
        } else {
            // Rolls the counter back so it again names the last page fetched.
            mCurPage--;
            mAdapter.loadMoreEnd();
            Toast.makeText(this, R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.toolbar_btnBack)
    void finishPage() {
        finish();
    }

    /**
     * 确定添加成员
     */
    @OnClick(R.id.tv_toolbar_rightBtn)
    void setSelectList() {
        // Posts the beans and the IDs in matching order under SET_GROUP_MEMBER_LIST, then closes
        // the screen.
        EventBus.getDefault().post(new CommunityVoiceEvent(CommunityVoiceEvent.SET_GROUP_MEMBER_LIST, mSelectGroupMember, mSelectGroupMemberID));
        finish();
    }

    /**
     * 搜索成员
     */
    @OnClick(R.id.ib_search)
    void searchMember() {
        mKey = mSearchInput.getText().toString();
        // A search starts again at page 1, and the next response replaces the list instead of
        // appending to it.
        mCurPage = 1;
        isSetNewData = true;
        getCanAddGroupMember();
        // Hides the keyboard after the search starts, whether the search came from the button or
        // from the keyboard action.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @OnClick(R.id.ib_clean)
    void cleanSearchKey() {
        // Only clears the text; the list keeps the results for the old key until the next search.
        mSearchInput.setText("");
    }

    /**
     * Sticky, so an event posted before this screen opened is delivered when onCreate registers.
     */
    @Subscribe
    (sticky = true)
    public void setGroupMember(CommunityVoiceEvent event) {
        LogUtils.logi("setGroupMember");
        // Only code 1013 is taken. The lists are copied, so picks left without 完成 do not reach
        // the screen that posted them.
        if (event.getEventCode() == CommunityVoiceEvent.SET_GROUP_MEMBER_LIST) {
            // obj2 carries the ID strings and obj the member beans, in the same order that
            // setSelectList posts them.
            mSelectGroupMemberID = new ArrayList<>((List<String>) event.getObj2());
            mSelectGroupMember = new ArrayList<>((List<GroupMemberBean>) event.getObj());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One contact's display name with its normalised number, used to show local names in place of
     * the numbers the server returns.
     */
    private class ContactUserBean {
        public String contactName;
        public String phoneNumber;
    }
}
