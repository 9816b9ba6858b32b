/*
 * Runs the first registration page: it reads a login name, a password and the password repeated,
 * checks them in order, and on success passes the name and password to RegisterActivity2. A
 * receiver for the FINISH broadcast action is registered in onCreate and removed in onDestroy. It
 * closes this page when that broadcast arrives, so the page can stay in the back stack until a
 * later step sends it.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page1);
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.torvivex.broadcast.FINISH");
        registerReceiver(mFinishReceiver, intentFilter);
    }

    private EditText mLoginName;
    private EditText mPassword;
    private EditText mVerification;

    /**
     * The empty-field and mismatch checks share this toast, so a new message replaces the shown
     * text instead of queueing another toast. It is created on first use.
     */
    private Toast toast = null;

    // 登录名字只能由字母和数字组合
    private final String reg = "[0-9]*|[a-zA-Z]";
    /**
     * The pattern is applied to one character at a time: "[0-9]*" matches a single digit and
     * "[a-zA-Z]" a single letter, so a character such as '_' or a Chinese character fails.
     */
    private Pattern pattern = Pattern.compile(reg);

    private final double EDITTEXT_HEIGHT_SCALE = 0.07;

    private void initViews() {
        MyListener myListener = new MyListener();
        //LinearLayout父布局,设置登录名和密码默认高度
        // 屏幕宽度
        int widthPixels = RLIApplication.getMetrics().widthPixels;
        // 屏幕高度
        int heightPixels = RLIApplication.getMetrics().heightPixels;
        // On a screen 1920 px high, 1920 * 0.07 = 134.4, which is truncated to 134 px for each of
        // the three input rows.
        int editText_height = (int) (heightPixels * EDITTEXT_HEIGHT_SCALE);
        LinearLayout.LayoutParams editTextParameter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, editText_height);
        //设置布局大小
        findViewById(R.id.ll_regis_login_name).setLayoutParams(editTextParameter);
        findViewById(R.id.ll_regis_password).setLayoutParams(editTextParameter);
        findViewById(R.id.ll_regis_verification).setLayoutParams(editTextParameter);

        // The button height follows screen width: 1080 px * 0.11159 ≈ 120.5, which is truncated to
        // 120 px.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (widthPixels * 0.11159));
        Button next = (Button) findViewById(R.id.btn_next_regis_page);
        next.setLayoutParams(param);
        next.setOnClickListener(myListener);

        mLoginName = (EditText) findViewById(R.id.et_regis_login_name);
        mPassword = (EditText) findViewById(R.id.et_regis_password);
        mPassword.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        mVerification = (EditText) findViewById(R.id.et_regis_verification);
        // The verification field holds the repeated password, so it is masked like the password
        // field.
        mVerification.setTransformationMethod(PasswordTransformationMethod
                .getInstance());

        ///监听返回键
        findViewById(R.id.ll_actionbar_left).setOnClickListener(myListener);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("注册");

    }

    public class MyListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_actionbar_left:
                    finish();
                    break;
                case R.id.btn_next_regis_page:
                    String loginName = mLoginName.getText().toString();
                    String password = mPassword.getText().toString();
                    String verification = mVerification.getText().toString();
                    // The checks run in order and stop at the first failure: empty name, empty
                    // password, empty repeat, then mismatch. Only input that passes all four
                    // reaches the character check.
                    if ("".equals(loginName)) {
                        if (toast == null) {
                            toast = Toast.makeText(getApplicationContext(),
                                    "您还没有输入您的登录名", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("您还没有输入您的登录名");
                        }
                        toast.show();
                    } else if ("".equals(password)) {
                        if (toast == null) {
                            toast = Toast.makeText(getApplicationContext(),
                                    "您还没有输入您的登录密码", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("您还没有输入您的登录密码");
                        }
                        toast.show();
                    } else if ("".equals(verification)) {
                        if (toast == null) {
                            toast = Toast.makeText(getApplicationContext(),
                                    "请再次输入您的登录密码", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("请再次输入您的登录密码");
                        }
                        toast.show();
                    } else if (!password.equals(verification)) {
                        if (toast == null) {
                            toast = Toast.makeText(getApplicationContext(),
                                    "您两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("您两次输入的密码不一致，请重新输入");
                        }
                        toast.show();
                    } else {
                        // 判断用户输入的用户名是否符合条件 :只能由字母和数字组成 不能存在特殊符号及中文
                        char[] name = loginName.toCharArray();
                        // The first character that is not a letter or digit shows its own new
                        // toast and returns, so page 2 never opens for that name. A name made only
                        // of letters and digits falls through to the intent.
                        for (int i = 0; i < name.length; i++) {
                            // 逐个字符匹配
                            char[] array = new char[1];
                            array[0] = name[i];
                            String s = String.valueOf(array);

                            Matcher m = pattern.matcher(s);
                            if (!m.matches()) {
                                Toast.makeText(RegisterActivity.this,
                                        "登录名只能由字母和数字组成，不能包含汉字",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // 跳转至注册页2
                        Intent intent = new Intent(RegisterActivity.this,
                                RegisterActivity2.class);
                        // The name and password go to page 2 under the keys "LoginName" and
                        // "PassWord". This page is not finished here.
                        intent.putExtra("LoginName", loginName);
                        intent.putExtra("PassWord", password);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the receiver stops being called once
        // the activity is destroyed.
        unregisterReceiver(mFinishReceiver);
    }

    private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the FINISH action closes the page, and it is the one action in the filter.
            if ("cn.com.torvivex.broadcast.FINISH".equals(intent.getAction())) {
                finish();
            }
        }
    };
}
