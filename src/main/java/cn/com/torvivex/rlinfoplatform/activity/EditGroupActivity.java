/*
 * Edits an existing group's name and, optionally, its image. The intent extras give the group ID,
 * current name and image URL. The submit icon calls operateGroup, which posts the ID, user ID and
 * name, plus an encoded image string only if a new one was picked. On success it shows the
 * server's message, posts EDIT_GROUP_NAME with the ID and new name, and closes the screen. Picking
 * an image first checks the storage and camera permissions, then opens a single-image selector
 * whose result is handled in onActivityResult.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.listener.NoDoubleClickListener;
import cn.com.torvivex.rlinfoplatform.utils.ImageLoader;
import cn.com.torvivex.rlinfoplatform.utils.ImageUtils;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class EditGroupActivity extends BaseAppCompatActivity {

    private String mGroupID;
    private String mName;
    private String mGroupImg;
    /**
     * Used both as the selector's request code and as the permission request code.
     */
    public final int REQUEST_IMAGE = 10080;
    /**
     * Stays empty until an image is picked; while empty, operateGroup leaves out the groupImage
     * field.
     */
    private String mSelectHeadImg = "";
    @BindView(R.id.iv_editGroup_headImg)
    CircleImageView mHeadImg;
    @BindView(R.id.et_editGroup_name)
    EditText mGroupName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        Intent intent = getIntent();
        mGroupID = intent.getStringExtra("groupId");
        mName = intent.getStringExtra("name");
        // The "data" extra is the current image URL; when it is empty or missing, init shows the
        // default group image.
        mGroupImg = intent.getStringExtra("data");
        init();
    }

    /**
     * 初始化页面
     */
    private void init() {
        initToolbar("设置");
        setRightImgAndText(R.mipmap.submit_icon, "提交");
        getRightImgView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                operateGroup();
            }
        });
        mGroupName.setText(mName);
        // Needs the "name" extra to be present, because its length places the cursor after the
        // last character.
        mGroupName.setSelection(mName.length());    // 设置光标移到末尾
        LogUtils.logi("mGroupImg =" + mGroupImg);
        if (TextUtils.isEmpty(mGroupImg)) {
            ImgLoaderUtils.loadImg(this, R.mipmap.voice_group_img, mHeadImg);
        } else {
            ImgLoaderUtils.loadImg(this, mGroupImg, mHeadImg);
        }
    }

    /**
     * 修改群组信息
     */
    private void operateGroup() {
        String path = RLIapi.HOST_PORT.concat("/Api/Group/OperateGroup");
        JSONObject param = new JSONObject();
        param.put("groupID", mGroupID);
        param.put("mineID", MyConfig.userLogin.MineID);
        param.put("groupName", mGroupName.getText().toString());
        if (!TextUtils.isEmpty(mSelectHeadImg)) {
            // The quality comes from ImageLoader.getScale for the chosen file with the constant
            // 550000, and the file is encoded at that quality.
            int alterQuality = ImageLoader.getInstance().getScale(mSelectHeadImg, 550000);
            param.put("groupImage", ImageUtils.getImgBinaryString(mSelectHeadImg, alterQuality));
        }
        HttpRequestUtils.okHttpUtilsRequest(path, param.toJSONString(), new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBeanV2 jsonCommonBean = JSONObject.parseObject(response, JsonCommonBeanV2.class);
                // On failure nothing is shown and the screen stays open for another try.
                if (jsonCommonBean.IsSuccess) {
                    Toast.makeText(EditGroupActivity.this, jsonCommonBean.Message, Toast.LENGTH_SHORT).show();
                    // Carries the group ID and the new name so that subscribers can update that
                    // group.
                    EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.EDIT_GROUP_NAME, mGroupID, mGroupName.getText().toString()));
                    finish();
                }

            }
        });
    }

    /**
     * 选择新的头像
     */
    @OnClick(R.id.tv_editGroup_selectImg)
    public void selectHeadImg() {
        // When the permissions are missing, getPermission asks for them and returns false, so the
        // user has to tap again once they are granted.
        boolean permission = getPermission();
        if (permission) {
            MultiImageSelector.create().count(1).start(this, REQUEST_IMAGE); // 单图模式
        }
    }

    /**
     * Returns true only when both storage read and camera are granted. Otherwise it requests both
     * under REQUEST_IMAGE, shows a toast and returns false.
     */
    private boolean getPermission() {
        boolean permission = false;
        int readExternalStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // 无存储或摄像头的权限
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            LogUtils.logi("没有权限");
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, REQUEST_IMAGE);
            Toast.makeText(this, "选择图片请先开启存储和摄像头的权限", Toast.LENGTH_SHORT).show();
        } else {
            permission = true;
        }
        return permission;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, keeps the previously chosen image.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                // count(1) limits the selector to one image, so the first path is the chosen one.
                mSelectHeadImg = path.get(0);
                ImgLoaderUtils.loadLocalImg(this, mSelectHeadImg, mHeadImg);// 显示选中的图片
            }
        }
    }
}
