/*
 * Hosts the app's five bottom tabs (home, community voice, search, notifications, personal
 * center). Each tab has one fragment that is added once to a single container and afterwards only
 * shown or hidden. The visible tab's index lives in lastPosition, which is saved across
 * recreation, read back in onCreate and used to move the tab highlight back when a login prompt is
 * dismissed. Tabs 1 to 3 and the community-voice event need a non-empty MyConfig.appUserID.
 * onCreate also requests runtime permissions and asks the server for a newer version, which can
 * lead to downloading an APK, matching its signatures against the installed app and handing it to
 * the installer.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.UpDataBean;
import cn.com.torvivex.rlinfoplatform.common.BaseCommunityReplyActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.AppEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.UserLogoutEvent;
import cn.com.torvivex.rlinfoplatform.fragment.CommunityVoiceFragment;
import cn.com.torvivex.rlinfoplatform.fragment.MainPageFragment;
import cn.com.torvivex.rlinfoplatform.fragment.MainPageNotifyFragment;
import cn.com.torvivex.rlinfoplatform.fragment.MainPageSearchFragment;
import cn.com.torvivex.rlinfoplatform.fragment.UserInfoFragment;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * addSubmitBtnWatcher(), called from init, is not declared here, so it comes from
 * BaseCommunityReplyActivity or one of its ancestors.
 */
public class NewMainActivity extends BaseCommunityReplyActivity {


    /**
     * Every fragment is added to this container and stays there; switching only changes
     * visibility.
     */
    @BindView(R.id.fl_main_fragment)
    FrameLayout mLayout;
    @BindView(R.id.tb_main_tab)
    TabLayout mTab;

    /**
     * Read once after the first layout pass and used only to pass a height to the main page
     * fragment.
     */
    private int mTabHeight;
    /**
     * Parallel to mTabName: index i gives the icon and label of tab i, and the same index picks
     * the fragment in switchFargment and is what lastPosition stores.
     */
    private int[] mTabImgRes = {R.drawable.main_tab_homepage, R.drawable.main_tab_community, R.drawable.main_tab_search, R.drawable.main_tab_notice, R.drawable.main_tab_mine};
    private String[] mTabName = {"主页", "乡音", "搜索", "通知", "个人中心"};
    /**
     * The five fragment fields are either created in onCreate or, after recreation, looked up by
     * the class-name tag they were added with, so those tags must stay the fully qualified class
     * names.
     */
    private MainPageFragment mainPageFragment;

