/*
 * The second registration step. The login name and password arrive as extras from the previous
 * screen, and this screen collects the real name, ID number, department, optional community and
 * phone number. Department and community are chosen in child activities through
 * startActivityForResult, and onActivityResult stores the chosen IDs and shows the names. submit
 * checks the required fields in order, then posts everything to REGISTER. On success it broadcasts
 * the finish action and closes.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 注册页2：填写个人信息，提交注册，成功后发送FINISH广播关闭注册页1
 */
public class RegisterActivity2 extends Activity {

    /**
     * The two request codes tell the pickers apart in onActivityResult, so they must differ.
     */
    private final int REQUEST_DEPART = 1001;
    private final int REQUEST_COMMUNITY = 1003;
    /**
     * Carried over from the first step and sent unchanged as appLoginID and appPW.
     */
    private String mLoginName;
    private String mPassWord;
    private EditText mUserName;
    private EditText mId;
    private EditText mPhone;
    private TextView mDepartment;
    private TextView mCommunity;
    /**
     * An empty string means no department is chosen yet; both submit and the community click test
     * for it.
     */
    private String selectDepartID = "";
    /**
     * Optional: submit sends it even while it is still empty.
     */
    private String selectCommunityID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page2);
        mLoginName = getIntent().getStringExtra("LoginName");
        mPassWord = getIntent().getStringExtra("PassWord");
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("注册");
        mUserName = (EditText) findViewById(R.id.et_regis2_user_name);
        mId = (EditText) findViewById(R.id.et_regis2_IDnum);
        mPhone = (EditText) findViewById(R.id.et_regis2_phone_num);
        mDepartment = (TextView) findViewById(R.id.tv_regis2_department);
        mCommunity = (TextView) findViewById(R.id.tv_regis2_community);
        MyListener listener = new MyListener();
        findViewById(R.id.ll_actionbar_left).setOnClickListener(listener);
        findViewById(R.id.ll_regis2_department).setOnClickListener(listener);
        findViewById(R.id.ll_regis2_community).setOnClickListener(listener);
        findViewById(R.id.btn_regis2_submit).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current choices unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_DEPART) {
            // Both pickers return their choice under the same extra keys, DepartID and DepartName,
            // so only the request code tells which field to fill.
            selectDepartID = data.getStringExtra("DepartID");
            mDepartment.setText(data.getStringExtra("DepartName"));
            // 换了部门，小区需重新选择
            selectCommunityID = "";
            mCommunity.setText("");
        } else if (requestCode == REQUEST_COMMUNITY) {
            selectCommunityID = data.getStringExtra("DepartID");
            mCommunity.setText(data.getStringExtra("DepartName"));
        }
    }

    /**
     * Checks run in the order name, ID number, department, phone, and only the first missing one
     * is reported. Fields are trimmed, so input made only of spaces counts as empty. Community is
     * not required.
     */
    private void submit() {
        String userName = mUserName.getText().toString().trim();
        String IDNum = mId.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        if ("".equals(userName)) {
            Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
        } else if ("".equals(IDNum)) {
            Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
        } else if ("".equals(selectDepartID)) {
            Toast.makeText(this, "请选择您所属的村或部门", Toast.LENGTH_SHORT).show();
        } else if ("".equals(phone)) {
            Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String path = RLIapi.HOST_PORT.concat(RLIapi.REGISTER);
            LogUtils.logi("path =" + path);
            // Sent as form parameters; appUserID and images are always empty strings here.
            OkHttpUtils.post().url(path)
                    .addParams("appUserID", "")
                    .addParams("IDNum", IDNum)
                    .addParams("appUserName", userName)
                    .addParams("appLoginID", mLoginName)
                    .addParams("appPW", mPassWord)
                    .addParams("deptID", selectDepartID)
                    .addParams("communityID", selectCommunityID)
                    .addParams("telphone", phone)
                    .addParams("images", "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logi("onError");
                            // Any transport failure shows the generic no-network toast and leaves
                            // the form open, so the user can submit again.
                            Toast.makeText(RegisterActivity2.this, R.string.toast_nonetwork, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.logi("注册返回的信息是:" + response);
                            JSONObject result = JSON.parseObject(response);
                            // The server's Message is shown for both success and failure.
                            Toast.makeText(getApplicationContext(), result.getString("Message"), Toast.LENGTH_SHORT).show();
                            // Only a true IsSuccess closes the screen; otherwise the form stays
                            // open to be corrected and resubmitted.
                            if (result.getBoolean("IsSuccess")) {
                                // 关闭注册页1，回到登录页
                                sendBroadcast(new Intent(MyConfig.BROADCAST_ACTION_FINISH));
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * A single instance handles all four clickable views, dispatching on the view id.
     */
    private class MyListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_actionbar_left:
                    finish();
                    break;
                case R.id.ll_regis2_department:
                    Intent depart = new Intent(RegisterActivity2.this, SelectDepartTreeActivity.class);
                    depart.putExtra("TAG", 1);
                    startActivityForResult(depart, REQUEST_DEPART);
                    break;
                case R.id.ll_regis2_community:
                    // The community list depends on the chosen department's id, so the picker
                    // cannot open until a department is set.
                    if (TextUtils.isEmpty(selectDepartID)) {
                        Toast.makeText(RegisterActivity2.this, "请先选择您所属的村/部门", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent community = new Intent(RegisterActivity2.this, SelectDepartActivity.class);
                        // The department id is the only input the community picker receives.
                        community.putExtra("ID", selectDepartID);
                        startActivityForResult(community, REQUEST_COMMUNITY);
                    }
                    break;
                case R.id.btn_regis2_submit:
                    submit();
                    break;
            }
        }
    }
}
