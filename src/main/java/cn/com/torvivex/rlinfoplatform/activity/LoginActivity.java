/*
 * Runs the account login screen. It sizes the form from screen metrics, checks the two fields, and
 * sends the credentials as a query string to a URL built from RLIapi.HOST_PORT. On a successful
 * JSON reply it copies the user fields into MyConfig statics, saves the credentials in
 * preferences, posts UserLoginEvent and opens NewMainActivity. Clicks go through one MyListener,
 * and the login button reaches login() through mHandler. onCreate registers EventBus and a network
 * receiver and onDestroy unregisters both. An environment dialog rewrites the static RLIapi base
 * URLs at runtime.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.broadcast.NetWorkReceiver;
import cn.com.torvivex.rlinfoplatform.eventbus.IdentityLoginEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLoginEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.Pref_utils;

import com.alibaba.fastjson.JSON;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：登录页面
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    /** 屏幕信息 */
    private DisplayMetrics metrics;
    /** 登录的提示对话框 */
    private Dialog progressDialog;
    /** 用户名输入框 */
    private EditText userID;
    /** 密码输入框 */
    private EditText password;
    /** 登录按钮 */
    private Button mLogin_btn;
    /** 清除用户名按钮 */
    private FrameLayout cleanUserName;
    /** 清除密码按钮 */
    private FrameLayout cleanPassWord;
    /** 网络状态广播接受者 */
    private NetWorkReceiver networkReceiver;
    /** Material弹框 */
    private MaterialDialog mMaterialDialog;

    //========================变量==============================
    /**
	 * EditText高度标准，屏幕高度百分比
	 */
	private final double EDITTEXT_HEIGHT_SCALE = 0.07;
	/**
	 * 顶部背景图片高度标准，屏幕宽度百分比
	 */
	private final double MAIN_BTN_SCALE = 0.3453;
	/**
	 * 按钮布局高度标准，屏幕高度百分比
	 */
    private final double LOGIN_BTN_SCALE = 0.07;
    /**
     * 用户名、密码、请求登录地址字符串
     */
    private String user_ID = "";
    /**
     * Both fields start empty, so initViews fills empty inputs and hides the clear buttons.
     * login() later overwrites them with what was typed.
     */
    private String user_password = "";
    /**
     * Rebuilt on each valid login attempt; it carries the credentials in its query string.
     */
    private String login_path;
    /** 环境单击次数 */
    private int clickDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//注册EventBus
        EventBus.getDefault().register(this);
        //获取窗口信息
        metrics = RLIApplication.getMetrics();
        //注册网络广播接受者
        networkReceiver = new NetWorkReceiver(getApplicationContext());
		// Listens only for the app's own NETWORKINFO action, which onResume sends.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.torvivex.broadcast.NETWORKINFO");
        //动态注册广播，需注销
        registerReceiver(networkReceiver, filter);
        // Must be created before initViews, which hands mListener to several setOnClickListener
        // calls; otherwise those buttons would get a null listener.
        mListener = new MyListener();
		initViews();// 初始化视图
	}
	
	/**
     * 初始化界面
     */
    private void initViews(){
        // This local shadows the metrics field, and both come from RLIApplication.getMetrics().
        // The heights below use this.metrics.
        DisplayMetrics metrics = RLIApplication.getMetrics();
        
        //顶部背景图片
        ImageView background = (ImageView) findViewById(R.id.iv_login_background);
        // Height is screen width × 0.3453, so a 1080px-wide screen gives a 372px banner.
        background.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
        	(int) (metrics.widthPixels*MAIN_BTN_SCALE)));
    	
		// 输入框LayoutParams
		int editText_height = (int) (this.metrics.heightPixels * EDITTEXT_HEIGHT_SCALE);
		// A width of 0 with weight 1 makes the field take the rest of its row. Height is
		// heightPixels × 0.07, so 1920px gives 134px.
		LinearLayout.LayoutParams EditTextParams = new LinearLayout.LayoutParams(0,
				editText_height);
		EditTextParams.weight=1;

        //用户名输入框
        userID = (EditText) findViewById(R.id.et_user);
        userID.setHint(R.string.user_name);
        userID.setSingleLine(true);
        userID.setLayoutParams(EditTextParams);
        //填充用户名
        userID.setText(user_ID);
        userID.addTextChangedListener(userNameWatcher);

        //密码输入框
        password = (EditText) findViewById(R.id.et_password);
        password.setHint(R.string.password);
        password.setSingleLine(true);
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //填充密码
        password.setText(user_password);
        // This params object is shared with userID, so the 1px top margin applies to both fields.
        EditTextParams.setMargins(0, 1, 0, 0);
        password.setLayoutParams(EditTextParams);
        password.addTextChangedListener(passWordWatcher);

        // Height is width × 0.11159, so 1080px gives 120px. The same object is reused by the
        // login, register and identity-login buttons.
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 
                (int) (metrics.widthPixels * 0.11159));//按钮高度，屏幕宽度百分比

        //登录按钮
        mLogin_btn = (Button) findViewById(R.id.btn_login);
        mLogin_btn.setLayoutParams(btnParams);
        mLogin_btn.setOnClickListener(mListener);

        RelativeLayout regisBtnLayout = (RelativeLayout) findViewById(R.id.rl_regis_btn_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is width × 0.05, so 1080px gives 54px. These params are also applied to the
        // identity-login layout.
        layoutParams.setMargins(0, (int) (metrics.widthPixels * 0.05), 0, 0);
        regisBtnLayout.setLayoutParams(layoutParams);
        
        Button regisBtn = (Button) findViewById(R.id.btn_to_regis);
        regisBtn.setLayoutParams(btnParams);
        findViewById(R.id.rl_identityLogin_btn_layout).setLayoutParams(layoutParams);
        //设置注册按钮点击事件
        regisBtn.setOnClickListener(mListener);
        
        Button identityLoginBtn = (Button) findViewById(R.id.btn_to_identityLogin);
        identityLoginBtn.setLayoutParams(btnParams);
        //设置身份登录按钮点击事件
        identityLoginBtn.setOnClickListener(mListener);
                
        FrameLayout.LayoutParams btm_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 
                (int) (this.metrics.heightPixels * LOGIN_BTN_SCALE));
        btm_params.setMargins(0, (int) (0.0F*this.metrics.density),0,0);

        //清空用户名按钮
        cleanUserName = (FrameLayout) findViewById(R.id.fl_login_clean_username);
        // Shows the clear button only when a prefilled value exists. After that, userNameWatcher
        // keeps it in step with the text.
        if("".equals(user_ID)){
        	cleanUserName.setVisibility(View.INVISIBLE);
        }else{
        	cleanUserName.setVisibility(View.VISIBLE);
        }
        cleanUserName.setOnClickListener(mListener);

        //清空密码按钮
        cleanPassWord = (FrameLayout) findViewById(R.id.fl_login_clean_password);
        if("".equals(user_password)){
        	cleanPassWord.setVisibility(View.INVISIBLE);
        }else{
        	cleanPassWord.setVisibility(View.VISIBLE);
        }
        cleanPassWord.setOnClickListener(mListener);
        
        View btn_back = findViewById(R.id.fl_login_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        // 初始化登录弹出dialog
        progressDialog = new Dialog(this, R.style.progress_dialog);
        // Shows "登录中" while a request runs. login()'s response callback dismisses it.
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("登录中，请稍候");
        //初始化弹框
        initPopupWindows();
        environment = (TextView) findViewById(R.id.change_environment);
        // Opens the environment dialog and resets the counter that changeEnvironment uses.
        environment.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				mMaterialDialog.show();
				clickDialog = 0;
			}
		});
        //测试地址下显示切换环境按钮
        if("http://192.168.32.237:8901".equals(RLIapi.HOST_PORT)){
        	environment.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Label on the login screen whose text the dialog's radio choices update.
	 */
	private TextView environment;
    /**
     * 初始化选择地址的弹框
     */
    private void initPopupWindows(){
    	 // Built once per activity. Its choices rewrite the static RLIapi fields, which affects
    	 // every later request in the process, not just this screen.
    	 mMaterialDialog = new MaterialDialog(this);
    	//初始化View
    	LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_address, null);

 		RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.rg_select_address);
 		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				LogUtils.logi("被点击的ID是"+checkedId);
				// Each case sets the API base and the web-module URL together, updates the label
				// and closes the dialog. The development case shows no toast.
				switch (checkedId) {
				case R.id.rb_8888:
					RLIapi.HOST_PORT = "http://192.168.32.230:8888";
					RLIapi.MODULE_URL = "http://192.168.32.230:8889/admin/WebView/IndexWebView";
					environment.setText("当前环境:开发");
					mMaterialDialog.dismiss();
					break;
				case R.id.rb_8901:
					RLIapi.HOST_PORT = "http://192.168.32.237:8901";
					RLIapi.MODULE_URL = "http://192.168.32.237:8900/admin/WebView/IndexWebView";
					Toast.makeText(LoginActivity.this, "修改成功，请重新登陆账号",
							Toast.LENGTH_SHORT).show();
					environment.setText("当前环境:测试");
					mMaterialDialog.dismiss();
					break;
				case R.id.rb_8912:
					RLIapi.HOST_PORT = "http://203.0.113.10:8912";
					RLIapi.MODULE_URL = "http://app.example:8911/admin/WebView/IndexWebView";
					Toast.makeText(LoginActivity.this, "修改成功，请重新登陆账号",
							Toast.LENGTH_SHORT).show();
					environment.setText("当前环境:正式");
					mMaterialDialog.dismiss();

					break;
				default:
					break;
				}
			}
		});
 		mMaterialDialog.setView(layout);
 		mMaterialDialog.setCanceledOnTouchOutside(true);
 		// Declared final so the click listener below can read it.
 		final EditText editText = (EditText) layout.findViewById(R.id.et_environment);
 		 layout.findViewById(R.id.btn_environment).setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				// The typed text replaces only HOST_PORT, used as typed. MODULE_URL and the label
 				// keep their previous values.
 				RLIapi.HOST_PORT = editText.getText().toString();
 				//关闭窗口
 				mMaterialDialog.dismiss();
 			}
 		});
    }
    
	/**
	 * 切换环境
	 */
	@SuppressWarnings("unused")
	private void changeEnvironment(TextView version) {
		// 设置地址的按钮
		version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click raises the count. On the fifth click (count > 4) the dialog opens and
				// the count returns to 0.
				clickDialog++;
				LogUtils.logi("clickDialog =" + clickDialog);
				if (clickDialog > 4) {
					LogUtils.logi("进来 =" + clickDialog);
					mMaterialDialog.show();
					clickDialog = 0;
				}
			}
		});
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked locks both input fields; unchecked unlocks them.
		if (isChecked) {
			userID.setEnabled(false);
			password.setEnabled(false);
		} else {
			userID.setEnabled(true);
			password.setEnabled(true);
		}
	}
    
    /**
	 * 消息处理
	 */
	private Handler mHandler = new Handler(){
		// Created on the activity's thread, so login() runs on the main thread whatever the
		// message's what value. The login button posts -1 with a 0 delay, so login runs on a later
		// main-loop turn, not inside the click handler.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			login();
		}
		
	};
    
    /**
     * 登录方法
     */
    private void login(){
    	// Stored in the fields because the success callback saves these same values to
    	// preferences.
    	user_ID = userID.getText().toString();
    	user_password = password.getText().toString();
    	// The "both empty" message is checked first, so the single-field messages appear only when
    	// exactly one field is blank.
    	if("".equals(user_ID)&&"".equals(user_password)){
    		Toast.makeText(LoginActivity.this, R.string.toast_un_and_pw_null, Toast.LENGTH_SHORT).show();
		}else if("".equals(user_ID)){
    		Toast.makeText(LoginActivity.this, R.string.toast_username_null, Toast.LENGTH_SHORT).show();
    	}else if("".equals(user_password)){
    		Toast.makeText(LoginActivity.this, R.string.toast_password_null, Toast.LENGTH_SHORT).show();
    	}else{
    		//拼接出请求登陆接口的访问格式
    		login_path = RLIapi.HOST_PORT.concat("/Api/V2/User/Login").concat("?").concat("appLoginID=")
    				.concat(Uri.encode(user_ID)).concat("&").concat("password=").concat(Uri.encode(user_password));

    		progressDialog.show();
    		//日志中不输出密码
    		LogUtils.logi("path ="+login_path.substring(0, login_path.indexOf("&password=")));
    		//okHttp方式请求登陆接口
    		HttpRequestUtils.okHttpUtilsRequest(login_path, new RequestCallback() {
				
				@Override
				public void onResponse(String response) {
					LogUtils.logi(response.toString());
					UserLoginBean userLogin = JSON.parseObject(response.toString(), UserLoginBean.class);
					LogUtils.logi("userLogin ="+userLogin.toString()) ;
					// Dismissed before the IsSuccess branch so the dialog closes on either
					// outcome.
					progressDialog.dismiss();

					if (userLogin.IsSuccess) {
						//保存用户信息到手机
						initUserInfo(userLogin);
						Pref_utils.putString(getApplicationContext(), "userId", user_ID);
						Pref_utils.putString(getApplicationContext(), "password", user_password);
						EventBus.getDefault().post(new UserLoginEvent());
						Intent toMainActivity = new Intent(LoginActivity.this, NewMainActivity.class);
						// CLEAR_TOP with SINGLE_TOP removes activities above an existing
						// NewMainActivity and reuses that instance instead of creating another.
						toMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(toMainActivity);
						finish();
					}
					Toast.makeText(getApplicationContext(), userLogin.Message, Toast.LENGTH_SHORT).show();
				}
			});

    	}
    }
    
    /**
	 * 填充初始化用户信息(全局)
	 * 
	 * @param login
	 */
	public static void initUserInfo(UserLoginBean login) {

		// login must be non-null. Both the user and the current department start as the login's
		// department, and MyConfig.accentGroupData must already exist for the group calls below.
		MyConfig.userLogin = login;
		MyConfig.appUserName = login.Name;
		MyConfig.appUserID = login.ID;
		MyConfig.isMember = login.IsMember;
		MyConfig.isVerifyed = login.IsVerifyed;
		MyConfig.userDeptID = login.DeptID;
		MyConfig.currDeptID = login.DeptID;
		MyConfig.deptName = login.DeptName;
		MyConfig.currDeptName = login.DeptName;
		MyConfig.mineID = login.MineID;
		MyConfig.deptType = login.DeptType;

		MyConfig.accentGroupData.setGroupID(MyConfig.userLogin.GroupID);
		MyConfig.accentGroupData.setGroupRelationID(MyConfig.userLogin.GroupRelationID);
	}
	
	/**
     * 初始化用户信息，个人信息api会用到
     */
	public static void setUserDictionary(){
		// Reads the MyConfig values, so it only gives the logged-in user's data after initUserInfo
		// has run. Phone and address are added only when userLogin is set.
		MyConfig.UserDictionary.put("userID", MyConfig.appUserID);	
		MyConfig.UserDictionary.put("userName", MyConfig.appUserName);
		MyConfig.UserDictionary.put("userDeptID", MyConfig.userDeptID);
		MyConfig.UserDictionary.put("userDeptName", MyConfig.deptName);
		MyConfig.UserDictionary.put("currentDeptID", MyConfig.currDeptID);
		MyConfig.UserDictionary.put("currentDeptName", MyConfig.currDeptName);
		MyConfig.UserDictionary.put("isMember",MyConfig.isMember);
		MyConfig.UserDictionary.put("mineID",MyConfig.mineID);
		if(MyConfig.userLogin != null){
			MyConfig.UserDictionary.put("userPhone",MyConfig.userLogin.Telphone);
			MyConfig.UserDictionary.put("userAddress",MyConfig.userLogin.Address);
		}
	}
    
    /**
     * 登录事件
     * @param event
     * 事件的类是IdentityLoginEvent
     */
    @Subscribe
    public void IdentityLoginEvent(IdentityLoginEvent event){
    	// Closes this screen when the identity login flow posts IdentityLoginEvent.
    	finish();
    }
    
    /**
     * 实现文本框变化的事件监听
     */
    //用户名事件监听
    private TextWatcher userNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // The clear button shows whenever the field is non-empty. start > 0 already implies
            // text exists, and an empty field hides the button.
            if(start>0){
                cleanUserName.setVisibility(View.VISIBLE);
            }else if(s.length()>0){
            	cleanUserName.setVisibility(View.VISIBLE);
            }else{
                cleanUserName.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //密码事件监听
    private TextWatcher passWordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
            // Same rule as the user-name watcher, for the password clear button.
            if(start>0){
                cleanPassWord.setVisibility(View.VISIBLE);
            }else if(s.length()>0){
            	cleanPassWord.setVisibility(View.VISIBLE);
            }else{
                cleanPassWord.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
  //-------------------------------------加密算法---------------------------------------
    /**
     * MD5摘要，返回16进制字符串
     * @param plaintext
     * @return
     * @throws NoSuchAlgorithmException
     */
    public String getMd5FormString(String plaintext) throws NoSuchAlgorithmException{
        // 生成一个MD5加密计算摘要
        MessageDigest md5=MessageDigest.getInstance("MD5"); 
        //计算md5函数
        md5.update(plaintext.getBytes());
        // MD5 gives 16 bytes, which become 32 hex characters. getBytes uses the platform default
        // charset.
        byte[] secretBytes = md5.digest(); 
        
        return toHexString(secretBytes);
    }

    /**
	 * 字节数组转换为16进制字符串
	 * 
	 * @param data
	 *            字节数组
	 * @return 16进制字符串
	 */
	public static String toHexString(byte[] data) {

		StringBuffer strbuf = new StringBuffer();

		for (int i = 0; i < data.length; i++) {
			// Masking turns a signed byte into 0..255, so -1 becomes 255, which gives "ff".
			int value = data[i] & 0xFF;
			// Pads single-digit values, so 10 becomes "0a" and each byte always takes two
			// characters.
			if (value < 0x10) {
				strbuf.append("0");
			}
			strbuf.append(Integer.toHexString(value));
		}
		return strbuf.toString();
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		//页面可见时发送网络状态广播
		Intent intent = new Intent();
		// Sends the broadcast the receiver from onCreate listens for, so the network state is
		// rechecked each time the screen shows.
		intent.setAction("cn.com.torvivex.broadcast.NETWORKINFO");
		sendBroadcast(intent);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver and register calls in onCreate.
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }
    
    
    /** 点击监听 */
	private MyListener mListener;
    
    private class MyListener extends NoDoubleClickListener {

		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
			case R.id.fl_login_clean_username:
                if(userID!=null){
                	userID.setText("");
                }
				break;
			case R.id.fl_login_clean_password:
                if(password!=null){
                	password.setText("");
                }
				break;
			case R.id.btn_login:
				// Goes through mHandler rather than calling login() directly; see handleMessage.
				mHandler.sendEmptyMessageDelayed(-1, 0L);
				break;
			case R.id.btn_to_regis:
                //跳转到注册页面
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_to_identityLogin:
				// This case has no break, so it falls into default, which only breaks.
				Intent identityLogin = new Intent(LoginActivity.this, TFPLoginActivity.class);
				startActivity(identityLogin);
			default:
				break;
			}
		}
	}
}