    @BindColor(R.color.text_color2)
    int textColor2;
    private CommunityVoiceFragment communityVoiceFragment;
    private MainPageSearchFragment mainPageSearchFragment;
    private MainPageNotifyFragment mainPageNotifyFragment;
    private UserInfoFragment userInfoFragment;
    private FragmentManager fragmentManager;
    /**
     * Index of the tab whose fragment is on screen; starts at 0 (home), is saved in
     * onSaveInstanceState and only changes when a switch is actually allowed.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);
        // This registration is undone in onDestroy; the three @Subscribe methods below receive
        // events only in between.
        EventBus.getDefault().register(this);

        final View rootView = findViewById(android.R.id.content);
        // The tab bar has no height until it has been laid out, so its height is read in a
        // one-shot global layout callback; by the time it runs, onCreate has returned and
        // mainPageFragment is assigned.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is pushed only once;
                // removeOnGlobalLayoutListener needs API 16, hence the annotation.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View line = findViewById(R.id.v_main_line);
                mTabHeight = mTab.getHeight();
                // The main page gets the tab bar height plus the divider height, so a 56 px tab
                // bar and a 1 px line give 57.
                mainPageFragment.setTabHeight(mTabHeight + line.getHeight());
            }
        });

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fresh start builds all five fragments and commits them with only home visible; on
        // recreation the fragment manager has already restored them, and adding them again would
        // put duplicates in the container.
        if (savedInstanceState == null) {
            //创建fragment
            mainPageFragment = new MainPageFragment();
            communityVoiceFragment = new CommunityVoiceFragment();
            mainPageSearchFragment = new MainPageSearchFragment();
            mainPageNotifyFragment = new MainPageNotifyFragment();
            userInfoFragment = new UserInfoFragment();

            transaction
                    .add(R.id.fl_main_fragment, mainPageFragment, mainPageFragment.getClass().getName())
                    .add(R.id.fl_main_fragment, communityVoiceFragment, communityVoiceFragment.getClass().getName())
                    .add(R.id.fl_main_fragment, mainPageSearchFragment, mainPageSearchFragment.getClass().getName())
                    .add(R.id.fl_main_fragment, mainPageNotifyFragment, mainPageNotifyFragment.getClass().getName())
                    .add(R.id.fl_main_fragment, userInfoFragment, userInfoFragment.getClass().getName())
                    .show(mainPageFragment)
                    .hide(communityVoiceFragment)
                    .hide(mainPageSearchFragment)
                    .hide(mainPageNotifyFragment)
                    .hide(userInfoFragment)
                    .commit();
        }else {
            // Restored fragments are found by the same tags used when they were first added.
            mainPageFragment = (MainPageFragment) fragmentManager.findFragmentByTag(MainPageFragment.class.getName());
            communityVoiceFragment = (CommunityVoiceFragment) fragmentManager.findFragmentByTag(CommunityVoiceFragment.class.getName());
            mainPageSearchFragment = (MainPageSearchFragment) fragmentManager.findFragmentByTag(MainPageSearchFragment.class.getName());
            mainPageNotifyFragment = (MainPageNotifyFragment) fragmentManager.findFragmentByTag(MainPageNotifyFragment.class.getName());
            userInfoFragment = (UserInfoFragment) fragmentManager.findFragmentByTag(UserInfoFragment.class.getName());
            //横竖屏切换的时候记住当前显示的fragment
            lastPosition = savedInstanceState.getInt("lastPosition");
            // Position 0 only shows home, in its own transaction; every other branch hides all but
            // the saved tab, so what is on screen matches lastPosition.
            if (lastPosition == 0) {
                fragmentManager.beginTransaction().show(mainPageFragment).commit();
            } else if (lastPosition == 1) {
                transaction
                        .hide(mainPageFragment)
                        .show(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
            } else if (lastPosition == 2) {
                transaction
                        .hide(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .show(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
            } else if (lastPosition == 3) {
                transaction
                        .hide(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .show(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
            } else if (lastPosition == 4) {
                transaction
                        .hide(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .show(userInfoFragment);
                transaction.commit();
            }
        }
        // Must run after lastPosition is restored, because initTab selects that tab.
        init();
        // Both the permission request and the version check run on every creation, rotation
        // included.
        getPermission();
        checkVersion();

    }

    private void init() {
        //初始化底部的tab
        initTab();

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // position is the same index used by mTabImgRes and switchFargment.
                int position = tab.getPosition();
                LogUtils.logi("position =" + position);
                //乡音  搜索 通知只有登录才能看
                if ((position == 1 || position == 2 || position == 3)
                        && (TextUtils.isEmpty(MyConfig.appUserID))) {
                    // lastPosition stays unchanged, so the dialog's buttons can move the highlight
                    // back to the fragment still on screen.
                    showLoginDialog();
                } else {
                    lastPosition = position;
                    // Switching only happens here; onTabReselected does nothing, so tapping the
                    // current tab leaves its fragment as it is.
                    switchFargment(position);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        addSubmitBtnWatcher();

    }

    /**
     * Builds the five tabs before init attaches the selection listener.
     */
    private void initTab() {
        mTab.setTabMode(TabLayout.MODE_FIXED);
        // A zero-height indicator hides the underline, so the selected look comes only from each
        // custom view's selected state.
        mTab.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < mTabImgRes.length; i++) {
            TabLayout.Tab tab = mTab.newTab();
            // Every tab uses the same custom layout, filled with the icon and label at index i.
            tab.setCustomView(R.layout.item_main_tab_layout);
            ((ImageView) tab.getCustomView().findViewById(R.id.iv_tab_img)).setImageResource(mTabImgRes[i]);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name)).setText(mTabName[i]);
            mTab.addTab(tab);
        }

        // Tab 0's view is marked selected directly, then the tab at lastPosition is selected. The
        // listener is added only after initTab returns, so this select does not switch fragments;
        // onCreate has already shown the right one.
        mTab.getTabAt(0).getCustomView().setSelected(true);
        // 重建时选中仍在显示的页签
        mTab.getTabAt(lastPosition).select();
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button, and either button moves
     * the highlight back to lastPosition, because onTabSelected did not switch.
     */
    private void showLoginDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
        builder.setTitle("提示");
        builder.setMessage("使用此模块需要先登录账号");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After 100 ms, selecting lastPosition runs onTabSelected again with that index,
                // which shows its fragment again.
                mTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTab.getTabAt(lastPosition).select();
                    }
                }, 100);

            }
        });

        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 标记回到仍在显示的页签，登录后页签与内容一致
                mTab.getTabAt(lastPosition).select();
                // LoginActivity opens only after the highlight is restored, so on return the
                // selected tab matches the visible fragment.
                Intent intent = new Intent(NewMainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 切换显示的fragment
     *
     * @param curFragment
     */
    public void switchFargment(int curFragment) {

        // Each call builds a new fade transaction that shows one fragment and hides the other
        // four. An index outside 0 to 4 matches no case, the transaction is never committed, and
        // nothing changes.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        LogUtils.logi("switchFargment =" + curFragment);
        switch (curFragment) {
            case 0:
                transaction.show(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
                break;
            case 1:
                transaction.hide(mainPageFragment)
                        .show(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
                break;
            case 2:
                transaction.hide(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .show(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
                break;
            case 3:
                transaction.hide(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .show(mainPageNotifyFragment)
                        .hide(userInfoFragment);
                transaction.commit();
                break;
            case 4:
                transaction.hide(mainPageFragment)
                        .hide(communityVoiceFragment)
                        .hide(mainPageSearchFragment)
                        .hide(mainPageNotifyFragment)
                        .show(userInfoFragment);
                transaction.commit();
                break;
        }
    }


    /**
     * Reads the installed versionCode and asks the server whether an update exists; if the package
     * lookup fails, the code sent stays 0.
     */
    public void checkVersion() {
        PackageManager packageManager = getPackageManager();
        //获取包管理者对象
        int versionCode = 0;
        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            LogUtils.logi("versionCode =" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String path = RLIapi.HOST_PORT.concat("/Api/System/CheckVersion");
        // For example, versionCode 12 gives HOST_PORT +
        // "/Api/System/CheckVersion?versionCode=12&applicationCode=Android".
        path = path.concat(String.format("?versionCode=%d&applicationCode=Android", versionCode));
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path,
                new RequestCallback() {
                    @Override
                    public void onResponse(String response) {
                        // fastjson parses the body into UpDataBean; isSuccess() being true is what
                        // opens the update dialog, along with the force flag and download URL.
                        UpDataBean upDataBean = JSON.parseObject(response, UpDataBean.class);
                        LogUtils.logi("是否升级:" + upDataBean.toString());
                        if (upDataBean.isSuccess()) {
                            //版本升级
                            LogUtils.logi("upDataBean.getDownLoadUrl()" + upDataBean.getDownLoadUrl());
                            initUpdataPopup(upDataBean.isMustUpdate(), upDataBean.getDownLoadUrl());
                        }
                    }
                });
    }


    /**
     * 是否强制更新
     *
     * @param mustUpdate
     */
    private void initUpdataPopup(boolean mustUpdate, final String downLoadUrl) {
        // A forced update hides the decline button and blocks cancelling with back or an outside
        // tap, so only the update button remains.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View popView = LayoutInflater.from(this).inflate(R.layout.updata_dialog, null);
        builder.setView(popView);
        final AlertDialog upDataPopup = builder.create();
        final Button doNotUpgrade = (Button) popView.findViewById(R.id.btn_no_updata);
        if (mustUpdate) {
            upDataPopup.setCancelable(false);
            doNotUpgrade.setVisibility(View.GONE);
        } else {
            // For an optional update, declining just closes the dialog; NoDoubleClickListener
            // filters out repeated taps.
            doNotUpgrade.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    LogUtils.logi("onNoDoubleClick");
                    upDataPopup.dismiss();
                }
            });

        }
        final Button upData = (Button) popView.findViewById(R.id.btn_updata);
        upData.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //获取网络状态的系统服务
                ConnectivityManager manger = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                //获取活动的网络连接信息对象或者null
                NetworkInfo networkInfo = manger.getActiveNetworkInfo();
                // With no active network only a toast appears and the dialog stays open; a network
                // that exists but is not connected falls through with no action.
                if (networkInfo == null) {
                    //没有网络
                    Toast.makeText(NewMainActivity.this, R.string.toast_nonetwork, Toast.LENGTH_SHORT).show();
                } else {
                    //判断网络是否连接
                    if (networkInfo.isConnected()) {
                        //判断具体连接的网络类型
                        //getType : 返回一个整数分组ConnectivityManager的类型，例如TYPE_WIFI和TYPE_MOBILE
                        int type = networkInfo.getType();
                        LogUtils.logi("type =" + type);
                        // On a non-Wi-Fi connection the first tap only warns about data use and
                        // swaps this button's listener, so the second tap downloads; on Wi-Fi the
                        // first tap downloads at once.
                        if (type != ConnectivityManager.TYPE_WIFI) {
                            //不是WIFI
                            LogUtils.logi("没有wifi");
                            TextView message = (TextView) popView.findViewById(R.id.tv_updata_dialog);
                            message.setText("您现在不是使用wifi状态，更新版本需要较多流量，您需要现在更新吗？");
                            // The replacement listener skips the network check, so it downloads
                            // even if the connection changed after the warning.
                            upData.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    downloadNewVersion(downLoadUrl);
                                    upDataPopup.dismiss();
                                }
                            });
                        } else {
                            /*
                            下载更新安装包
                             */
                            downloadNewVersion(downLoadUrl);
                            // Once the download starts, the update dialog gives way to the
                            // progress dialog.
                            upDataPopup.dismiss();

                        }
                    }
                }


            }
        });

        upDataPopup.show();
    }


    /**
     * Shows a progress dialog that cannot be cancelled and downloads the APK under a fixed name
     * into renli/download on external storage. On success it checks the file against this app's
     * package and signatures before opening the installer.
     */
    private void downloadNewVersion(String path) {
        View view = LayoutInflater.from(this).inflate(R.layout.notification, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_notifi);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("正在升级中，请稍后");
        builder.setView(view);

        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.show();
        // Reset so that the throttle in inProgress counts from the start of this download.
        mDownLoadStartMillis = System.currentTimeMillis();

        //发起下载
        OkHttpUtils.get()
                .url(path).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/renli/download", "从化·仁里集.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error type is recognised from its text; a FileNotFoundException gets
                        // a toast about the file-saving permission. Every error closes the
                        // progress dialog.
                        boolean fileNotFound = e.toString().contains("java.io.FileNotFoundException");
                        LogUtils.logi("onError" + e.toString());
                        if (fileNotFound) {
                            Toast.makeText(NewMainActivity.this, "无法将更新包保存到本地文件，请检查是否禁止本应用保存文件的权限", Toast.LENGTH_SHORT).show();
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // A file whose package name or signatures do not match the installed app
                        // is deleted and never handed to the installer.
                        if (!isSignedAsThisApp(response)) {
                            LogUtils.logi("更新包签名与当前应用不一致");
                            response.delete();
                            Toast.makeText(NewMainActivity.this, "更新包校验失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // A file URI with the APK MIME type asks the system to open the package
                        // installer; NEW_TASK starts it as its own task.
                        intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The progress dialog closes only after the installer has been started.
                        alertDialog.dismiss();

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        long curTimeMillis = System.currentTimeMillis();
                        // The bar is updated at most every 500 ms; progress is a 0 to 1 fraction,
                        // so 0.42 shows as 42.
                        if (curTimeMillis - mDownLoadStartMillis > 500) {
                            mDownLoadStartMillis = curTimeMillis;
                            //显示下载进度
                            progressBar.setProgress((int) (progress * 100));
                        }
                    }

                });

        LogUtils.logi("更新的下载地址是" + path);
    }

    /**
     * Returns true only when the file parses as an APK, declares this app's package name and
     * carries the same set of signatures as the installed app.
     */
    private boolean isSignedAsThisApp(File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null for a file it cannot parse, so unreadable files fail
        // here.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            // Missing or empty signature arrays fail outright, so an unsigned archive can never
            // pass.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and repeats, and Signature.equals compares the raw
            // signature bytes. So archive {A,B} matches installed {B,A}, but {A} does not match
            // {A,B}.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shared by downloadNewVersion and its progress callback to throttle bar updates.
     */
    private long mDownLoadStartMillis;//上次刷新下载进度的时间

    private boolean isAllGranted;
    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_ALL_PERMISSION = 60050;

    /**
     * If any one of the five permissions is missing, all five are requested together; the outcome
     * arrives in onRequestPermissionsResult.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            LogUtils.logi("没有权限");

            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            //申请多个权限
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_CONTACTS
                    },
                    REQUEST_ALL_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ALL_PERMISSION: {
                // Starts true and turns false at the first denial. An empty result array from a
                // cancelled request leaves it true, so no settings prompt follows.
                isAllGranted = true;
                // If request is cancelled, the result arrays are empty.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    // Any denial leads to the prompt to grant permissions in system settings.
                    openAppDetails();
                }
                return;
            }

            default:
                return;
        }
    }

    /**
     * 打开 App的详情设置
     */
    private void openAppDetails() {

        // Offers to open this app's details page in system settings; the cancel button only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("使用本应用需要开启权限，请到 “应用信息 -> 权限” 中授予");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package URI points at this app's own details page; NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that settings screen off the back stack and out of the
                // recents list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();

    }


    /**
     * Other screens post this event to jump to the community-voice tab; it follows the same login
     * rule as tapping the tab.
     */
    @Subscribe
    public void onAppEvent(AppEvent appEvent) {
        LogUtils.logi("onAppEvent =" + appEvent.toString());
        int eventCode = appEvent.getEventCode();
        if (eventCode == AppEvent.SWITCH_COMMUNITY_VOICE) {
            if (TextUtils.isEmpty(MyConfig.appUserID)) {
                showLoginDialog();
            } else {
                // The fragment switches at once and the tab is selected 100 ms later; that
                // selection runs onTabSelected for position 1, which repeats the same switch.
                switchFargment(1);
                mTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTab.getTabAt(1).select();
                    }
                }, 100);

                // Set right away, so state saved before the delayed select already records tab 1.
                lastPosition = 1;
            }
        }
    }


    /**
     * 通知显示提示点
     *
     * @param event
     */
    @Subscribe
    public void setNotifyHint(CommunityVoiceEvent event) {

        // Only SET_MAINPAGE_NOTIFY is handled, and its payload must be an Integer: 1 shows the dot
        // on the notification tab (index 3), -1 hides it, and other values leave it as it is.
        int eventCode = event.getEventCode();
        if (eventCode == CommunityVoiceEvent.SET_MAINPAGE_NOTIFY) {
            int notifyNum = (Integer) event.getObj();
            if (notifyNum == 1) {
                mTab.getTabAt(3).getCustomView().findViewById(R.id.iv_right_point).setVisibility(View.VISIBLE);
            } else if (notifyNum == -1) {
                mTab.getTabAt(3).getCustomView().findViewById(R.id.iv_right_point).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 用户退出登录时删除提示点
     *
     * @param event
     */
    @Subscribe
    public void onUserLogout(UserLogoutEvent event) {
        // Hides the same dot on tab 3 whatever its current state.
        mTab.getTabAt(3).getCustomView().findViewById(R.id.iv_right_point).setVisibility(View.GONE);
    }

    /**
     * Stays true for 1500 ms after a back press, until the handler clears it.
     */
    private boolean isAppExit = false;
    /**
     * Created on the main thread when the activity is built, so its messages run on the main
     * looper; it ignores msg.what and only clears the flag.
     */
    private Handler appExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isAppExit = false;
        }
    };
    /**
     * The what value of the delayed reset message.
     */
    private final int APP_EXIT = 0x65;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 skips auto-repeat events, so holding the back key down does not
        // count as a second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ToastUtils.showShortToast("再按一次退出程序");
            LogUtils.logi("isAppExit =" + isAppExit);
            // A second press within 1.5 s clears the user ID, sends the FINISH broadcast to any
            // receivers of that action, and finishes this activity.
            if (isAppExit) {
                //退出的时候清空MyConfig里面的UserID
                MyConfig.appUserID = "";
                Intent intent = new Intent();
                intent.setAction("cn.com.torvivex.broadcast.FINISH");
                sendBroadcast(intent);
                finish();
            }
            // Every press arms a new reset. Presses at 0 s and 1 s exit; presses at 0 s and 2 s
            // only show the toast again, because the reset fired at 1.5 s.
            appExitHandler.sendEmptyMessageDelayed(APP_EXIT, 1500);
            isAppExit = true;
            return true;//不调用父类的返回键  ，重新定义退出程序规则，
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onCreate to restore the visible fragment and tab.
        outState.putInt("lastPosition", lastPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before LoginActivity.setUserDictionary() runs on every resume, including the
        // return from LoginActivity.
        MyConfig.UserDictionary.clear();
        LoginActivity.setUserDictionary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
