/*
 * Shows a full-screen splash image for three seconds, then opens the guide pages on a first launch
 * or the main screen otherwise, and closes itself. If a user id and password were saved, it also
 * logs in silently in parallel. The login outcome does not affect where the timer navigates.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 进入app的欢迎界面
 */

public class WelcomeActivity extends AppCompatActivity {
    private final int MSG_START = 1001;
    private String user_ID;
    private String user_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ImageView welcome = new ImageView(this);
        welcome.setLayoutParams(param);
        welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
        welcome.setBackgroundResource(R.drawable.welcome);
        setContentView(welcome);


        //login
        user_ID = Pref_utils.getString(getApplicationContext(), "userId", "");
        user_password = Pref_utils.getString(getApplicationContext(), "password", "");

        // Auto-login runs only when both saved values are non-empty, while the navigation below is
        // scheduled either way.
        if(!TextUtils.isEmpty(user_ID) && !TextUtils.isEmpty(user_password)){
            Login();
        }

        //延迟3秒进入主页
        mHandler.sendEmptyMessageDelayed(MSG_START,3000);

    }

    /**
     * Any message navigates, though only MSG_START is ever sent. The isFirstLogin flag defaults to
     * true when it was never stored, which chooses the guide pages.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isFristLogin= Pref_utils.getBoolean(WelcomeActivity.this,"isFirstLogin",true);
            if (isFristLogin){
                Intent intent =new Intent(WelcomeActivity.this,GuidePagesActivity.class);
                startActivity(intent);
            }else {
                Intent intent =new Intent(WelcomeActivity.this,NewMainActivity.class);
                startActivity(intent);
            }

            finish();
        }
    };

    /**
     * Removing the pending message stops the handler from starting another screen after this one
     * is gone, for example when the user backs out before three seconds pass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开欢迎页时取消延迟进入主页
        mHandler.removeMessages(MSG_START);
    }

    private void Login() {
        // Uri.encode escapes the id and password for the query string, and the log line below
        // prints the path without them.
        String login_path = RLIapi.HOST_PORT.concat("/Api/V2/User/Login").concat("?").concat("appLoginID=").concat(Uri.encode(user_ID)).concat("&password=").concat(Uri.encode(user_password));
        LogUtils.logi("login_path =" +RLIapi.HOST_PORT.concat("/Api/V2/User/Login"));

        OkHttpUtils
                .get()
                .url(login_path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError ： "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response =" +response);
                        UserLoginBean userLogin = JSON.parseObject(response,UserLoginBean.class);
                        // On success, shared user state is filled by LoginActivity.initUserInfo
                        // and a UserLoginEvent is posted so EventBus subscribers can react. Toasts
                        // use the application context, so they can still appear if the reply
                        // arrives after this activity has finished.
                        if (userLogin.IsSuccess){
                            Toast.makeText(getApplicationContext(), R.string.toast_loginOK, Toast.LENGTH_SHORT).show();
                            LoginActivity.initUserInfo(userLogin);
                            EventBus.getDefault().post(new UserLoginEvent());
                        }else {
                            Toast.makeText(getApplicationContext(), userLogin.Message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
