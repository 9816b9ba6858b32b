/*
 * Shows the signed-in user's profile, lets them change it, and sends it to the register endpoint.
 * On creation the screen fetches the profile for the global appUserID and fills the fields; that
 * also seeds the department and community IDs. Department, community and image pickers return
 * through onActivityResult and update selectDepartID, selectCommunityID and mSelectImgPath, which
 * submit reads. submit checks the fields in a fixed order and then posts them. If the post
 * succeeds, a popup logs in again with the stored password and opens the main page. The toolbar's
 * right icon opens a confirmation sheet whose item logs the user out.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.AppealImagesBean;
import cn.com.torvivex.rlinfoplatform.beans.UserInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppComActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLogoutEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.ImageLoader;
import cn.com.torvivex.rlinfoplatform.utils.ImageUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;
import cn.com.torvivex.rlinfoplatform.view.ActionSheetDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the sheet item listener so that the logout confirmation sheet built in initViews
 * calls back into onClick(int) of this activity.
 */
public class RegisterReplyActivity extends BaseAppComActivity implements ActionSheetDialog.OnSheetItemClickListener {

    /**
     * Request codes tell onActivityResult which picker returned, so the three values must stay
     * distinct from each other.
     */
    private final int REQUEST_CODE = 1001;
    public final int REQUEST_IMAGE = 1002;
    public final int REQUEST_COMMUNITY = 1003;
    private LinearLayout mLayout;
    private EditText mUserName;
    private EditText mId;
    private String selectDepart;
    /**
     * An empty string means no department is chosen. Both submit and the community click test for
     * it, and getUserData or the department picker overwrites it.
     */
    private String selectDepartID = "";
    /**
     * An empty path means no document image was picked, and submit then sends an empty images
     * parameter.
     */
    private String mSelectImgPath = "";
    private TextView mDepartment;
    private TextView mCommunity;
    private String selectCommunityID = "";
    private EditText phoneNum;
    private TextView mAddimgHint;
    private ImageView mPreview;
    /**
     * Target size passed to ImageLoader.getScale, which computes the compression scale used when
     * encoding the picked image.
     */
    private final int IMG_SIZE = 550000;
    private UserInfoBean mUserInfoBean;
    private TextView mReturnData;
    private ActionSheetDialog mDialog;
    /**
     * Fraction of the screen width used for the success popup; on a 1080-pixel-wide screen the
     * popup is (int) (1080 * 0.85) = 918 pixels wide.
     */
    private final double POPUP_WIDTH_SCALE = 0.85;
    /**
     * Shared-preferences key for the stored password: submit and the re-login read it, and logout
     * clears it.
     */
    private final String PREKEY_PASSWORD = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_reply);
        initViews();
        // Runs after initViews because the response callback writes into the views that initViews
        // looks up.
        getUserData();

    }

    private void initViews() {
        //界面父布局
        mLayout = (LinearLayout) findViewById(R.id.ll_reply_page);
        // One listener serves the department row, community row, image button and submit button,
        // and it dispatches on the view id.
        MyListener listener = new MyListener();
        //初始化toolbar
        initToolbar((Toolbar) findViewById(R.id.toolbar));
        //设置toolbar title
        setToolBarTitle("个人信息");
        // The right toolbar icon acts as the logout control.
        setRightImgAndText(R.mipmap.log_off_icon, "注销");
        getRightImgView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A new sheet is built on every tap, and its single red item reports to this
                // activity's onClick(int).
                mDialog = new ActionSheetDialog(RegisterReplyActivity.this);
                mDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
                mDialog.setTitle("您确定要注销吗？");
                mDialog.addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, RegisterReplyActivity.this);
                mDialog.show();
            }
        });
        //返回信息
        mReturnData = (TextView) findViewById(R.id.tv_reply_return_data);
        //用户姓名
        mUserName = (EditText) findViewById(R.id.et_reply_user_name);
        //身份证号
        mId = (EditText) findViewById(R.id.et_reply_IDnum);
        //部门
        mDepartment = (TextView) findViewById(R.id.tv_reply_department);
        //部门布局
        LinearLayout department = (LinearLayout) findViewById(R.id.ll_reply_department);
        department.setOnClickListener(listener);
        //小区名
        mCommunity = (TextView) findViewById(R.id.tv_reply_community);
        //小区布局
        LinearLayout community = (LinearLayout) findViewById(R.id.ll_reply_community);
        community.setOnClickListener(listener);
        //手机号码
        phoneNum = (EditText) findViewById(R.id.et_reply_phone_num);

        //原件
        ImageView addimg = (ImageView) findViewById(R.id.iv_reply_addimgs);
        addimg.setOnClickListener(listener);
        //原件提示文字
        mAddimgHint = (TextView) findViewById(R.id.tv_reply_addimgs);
        //预览
        mPreview = (ImageView) findViewById(R.id.iv_reply_preview);
        //按钮
        Button register = (Button) findViewById(R.id.btn_submit_again);
        register.setOnClickListener(listener);
    }

    /**
     * 获取用户信息
     */
    public void getUserData() {
        // The user id is concatenated into the query string as is, without URL encoding.
        String path = RLIapi.HOST_PORT.concat("/Api/User/GetUserInfo").concat("?appUserID=").concat(MyConfig.appUserID);

        LogUtils.logi("path =" + path);
        OkHttpUtils.get().url(path).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the fields stay empty and mUserInfoBean stays null, so submit later
                // shows the retry toast instead of posting.
                LogUtils.logi("onError");
            }

            @Override
            public void onResponse(String response, int id) {
                // Storing the bean here is what lets submit proceed, because the register call
                // needs its login name.
                mUserInfoBean = JSON.parseObject(response, UserInfoBean.class);
                LogUtils.logi("userInfoBean =" + mUserInfoBean.toString());

                mUserName.setText(mUserInfoBean.getUserName());
                mId.setText(mUserInfoBean.getIDNum());
                phoneNum.setText(mUserInfoBean.getTelPhone());
                mDepartment.setText(mUserInfoBean.getWorkName());
                mCommunity.setText(mUserInfoBean.getCommunity());
                mReturnData.setText(mUserInfoBean.getReturnData());
                // Seeding both IDs from the server lets an unchanged profile pass the department
                // check, and lets the community picker open, without reopening the pickers.
                selectDepartID = mUserInfoBean.getWorkID();
                selectCommunityID = mUserInfoBean.getCommunityID();

            }
        });
    }

    /**
     * A single toast is reused so that repeated validation messages replace the text shown instead
     * of queueing new toasts.
     */
    private Toast toast;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled picker leaves the current selection
        // untouched.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The department picker returns its choice in the "DepartName" and "DepartID"
                // extras.
                this.selectDepart = data.getStringExtra("DepartName");
                this.selectDepartID = data.getStringExtra("DepartID");
                mDepartment.setText(selectDepart);
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                //图片路径
                List<String> path = data.getStringArrayListExtra("select_result");
                mSelectImgPath = path.get(0);
                //使用图片加载工具直接加载路径
                ImageLoader.getInstance().loadImage(mSelectImgPath, mPreview);
                // Showing the preview and hiding the hint marks that an image is attached.
                mPreview.setVisibility(View.VISIBLE);
                mAddimgHint.setVisibility(View.GONE);
            }
        } else if (requestCode == REQUEST_COMMUNITY) {
            if (resultCode == RESULT_OK) {
                // The community picker returns its choice under the same extra keys as the
                // department picker.
                String community = data.getStringExtra("DepartName");
                selectCommunityID = data.getStringExtra("DepartID");
                mCommunity.setText(community);
            }
        }
    }

    /**
     * 提交请求
     */
    private void submit() {
        // Stays empty when no image is picked, and is still sent as the images parameter.
        String images = "";
        //判断是否有原件
        if (!("".equals(mSelectImgPath))) {
            //进行图片质量压缩 计算压缩率
            int scale = ImageLoader.getInstance().getScale(mSelectImgPath, IMG_SIZE);
            String binary = ImageUtils.getImgBinaryString(mSelectImgPath, scale);

            AppealImagesBean appealImagesBean = new AppealImagesBean(binary);
            List<AppealImagesBean> imgs = new ArrayList<>();
            imgs.add(appealImagesBean);
            String imgJSON = JSON.toJSONString(imgs);
            // Wraps the one-element list in an object, so one image produces {"Images":[{...}]}
            // with the inner fields taken from AppealImagesBean.
            images = "{\"Images\":".concat(imgJSON).concat("}");
            LogUtils.logi("计算图片大小完成");
        }

        final String userName = mUserName.getText().toString();
        final String IDNum = mId.getText().toString();
        final String phone = phoneNum.getText().toString();
        // Each field is checked first for being empty and then for being whitespace only. For
        // example, "" gets the first name message, while "   " passes the first test and gets the
        // second. Only the first failing check shows a message.
        if ("".equals(userName)) {
            if (toast == null) {
                toast = Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请输入您的真实姓名");
            }
            toast.show();
        } else if ("".equals(userName.trim())) {
            if (toast == null) {
                toast = Toast.makeText(this, "您输入的用户名为空，请正确输入您的真实姓名", Toast.LENGTH_SHORT);
            } else {
                toast.setText("您输入的用户名为空，请正确输入您的真实姓名");
            }
            toast.show();
        } else if ("".equals(IDNum)) {
            if (toast == null) {
                toast = Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请输入您的身份证号");
            }
            toast.show();
        } else if ("".equals(IDNum.trim())) {
            if (toast == null) {
                toast = Toast.makeText(this, "您输入的身份证号为空，请正确输入您的身份证号", Toast.LENGTH_SHORT);
            } else {
                toast.setText("您输入的身份证号为空，请正确输入您的身份证号");
            }
            toast.show();
        } else if ("".equals(selectDepartID)) {
            if (toast == null) {
                toast = Toast.makeText(this, "请选择您所属的村或部门", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请选择您所属的村或部门");
            }
            toast.show();
        } else if ("".equals(phone)) {
            if (toast == null) {
                toast = Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请输入您的手机号码");
            }
            toast.show();
        } else if ("".equals(phone.trim())) {
            if (toast == null) {
                toast = Toast.makeText(this, "您输入的手机号码为空，请正确输入您的手机号", Toast.LENGTH_SHORT);
            } else {
                toast.setText("您输入的手机号码为空，请正确输入您的手机号");
            }
            toast.show();
        } else if (mUserInfoBean == null) {
            //用户信息未获取到，无法提交
            Toast.makeText(this, "获取用户信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Falls back to an empty password when none is stored. The same value is reused later
            // for the re-login.
            final String user_password = Pref_utils.getString(getApplicationContext(), PREKEY_PASSWORD, "");
            //构建请求路径 走注册接口
            String path = RLIapi.HOST_PORT.concat("/Api/User/Register");
            LogUtils.logi("path =" + path);
            LogUtils.logi("注册提交的参数是,ID =" + MyConfig.appUserID + " IDNum =" + IDNum + " userName =" + userName + " LogName =" + mUserInfoBean.getLoginName() + " selectDepartID =" + selectDepartID + " phone =" + phone);
            // Sends the fields as form parameters. The community ID is not validated above, so it
            // may be sent empty. The images value is the JSON string built earlier.
            OkHttpUtils.post().url(path)
                    .addParams("appUserID", MyConfig.appUserID)    //id是user的id
                    .addParams("IDNum", IDNum)
                    .addParams("appUserName", userName)
                    .addParams("appLoginID", mUserInfoBean.getLoginName()) //用户名
                    .addParams("appPW", user_password) //密码是user的密码
                    .addParams("deptID", selectDepartID)
                    .addParams("communityID", selectCommunityID)
                    .addParams("telphone", phone)
                    .addParams("images", images)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logi("onError");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.logi("注册返回的信息是:" + response);

                            // The response must be JSON with an IsSuccess boolean, and on failure
                            // a Message string that is shown to the user.
                            JSONObject result = JSON.parseObject(response);
                            Boolean isSuccess = result.getBoolean("IsSuccess");
                            if (isSuccess) {
                                //注册成功，提示注册成功
                                View popView = LayoutInflater.from(RegisterReplyActivity.this).inflate(R.layout.retigster_submit, null);
                                //设置popuwindow
                                final PopupWindow popupWindow = new PopupWindow(popView, (int) (RLIApplication.getMetrics().widthPixels * POPUP_WIDTH_SCALE), ViewGroup.LayoutParams.WRAP_CONTENT);
                                //设置背景
                                popupWindow.setBackgroundDrawable(new BitmapDrawable()); //响应点击事件，外部可以消失
                                //设置点击事件
                                popupWindow.setFocusable(true);
                                //设置动画
                                popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                                //返回按钮 点击重新登录并返回主页面
                                popView.findViewById(R.id.btn_regis_return).setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // Login name and password are Uri.encode'd so that
                                        // characters such as spaces or '&' don't break the query
                                        // string.
                                        String path = RLIapi.HOST_PORT.concat("/Api/V2/User/Login").concat("?").concat("appLoginID=").concat(Uri.encode(mUserInfoBean.getLoginName())).concat("&password=").concat(Uri.encode(user_password));
                                        OkHttpUtils.get().url(path).build().execute(new StringCallback() {

                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                Toast.makeText(RegisterReplyActivity.this, "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {

                                                UserLoginBean userLoginBean = JSON.parseObject(response, UserLoginBean.class);
                                                // On a rejected login the message is shown and the
                                                // popup stays open, so the user can tap again.
                                                if (!userLoginBean.IsSuccess) {
                                                    Toast.makeText(RegisterReplyActivity.this, userLoginBean.Message, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                // The order matters: store the logged-in user first,
                                                // then post UserLoginEvent so subscribers see the
                                                // new state, then open the main page. The popup is
                                                // dismissed before finish so it does not outlive
                                                // this activity.
                                                LoginActivity.initUserInfo(userLoginBean);
                                                EventBus.getDefault().post(new UserLoginEvent());

                                                Intent intent = new Intent(RegisterReplyActivity.this, NewMainActivity.class);

                                                startActivity(intent);
                                                popupWindow.dismiss();
                                                finish();
                                            }
                                        });
                                    }
                                });
                                //显示 在父布局的中心位置显示
                                popupWindow.showAtLocation(mLayout, Gravity.CENTER, 0, 0);
                            } else {
                                //注册失败，显示失败信息
                                if (toast == null) {
                                    // Shows the server's own failure message through the shared
                                    // toast.
                                    toast = Toast.makeText(RegisterReplyActivity.this, result.getString("Message"), Toast.LENGTH_SHORT);
                                } else {
                                    toast.setText(result.getString("Message"));
                                }
                                toast.show();
                            }
                        }
                    });
        }
    }

    // 按钮点击事件
    private class MyListener extends NoDoubleClickListener {

        @Override
        public void onNoDoubleClick(View v) {

            // Routes each tap by the id of the view that was clicked.
            switch (v.getId()) {
                case R.id.ll_reply_department:
                    Intent depart = new Intent(RegisterReplyActivity.this, SelectDepartTreeActivity.class);
                    // Passes a TAG extra of 1 to the department tree picker, whose result arrives
                    // under REQUEST_CODE.
                    depart.putExtra("TAG", 1);
                    startActivityForResult(depart, RegisterReplyActivity.this.REQUEST_CODE);
                    break;

                case R.id.ll_reply_community:
                    // The community picker needs a department ID, so it is blocked until one is
                    // set by the picker or by getUserData.
                    if (TextUtils.isEmpty(selectDepartID)) {
                        Toast.makeText(RegisterReplyActivity.this, "请先选择您所属的村/部门", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent community = new Intent(RegisterReplyActivity.this, SelectDepartActivity.class);
                        // The chosen department ID is handed to the community picker as the "ID"
                        // extra.
                        community.putExtra("ID", selectDepartID);
                        RegisterReplyActivity.this.startActivityForResult(community, RegisterReplyActivity.this.REQUEST_COMMUNITY);
                    }
                    break;

                case R.id.iv_reply_addimgs://添加原件
                    //调用相册
                    MultiImageSelector.create(RegisterReplyActivity.this)//调用相册插件
                            .count(1)//限制数量为一张
                            .start(RegisterReplyActivity.this, REQUEST_IMAGE);
                    break;

                case R.id.btn_submit_again:
                    submit();
                    break;
            }
        }

    }

    @Override
    public void onClick(int which) {
        // finish inside toLoginPage only schedules closing, so the clearing below still runs in
        // this call.
        toLoginPage();
        // Clears the global session fields, then blanks the stored userId and password so they can
        // no longer be read back. A UserLogoutEvent is then posted to subscribers.
        MyConfig.appUserID = "";
        MyConfig.isMember = false;
        MyConfig.appUserName = "";
        //把自动登录清除
        Pref_utils.putString(getApplicationContext(), "userId", "");
        Pref_utils.putString(getApplicationContext(), PREKEY_PASSWORD, "");
        EventBus.getDefault().post(new UserLogoutEvent());
    }

    private void toLoginPage() {
        // Opens NewMainActivity and closes this screen, so pressing back does not return to the
        // logged-out profile.
        Intent intent = new Intent(RegisterReplyActivity.this, NewMainActivity.class);
        startActivity(intent);
        finish();
    }
}
