/*
 * Lets the user create a new voice group from a name, optional tags and chosen members. The name
 * field, tag chips and add buttons sit in a header of the member list. Members are picked in
 * AddGroupMemberActivity and come back as an EventBus event. Two flags record whether a name is
 * typed and whether at least one member ID is held; they set the toolbar button's background, and
 * the create request is sent only when both are true. On success the returned group ID and name
 * are stored in MyConfig.accentGroupData, a CREATE_GROUP event is posted and the screen closes.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.SelectGroupMemberAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.CreateTabBean;
import cn.com.torvivex.rlinfoplatform.beans.GroupMemberBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateGroupActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_toolbar_rightBtn)
    TextView mRightBtn;
    @BindView(R.id.rv_createGroup_memberList)
    RecyclerView mMemberList;
    /**
     * Shows the chosen members; it is given a new list each time a SET_GROUP_MEMBER_LIST event
     * arrives.
     */
    private SelectGroupMemberAdapter mAdapter;
    private FlexboxLayout mTags;
    private FlexboxLayout mTagsLayout;
    /**
     * Tags created in the dialog, in creation order. The names are unique and the list is sent
     * as-is in the request's "tags" field.
     */
    private List<CreateTabBean> tags;
    private DisplayMetrics metrics;
    /**
     * The button background while creating is not allowed; setRightBtnShape swaps between this and
     * mRightBtnDrawable2.
     */
    private GradientDrawable mRightBtnDrawable1;
    private GradientDrawable mRightBtnDrawable2;
    /**
     * True while the name field is non-empty; together with isSelectGroupMember it decides whether
     * createGroup sends the request.
     */
    private boolean isEditName = false;
    private boolean isSelectGroupMember = false;
    /**
     * The chosen members and their IDs, replaced as a pair by setGroupMember. Only the ID list is
     * sent to the server and decides isSelectGroupMember.
     */
    private List<GroupMemberBean> mSelectGroupMember = new ArrayList<>();
    private List<String> mSelectGroupMemberID = new ArrayList<>();
    private EditText mGroupName;
    /**
     * These resource fields are filled by CreateGroupActivity_ViewBinding and are used by initTags
     * to style each tag chip.
     */
    @BindDrawable(R.mipmap.voice_point_red)
    Drawable mVoicePoint;
    @BindDimen(R.dimen.margin_20)
    int marginRight;
    @BindDimen(R.dimen.margin_10)
    int marginTop;
    @BindDimen(R.dimen.padding_7)
    int drawablePadding;
    @BindDimen(R.dimen.padding_14)
    int paddingTop;
    @BindDimen(R.dimen.text_size_14)
    int textSize;
    @BindColor(R.color.black)
    int textColor;
    @BindColor(R.color.border_color1)
    int borderColor1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // Registers before init so that member-list events reach setGroupMember; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * mRightBtn must already be bound when this runs, because its background is set here.
     */
    private void init() {
        tags = new ArrayList<>();
        // Used only for its density, which converts the tag border width to pixels.
        metrics = RLIApplication.getMetrics();
        mRightBtnDrawable1 = new GradientDrawable();
        mRightBtnDrawable1.setCornerRadius(5f);
        mRightBtnDrawable1.setColor(Color.parseColor("#FFD3C0"));
        mRightBtnDrawable2 = new GradientDrawable();
        mRightBtnDrawable2.setCornerRadius(5f);
        mRightBtnDrawable2.setColor(Color.parseColor("#FF6828"));
        // Both flags start false, so the button starts with the "cannot create" background.
        mRightBtn.setBackground(mRightBtnDrawable1);
        mAdapter = new SelectGroupMemberAdapter(R.layout.item_my_group, false);
        View headView = initHeadView();
        // As a header, the name field, tags and buttons scroll together with the member rows.
        mAdapter.addHeaderView(headView);
        mMemberList.setAdapter(mAdapter);
        mMemberList.setLayoutManager(new LinearLayoutManager(this));
    }

    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.create_group_head, null);
        mGroupName = headView.findViewById(R.id.et_createGroup_name);
        // 监听群组名字的变化，决定是否改变按钮背景以及是否能够创建群组
        mGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty only checks for null or zero length, so a name of spaces still
                // counts as entered.
                if (TextUtils.isEmpty(s)) {
                    isEditName = false;
                } else {
                    isEditName = true;
                }
                setRightBtnShape();
            }
        });
        // Both header buttons send their clicks to this activity's onClick, which tells them apart
        // by view ID.
        headView.findViewById(R.id.tv_createGroup_addTag).setOnClickListener(this);
        mTags = headView.findViewById(R.id.fbl_createGroup_tags);
        mTagsLayout = headView.findViewById(R.id.fbl_createGroup_tags);
        headView.findViewById(R.id.tv_createGroup_addMember).setOnClickListener(this);


        return headView;
    }

    /**
     * Called from both the name watcher and setGroupMember, so the background always follows the
     * latest pair of flags.
     */
    private void setRightBtnShape() {
        if (isEditName && isSelectGroupMember) {
            mRightBtn.setBackground(mRightBtnDrawable2);
        } else {
            mRightBtn.setBackground(mRightBtnDrawable1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_createGroup_addTag:
                // Each tap builds and shows a new dialog.
                initAlertDialog();
                break;
            case R.id.tv_createGroup_addMember:
                // 添加群组成员
                Intent intent = new Intent(this, AddGroupMemberActivity.class);
                startActivity(intent);
                // Posted as sticky so AddGroupMemberActivity still receives it if it registers
                // after this call. It carries the current selection with code 1013, which is empty
                // before the first pick.
                EventBus.getDefault().postSticky(new CommunityVoiceEvent<>(CommunityVoiceEvent.SET_GROUP_MEMBER_LIST, mSelectGroupMember, mSelectGroupMemberID));
                break;
        }
    }

    /**
     * 弹出Dialog输入标签名字
     */
    private void initAlertDialog() {
        // Cancel only closes the dialog. Complete checks the name and then adds both a chip and a
        // CreateTabBean.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_create_tag, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final CheckBox isTopic = view.findViewById(R.id.cb_dialog_isTopic);
        final EditText tagNameInput = view.findViewById(R.id.et_dialog_name);
        view.findViewById(R.id.cb_dialog_isTopic);

        // 点击取消创建
        View mCancel = view.findViewById(R.id.tv_dialog_cancel);
        mCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        // 点击完成
        View mCompleted = view.findViewById(R.id.tv_dialog_complete);
        mCompleted.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String name = tagNameInput.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    // The duplicate check uses exact, case-sensitive equals, so "News" and "news"
                    // are both accepted. On a duplicate the dialog stays open.
                    for (CreateTabBean tag : tags) {
                        if (name.equals(tag.getTagName())) {
                            Toast.makeText(CreateGroupActivity.this, "您已经创建了相同的标签了", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The chip and the bean are added only after the name passes the checks. The
                    // topic flag is read at this moment, not when the box is ticked.
                    dialog.dismiss();
                    initTags(name);
                    tags.add(new CreateTabBean(name, isTopic.isChecked()));
                } else {
                    ToastUtils.showShortToast("请输入标签的名字");
                }
            }
        });

        dialog.show();
    }

    /**
     * 初始化已创建标签
     *
     * @param name 标签名字
     */
    private void initTags(String name) {
        // Builds one pill-shaped chip with a dot icon and appends it to the flex layout, where it
        // wraps to a new row when the row is full.
        TextView tag = new TextView(this);
        tag.setTextColor(textColor);
        // Uses pixel units because textSize holds a pixel size from getDimensionPixelSize.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tag.setText(name);
        // The horizontal padding uses paddingTop and the vertical padding uses drawablePadding.
        tag.setPadding(paddingTop, drawablePadding, paddingTop, drawablePadding);
        GradientDrawable mTagBackground = new GradientDrawable();
        mTagBackground.setCornerRadius(60);
        // A 1 dp stroke in pixels, truncated to int; for example, at density 3.0 the stroke is 3
        // px wide.
        mTagBackground.setStroke((int) (1 * metrics.density), borderColor1);
        tag.setBackground(mTagBackground);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top and right margins only, so wrapped rows and neighbouring chips keep their gaps.
        layoutParams.setMargins(0, marginTop, marginRight, 0);
        tag.setLayoutParams(layoutParams);
        tag.setCompoundDrawablesWithIntrinsicBounds(mVoicePoint, null, null, null);
        tag.setCompoundDrawablePadding(drawablePadding);
        mTagsLayout.addView(tag);
    }

    /**
     * 创建群组
     */
    @OnClick(R.id.tv_toolbar_rightBtn)
    void createGroup() {
        // When either the name or the members are missing, the tap does nothing.
        if (isEditName && isSelectGroupMember) {
            operateGroup();
        }
    }

    @OnClick(R.id.fl_toolbar_back)
    void finishPage() {
        this.finish();
    }

    /**
     * 创建群组的网络请求
     */
    private void operateGroup() {
        // EditGroupActivity calls the same endpoint with an existing groupID; here groupID is the
        // empty string.
        String path = RLIapi.HOST_PORT.concat("/Api/Group/OperateGroup");
        JSONObject params = new JSONObject();
        params.put("groupID", "");
        params.put("mineID", MyConfig.userLogin.MineID);
        // Sends the ID list from the latest member event; the GroupMemberBean list is used only
        // for display.
        params.put("members", mSelectGroupMemberID);    // 成员的id
        params.put("groupName", mGroupName.getText().toString());   // 群名
        params.put("tags", tags);   // 标签
        params.put("groupType", 4);     // 群组类型，4是群语音
        HttpRequestUtils.okHttpUtilsRequest(path, params.toJSONString(), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBeanV2 jsonCommonBean = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                // When IsSuccess is false nothing is shown and the screen stays open.
                if (jsonCommonBean.IsSuccess) {
                    Toast.makeText(CreateGroupActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                    // The group ID and name from the server's ReturnData become the current group
                    // in MyConfig.accentGroupData.
                    String groupID = jsonCommonBean.ReturnData.getString("GroupID");
                    String groupName = jsonCommonBean.ReturnData.getString("GroupName");
                    MyConfig.accentGroupData.setGroupID(groupID);
                    MyConfig.accentGroupData.setGroupName(groupName);
                    // This activity receives this post too, but setGroupMember ignores it because
                    // of the event-code check.
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.CREATE_GROUP));
                    finish();
                }
            }
        });
    }

    @Subscribe
    public void setGroupMember(CommunityVoiceEvent event) {
        // Events with any other code, including CREATE_GROUP, are ignored.
        if (event.getEventCode() == CommunityVoiceEvent.SET_GROUP_MEMBER_LIST) {
            // Unchecked casts: the event's obj must be a List of GroupMemberBean and obj2 a List
            // of String, or a ClassCastException follows when they are used. The fields take these
            // lists by reference.
            mSelectGroupMember = (List<GroupMemberBean>) event.getObj();
            mSelectGroupMemberID = (List<String>) event.getObj2();
            mAdapter.setNewData(mSelectGroupMember);
            // Uses the ID list, so an empty ID list disables creation even if member beans are
            // present.
            if (!mSelectGroupMemberID.isEmpty()) {
                isSelectGroupMember = true;
            } else {
                isSelectGroupMember = false;
            }
            setRightBtnShape();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
