/*
 * Shows the personal-centre header for whoever is signed in, using the static fields of MyConfig,
 * and sends each menu tap to its screen. setUserInfo fills the header from MyConfig.userLogin and
 * MyConfig.appUserID. It runs once after the view is made and again on each login, logout or
 * UPDATE_MINE event from EventBus. The fragment is subscribed from onCreate to onDestroy. Every
 * menu handler except logout, cache clearing and the update check first calls checkLogin. Logout
 * and password change write both the shared config and the stored auto-login values.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.AttentionMemberActivity;
import cn.com.torvivex.rlinfoplatform.activity.CollectionGoodsActivity;
import cn.com.torvivex.rlinfoplatform.activity.LoginActivity;
import cn.com.torvivex.rlinfoplatform.activity.MyGuideListActivity;
import cn.com.torvivex.rlinfoplatform.activity.MyRecordListActivity;
import cn.com.torvivex.rlinfoplatform.activity.NewMainActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserDynamicActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserInfoActivity;
import cn.com.torvivex.rlinfoplatform.activity.UserLegalConsultingActivity_;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.db.DateBaseUtil;
import cn.com.torvivex.rlinfoplatform.eventbus.AppEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLogoutEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;

import com.alibaba.fastjson.JSON;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
public class UserInfoFragment extends BaseFragment {

    /**
     * Toolbar icon and text form the login prompt; setUserInfo shows them only while no user is
     * signed in.
     */
    @BindView(R.id.toolbar_right_smallIcon)
    ImageView mRightIcon;
    @BindView(R.id.toolbar_right_smallText)
    TextView mRightText;
    @BindView(R.id.iv_mine_headImg)
    CircleImageView mHeadImg;
    @BindView(R.id.tv_mine_name)
    TextView mUserName;
    @BindView(R.id.iv_mine_deptName)
    TextView mDeptName;
    @BindView(R.id.tv_mine_autograph)
    TextView mAutograph;
    @BindView(R.id.tv_mine_beAttentionCount)
    TextView mBeAttentionCount;
    @BindView(R.id.tv_mine_attentionCount)
    TextView mAttentionCount;
    @BindView(R.id.tv_mine_dynamicInfoCount)
    TextView mDynamicInfoCount;
    /**
     * Visible only while a user is signed in; setUserInfo hides it otherwise.
     */
    @BindView(R.id.fl_mine_layout)
    FrameLayout mLayout;
    @BindView(R.id.tv_version_name)
    TextView mVersionName;

    /**
     * Paired with the unregister in onDestroy. EventBus rejects a second register of the same
     * object, so the two calls must stay in these matching lifecycle methods.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_user_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label reads the versionName of this app's own package. If the lookup throws
        // NameNotFoundException, the label keeps its layout text.
        try {
            String versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
            mVersionName.setText("当前版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mRightIcon.setImageResource(R.mipmap.toolbar_user_icon);
        mRightText.setText("登录");
        // A login made from here reaches this header only through the UserLoginEvent subscriber
        // below, which reruns setUserInfo.
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            }
        });
        // Fills the header from the current state, so it is right before any event arrives.
        setUserInfo();
    }

    // 根据登录信息填充头部
    private void setUserInfo() {
        UserLoginBean userLogin = MyConfig.userLogin;
        // Signed-in is decided only by a non-empty appUserID; userLogin is read only in the
        // signed-in branch.
        boolean isLogin = !TextUtils.isEmpty(MyConfig.appUserID);
        mRightIcon.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mRightText.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // The signed-out branch resets every header field to a placeholder, because after a logout
        // the view may still hold the previous user's values.
        if (!isLogin) {
            mUserName.setText("点击登录");
            mDeptName.setText("");
            mAutograph.setText("");
            mBeAttentionCount.setText("0");
            mAttentionCount.setText("0");
            mDynamicInfoCount.setText("0");
            mHeadImg.setImageResource(R.mipmap.voice_headicon_man);
            return;
        }
        // An empty profile name falls back to appUserName, so a user with MineName "" still sees
        // the account name.
        mUserName.setText(TextUtils.isEmpty(userLogin.MineName) ? MyConfig.appUserName : userLogin.MineName);
        mDeptName.setText(MyConfig.deptName);
        mAutograph.setText(userLogin.MineAutograph);
        mBeAttentionCount.setText(userLogin.FansCount);
        mAttentionCount.setText(userLogin.AttentionCount);
        mDynamicInfoCount.setText(userLogin.DynamicInfoCount);
        // A non-empty HeadImage is loaded through ImgLoaderUtils. Otherwise a default avatar is
        // chosen by Sex: 0 gives the male icon and any other value the female one.
        if (!TextUtils.isEmpty(userLogin.HeadImage)) {
            ImgLoaderUtils.loadImg(mActivity, userLogin.HeadImage, mHeadImg);
        } else {
            mHeadImg.setImageResource(userLogin.Sex == 0 ? R.mipmap.voice_headicon_man : R.mipmap.voice_headicon_woman);
        }
    }

    // 未登录时先去登录
    private boolean checkLogin() {
        // Returns false after opening LoginActivity, so callers just skip their action; the user
        // has to tap again once signed in.
        if (TextUtils.isEmpty(MyConfig.appUserID)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Only the positive button clears state; the negative button just closes the dialog.
     */
    @OnClick(R.id.fl_mine_logout)
    void logout() {
        new AlertDialog.Builder(mActivity)
                .setMessage("您确定要注销吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets each session field in MyConfig to its signed-out value. An empty
                        // appUserID is what setUserInfo and checkLogin read as signed out.
                        // userLogin becomes an empty bean rather than null.
                        MyConfig.appUserID = "";
                        MyConfig.appUserName = "游客";
                        MyConfig.isMember = false;
                        MyConfig.isVerifyed = -1;
                        MyConfig.userLogin = new UserLoginBean();
                        MyConfig.mineID = "";
                        MyConfig.userDeptID = "";
                        MyConfig.deptName = "";
                        //把自动登录清除
                        Pref_utils.putString(mActivity.getApplicationContext(), "userId", "");
                        Pref_utils.putString(mActivity.getApplicationContext(), "password", "");
                        // This post is what redraws the header, through userLogout below, after
                        // the state above has been written.
                        EventBus.getDefault().post(new UserLogoutEvent());
                    }
                })
                .show();
    }

    @OnClick(R.id.rl_mine_userInfoLayout)
    void toUserInfo() {
        if (checkLogin()) {
            startActivity(new Intent(mActivity, UserInfoActivity.class));
        }
    }

    /**
     * The ID extra is MineID from the login bean, not appUserID.
     */
    @OnClick(R.id.ll_mine_dynamicInfoCount)
    void toDynamicList() {
        if (checkLogin()) {
            Intent intent = new Intent(mActivity, UserDynamicActivity.class);
            intent.putExtra("isMineDynamic", true);
            intent.putExtra("ID", MyConfig.userLogin.MineID);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_mine_beAttentionCount)
    void toBeAttentionCount() {
        if (checkLogin()) {
            Intent intent = new Intent(mActivity, AttentionMemberActivity.class);
            // Type 2 is sent from the followers count and type 1 from the following count below;
            // both open the same activity with the same ID.
            intent.putExtra("type", 2);
            intent.putExtra("ID", MyConfig.userLogin.MineID);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_mine_attentionCount)
    void toAttentionCount() {
        if (checkLogin()) {
            Intent intent = new Intent(mActivity, AttentionMemberActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("ID", MyConfig.userLogin.MineID);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_mine_myGroup)
    void toMyGroup() {
        // Switches tabs through an app-wide event instead of starting an activity.
        if (checkLogin()) {
            // 我的群组在乡音页的群组下拉里
            EventBus.getDefault().post(new AppEvent(AppEvent.SWITCH_COMMUNITY_VOICE));
        }
    }

    @OnClick(R.id.tv_mine_goods)
    void toMyGoods() {
        if (checkLogin()) {
            startActivity(new Intent(mActivity, CollectionGoodsActivity.class));
        }
    }

    @OnClick(R.id.tv_mine_guide)
    void toMyGuide() {
        if (checkLogin()) {
            startActivity(new Intent(mActivity, MyGuideListActivity.class));
        }
    }

    @OnClick(R.id.tv_mine_harvestList)
    void toHarvest() {
        if (checkLogin()) {
            startActivity(new Intent(mActivity, MyRecordListActivity.class));
        }
    }

    @OnClick(R.id.tv_mine_legal)
    void toLegal() {
        if (checkLogin()) {
            Intent intent = new Intent(mActivity, UserLegalConsultingActivity_.class);
            intent.putExtra("TAG", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_mine_archive)
    void toArchive() {
        if (checkLogin()) {
            Intent intent = new Intent(mActivity, MyRecordListActivity.class);
            // Same activity as the harvest list above; only the isArchive extra, true here, sets
            // the two apart.
            intent.putExtra("isArchive", true);
            startActivity(intent);
        }
    }

    //修改密码
    @OnClick(R.id.tv_mine_changePassword)
    void changePassword() {
        if (!checkLogin()) {
            return;
        }
        // The three password fields are read from this inflated view when the positive button is
        // tapped.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_change_password, null);
        // The positive button gets a null listener here and its own listener after show(). That
        // bypasses AlertDialog's dismiss-on-click, so the dialog stays open on bad input or a
        // failed request.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle("修改密码")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // getButton returns the button only after show(), which is why this follows the builder
        // chain.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = ((EditText) view.findViewById(R.id.et_old_password)).getText().toString();
                final String newPassword = ((EditText) view.findViewById(R.id.et_new_password)).getText().toString();
                String repeat = ((EditText) view.findViewById(R.id.et_repeat_password)).getText().toString();
                // Only the old and new fields are tested for emptiness. An empty repeat with a
                // non-empty new password is caught by the mismatch branch.
                if ("".equals(oldPassword) || "".equals(newPassword)) {
                    Toast.makeText(mActivity, R.string.toast_password_null, Toast.LENGTH_SHORT).show();
                } else if (!newPassword.equals(repeat)) {
                    Toast.makeText(mActivity, "您两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Both passwords are URI-encoded before going into the query string; for
                    // example, '&' becomes %26 and cannot split the parameters. The user ID is
                    // inserted as is.
                    String params = String.format(RLIapi.CHANGE_PASSWORD_PARAMS, MyConfig.appUserID, Uri.encode(oldPassword), Uri.encode(newPassword));
                    HttpRequestUtils.okHttpUtilsRequest(RLIapi.HOST_PORT.concat(RLIapi.CHANGE_PASSWORD).concat(params), new RequestCallback() {
                        @Override
                        public void onResponse(String response) {
                            // The server's Message is shown in every case. Only on IsSuccess is
                            // the stored auto-login password replaced and the dialog closed; on
                            // failure it stays open for another try.
                            JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                            Toast.makeText(mActivity, bean.Message, Toast.LENGTH_SHORT).show();
                            if (bean.IsSuccess) {
                                // 自动登录使用新密码
                                Pref_utils.putString(mActivity.getApplicationContext(), "password", newPassword);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.tv_mine_clearCache)
    void clearCaache() {
        // The success toast follows dbClean unconditionally.
        DateBaseUtil.dbClean();
        Toast.makeText(mActivity, "清除缓存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * The fragment must be hosted by NewMainActivity, or this cast throws ClassCastException.
     */
    @OnClick(R.id.tv_mine_chechUpdata)
    void chechUpdata() {
        ((NewMainActivity) mActivity).checkVersion();
    }

    /**
     * Login and logout both just redraw from MyConfig, so the config must already be written
     * before either event is posted, as logout does.
     */
    @Subscribe
    public void userLogin(UserLoginEvent event) {
        setUserInfo();
    }

    @Subscribe
    public void userLogout(UserLogoutEvent event) {
        setUserInfo();
    }

    //修改资料后刷新
    @Subscribe
    public void updateMine(CommunityVoiceEvent event) {
        // Other CommunityVoiceEvent codes are ignored.
        if (event.getEventCode() == CommunityVoiceEvent.UPDATE_MINE) {
            setUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so EventBus drops its reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
