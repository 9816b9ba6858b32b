/*
 * Shows the signed-in user's profile from the shared MyConfig.userLogin object, lets the user pick
 * a new avatar, and posts the edits to the server. initViews fills the fields and makes the
 * toolbar's submit icon call submit. selectHeadImg checks storage and camera permissions and opens
 * a one-image picker, and onActivityResult stores the picked path in mSelectHeadImg. submit builds
 * a query string and a JSON body, adding the avatar only when one was picked. On a successful
 * reply it copies the edited values back into MyConfig.userLogin and posts a CommunityVoiceEvent
 * with UPDATE_MINE.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.ImageLoader;
import cn.com.torvivex.rlinfoplatform.utils.ImageUtils;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心-修改资料页面
 */

public class UserInfoActivity extends BaseAppCompatActivity {

    @BindView(R.id.et_user_name)
    EditText mUserName;
    @BindView(R.id.et_user_autograph)
    EditText mAutograph;
    @BindView(R.id.iv_user_headImg)
    CircleImageView mHeadImg; // 头像
    @BindView(R.id.et_login_name)
    EditText mLoginName;
    @BindView(R.id.et_user_nation)
    TextView mNation;
    @BindView(R.id.et_user_native)
    EditText mNative;
    @BindView(R.id.tv_user_sex)
    TextView mUserSex;
    @BindView(R.id.tv_user_age)
    TextView mAge;
    @BindView(R.id.tv_user_mobile_no)
    TextView mTelPhone;
    @BindView(R.id.et_user_address)
    EditText mAddress;

    /**
     * Sex code sent as the sex query parameter. It stays -1 until initViews sets it to 0 when Sex
     * is 0 and to 1 for any other value, and nothing else on this screen changes it.
     */
    private int mUserSexCode = -1;

