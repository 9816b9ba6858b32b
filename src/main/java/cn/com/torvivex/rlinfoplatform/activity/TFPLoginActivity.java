/*
 * Logs a user in through the identity-login endpoint. On a first login, the same screen switches
 * to a form for choosing a home village and a political status before it closes. login checks the
 * fields, sends the request and, on success, stores the user through LoginActivity.initUserInfo.
 * It then either shows the setup form or calls loginFinish. The village comes from
 * SelectDepartTreeActivity through onActivityResult. submit sends the village and political status
 * with MyConfig.appUserID, then updates the shared MyConfig department fields before loginFinish
 * posts the login events and closes the screen.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.eventbus.IdentityLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份登录（政法平台用户登录），第一次登录需设置户籍村和政治面貌
 */
public class TFPLoginActivity extends Activity {

    /**
     * Request code that ties the village picker's result back to this screen in onActivityResult.
     */
    private final int REQUEST_VILLAGE = 1001;
    private EditText mUser;
    private EditText mPassword;
    private TextView mVillage;
    private RadioGroup mPolitical;
    /**
     * An empty string means no village has been chosen yet. submit refuses to send until
     * onActivityResult sets a value.
     */
    private String mVillageID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tfp_login);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("身份登录");
        mUser = (EditText) findViewById(R.id.et_tfp_user);
        mPassword = (EditText) findViewById(R.id.et_tfp_password);
        mVillage = (TextView) findViewById(R.id.tv_tfp_village);
        mPolitical = (RadioGroup) findViewById(R.id.rg_tfp_political);
        // One listener serves all four clickable views and dispatches by view ID in
        // onNoDoubleClick.
        MyListener listener = new MyListener();
        findViewById(R.id.ll_actionbar_left).setOnClickListener(listener);
        findViewById(R.id.btn_tfp_login).setOnClickListener(listener);
        findViewById(R.id.ll_tfp_village).setOnClickListener(listener);
        findViewById(R.id.btn_tfp_submit).setOnClickListener(listener);
    }

    private void login() {
        String user = mUser.getText().toString();
        String password = mPassword.getText().toString();
        // Only completely empty fields are rejected. A field of spaces passes and is sent.
        if ("".equals(user)) {
            Toast.makeText(this, R.string.toast_username_null, Toast.LENGTH_SHORT).show();
        } else if ("".equals(password)) {
            Toast.makeText(this, R.string.toast_password_null, Toast.LENGTH_SHORT).show();
        } else {
            // Both values are URI-encoded, so characters such as & or = typed by the user cannot
            // split the query string.
            String path = RLIapi.HOST_PORT.concat(RLIapi.TFP_USER_LOGIN).concat("?appLoginID=").concat(Uri.encode(user))
                    .concat("&password=").concat(Uri.encode(password));
            HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
                @Override
                public void onResponse(String response) {
                    LogUtils.logi("tfpLogin =" + response);
                    UserLoginBean userLogin = JSON.parseObject(response, UserLoginBean.class);
                    // The server's message is shown whether login succeeded or failed.
                    Toast.makeText(getApplicationContext(), userLogin.Message, Toast.LENGTH_SHORT).show();
                    if (userLogin.IsSuccess) {
                        // The login result is stored before either branch. submit later reads
                        // MyConfig.appUserID and MyConfig.userLogin.
                        LoginActivity.initUserInfo(userLogin);
                        if (userLogin.IsFirstTimeLogin) {
                            // 第一次登录，设置户籍村和政治面貌
                            findViewById(R.id.ll_tfp_loginLayout).setVisibility(View.GONE);
                            // Hides the credential form and shows the village and political-status
                            // form in its place, within the same activity.
                            findViewById(R.id.ll_tfp_setLayout).setVisibility(View.VISIBLE);
                        } else {
                            loginFinish();
                        }
                    }
                }
            });
        }
    }

    private void submit() {
        // mVillageID is set only by a successful picker result, so without a pick nothing is sent.
        if ("".equals(mVillageID)) {
            Toast.makeText(this, "请选择您的户籍村", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends 1 when the member button is checked and 0 otherwise, including when nothing is
        // checked (getCheckedRadioButtonId then returns -1).
        int political = mPolitical.getCheckedRadioButtonId() == R.id.rb_tfp_member ? 1 : 0;
        String path = RLIapi.HOST_PORT.concat(RLIapi.TFP_REGISTER)
                .concat(String.format("?appUserID=%s&deptID=%s&political=%d", MyConfig.appUserID, mVillageID, political));
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonCommonBean bean = JSON.parseObject(response, JsonCommonBean.class);
                Toast.makeText(getApplicationContext(), bean.Message, Toast.LENGTH_SHORT).show();
                if (bean.IsSuccess) {
                    // After a successful submit, the chosen village becomes both the user's own
                    // department and the current one. It is written to MyConfig and to the cached
                    // userLogin, so other screens read the new values without another login.
                    MyConfig.userDeptID = mVillageID;
                    MyConfig.currDeptID = mVillageID;
                    MyConfig.deptName = mVillage.getText().toString();
                    MyConfig.currDeptName = MyConfig.deptName;
                    MyConfig.userLogin.DeptID = mVillageID;
                    MyConfig.userLogin.DeptName = MyConfig.deptName;
                    loginFinish();
                }
            }
        });
    }

    // 登录完成，通知主页刷新并关闭登录页
    private void loginFinish() {
        // Posts both login events, then closes the screen. The same path serves a normal login and
        // a completed first-login setup.
        EventBus.getDefault().post(new UserLoginEvent());
        EventBus.getDefault().post(new IdentityLoginEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an unrelated request code leaves the current village selection
        // unchanged.
        if (requestCode == REQUEST_VILLAGE && resultCode == RESULT_OK) {
            // Reads the keys that SelectDepartTreeActivity puts into its result Intent.
            mVillageID = data.getStringExtra("DepartID");
            mVillage.setText(data.getStringExtra("DepartName"));
        }
    }

    private class MyListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_actionbar_left:
                    finish();
                    break;
                case R.id.btn_tfp_login:
                    login();
                    break;
                case R.id.ll_tfp_village:
                    Intent intent = new Intent(TFPLoginActivity.this, SelectDepartTreeActivity.class);
                    // TAG 1 makes the picker show the village/department title instead of the area
                    // title.
                    intent.putExtra("TAG", 1);
                    startActivityForResult(intent, REQUEST_VILLAGE);
                    break;
                case R.id.btn_tfp_submit:
                    submit();
                    break;
            }
        }
    }
}