    /**
     * Request code passed to the image picker; onActivityResult only handles results that carry
     * this code.
     */
    public final int REQUEST_IMAGE = 10080;
    /**
     * Local path of the picked avatar. Empty means no new photo, so submit leaves personalPhoto
     * out of the body.
     */
    private String mSelectHeadImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initViews();
    }

    private void initViews() {
        initToolbar("修改资料");
        setRightImgAndText(R.mipmap.submit_icon, "提交");
        // The toolbar's right icon acts as the submit button.
        getRightImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交修改的信息
                submit();
            }
        });

        // 根据用户数据填充视图
        UserLoginBean userLogin = MyConfig.userLogin;

        // Fields are read straight from MyConfig.userLogin, so it has to be set before this screen
        // opens.
        mUserName.setText(userLogin.MineName);
        mAutograph.setText(userLogin.MineAutograph);
        String mineHeadImage = userLogin.HeadImage;
        // A stored head image URL wins. Otherwise a default icon is chosen by sex: the man icon
        // when Sex is 0 and the woman icon for any other value.
        if(!TextUtils.isEmpty(mineHeadImage)){
            ImgLoaderUtils.loadImg(this, mineHeadImage, mHeadImg);
        }else{
            if(userLogin.Sex == 0){
                ImgLoaderUtils.loadImg(this, R.mipmap.voice_headicon_man, mHeadImg);
            }else {
                ImgLoaderUtils.loadImg(this, R.mipmap.voice_headicon_woman, mHeadImg);
            }
        }
        mLoginName.setText(userLogin.AppLoginID);
        mTelPhone.setText(userLogin.Telphone);
        mAddress.setText(userLogin.Address);
        // Sex 0 shows 男 with code 0; any other value, such as 2, shows 女 with code 1.
        if(userLogin.Sex == 0){
            mUserSex.setText("男");
            mUserSexCode = 0;
        }else{
            mUserSex.setText("女");
            mUserSexCode = 1;
        }
        // Concatenating with "" turns the int age into text, so 25 becomes "25".
        mAge.setText("" + userLogin.Age);
        mNation.setText(userLogin.Nation);
        mNative.setText(userLogin.Hometown);
    }

    private void submit() {
        String address = mAddress.getText().toString();
        // Address length is the only check. At 51 characters or more, a toast is shown and nothing
        // is sent.
        if (address.length() > 50) {
            Toast.makeText(this, "地址长度请限制在50字符以内", Toast.LENGTH_SHORT).show();
        } else {
            // Query values are URI-encoded so spaces and Chinese text survive in the URL.
            // appLoginID goes into the query as an empty string, while the body carries the login
            // name that was entered.
            String params = String.format("?appUserID=%s&appLoginID=%s&sex=%d&age=%s&nation=%s&birthplace=%s&address=%s",
                    Uri.encode(MyConfig.appUserID), "", mUserSexCode, Uri.encode(mAge.getText().toString()),
                    Uri.encode(mNation.getText().toString()), Uri.encode(mNative.getText().toString()), Uri.encode(address));
            String path = RLIapi.HOST_PORT.concat("/Api/V2/User/AddInfo").concat(params);
            // 基本信息
            JSONObject data = new JSONObject();
            // The JSON body carries the editable profile text. Its appUserID is userLogin.ID,
            // while the query uses MyConfig.appUserID.
            data.put("appUserID", MyConfig.userLogin.ID);
            data.put("appLoginID", mLoginName.getText().toString());
            data.put("mineName", mUserName.getText().toString());
            data.put("mineAutograph", mAutograph.getText().toString());
            data.put("nation", mNation.getText().toString());
            data.put("birthplace", mNative.getText().toString());
            data.put("address", mAddress.getText().toString());
            // 图片
            if(!TextUtils.isEmpty(mSelectHeadImg)){
                // getScale picks a downscale factor for the picked file with a 550000-byte target.
                // getImgBinaryString then returns the string that goes into personalPhoto.
                int scale = ImageLoader.getInstance().getScale(mSelectHeadImg, 550000);//550K
                String imagesJsonParams = ImageUtils.getImgBinaryString(mSelectHeadImg, scale);
                data.put("personalPhoto", imagesJsonParams);
            }
            LogUtils.logi("path =" + path);
            // The body is sent as a JSON string. The reply is read for IsSuccess, Message and
            // ReturnData.
            HttpRequestUtils.okHttpUtilsRequest(path, data.toJSONString(), new RequestCallback() {
                @Override
                public void onResponse(String response) {
                    JSONObject object = JSONObject.parseObject(response);
                    String message = object.getString("Message");
                    // On success the cached login object is updated from the current field values,
                    // not from the reply, so later reads of MyConfig.userLogin see the edits.
                    if(object.getBoolean("IsSuccess")){
                        MyConfig.userLogin.MineName = mUserName.getText().toString();
                        MyConfig.userLogin.AppLoginID = mLoginName.getText().toString();
                        MyConfig.userLogin.MineAutograph = mAutograph.getText().toString();
                        MyConfig.userLogin.Nation = mNation.getText().toString();
                        MyConfig.userLogin.Hometown = mNative.getText().toString();
                        MyConfig.userLogin.Address = mAddress.getText().toString();
                        // The head image URL becomes HOST_PORT followed by the ReturnData string.
                        MyConfig.userLogin.HeadImage = RLIapi.HOST_PORT.concat(object.getString("ReturnData"));
                        EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.UPDATE_MINE));
                    }
                    // The server's Message is shown whether or not the update succeeded.
                    Toast.makeText(UserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 选择头像
     */
    @OnClick(R.id.iv_user_headImg)
    public void selectHeadImg(){
        // 先获取权限
        boolean permission = getPermission();
        // If either permission is missing, the picker stays closed; getPermission has already
        // shown a toast.
        if(permission){
            MultiImageSelector.create()
                    .count(1)   // 最多选择1张图片
                    .start(this, REQUEST_IMAGE);
        }
    }

    /**
     * Returns true only when both READ_EXTERNAL_STORAGE and CAMERA are already granted. Otherwise
     * it logs and shows a toast asking the user to enable them, and returns false.
     */
    private boolean getPermission() {
        boolean hasPermission = false;
        // 检测是否有访问SD卡的权限和照相权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            LogUtils.logi("没有权限");
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            Toast.makeText(this, "选择图片请先开启存储和摄像头的权限", Toast.LENGTH_SHORT).show();
        }
        return hasPermission;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current avatar and mSelectHeadImg
        // unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> imgPathList = data.getStringArrayListExtra("select_result");
            // 只选择了一张图片
            mSelectHeadImg = imgPathList.get(0);
            ImgLoaderUtils.loadLocalImg(this, mSelectHeadImg, mHeadImg);
        }
    }
}
