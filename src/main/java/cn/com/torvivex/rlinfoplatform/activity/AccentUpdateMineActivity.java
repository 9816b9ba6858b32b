/*
 * Edits the user's group profile: name, signature and head image. The fields are pre-filled from
 * MyConfig.accentMineData. Tapping the image label checks storage and camera permissions and opens
 * a one-image picker, whose result comes back through onActivityResult as the new head image.
 * Saving validates both text fields, encodes any picked image into a string, and posts everything
 * to UpdateMine. On a reported success it posts an UPDATE_MINE AccentEvent, so the group screen
 * refetches, and then closes.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.AccentMineBean;
import cn.com.torvivex.rlinfoplatform.eventbus.AccentEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.ImageLoader;
import cn.com.torvivex.rlinfoplatform.utils.ImageUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_update_mine)
public class AccentUpdateMineActivity extends AppCompatActivity {

    /**
     * Request code handed to the picker and matched in onActivityResult to recognise its result.
     */
    public final int REQUEST_IMAGE = 10080;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.et_updateMine_name)
    EditText mName;
    @ViewById(R.id.et_updateMine_autograph)
    EditText mAutograph;
    @ViewById(R.id.iv_updateMine_headImg)
    CircleImageView mHeadImg;
    /**
     * One Toast is reused for validation messages, so repeated taps replace its text instead of
     * queuing new toasts.
     */
    private Toast toast;
    /**
     * Path of the picked image. It stays null until a pick succeeds, and only then does the save
     * send an image.
     */
    private String mselectHeadImg;

    @AfterViews
    void init() {

        toolbar.setTitle("修改资料");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        // Precondition: accentMineData must already hold a bean, as set after a GetMineNew
        // response. A null here fails at getName.
        AccentMineBean mineBean = MyConfig.accentMineData;
        mName.setText(mineBean.getName());
        mAutograph.setText(mineBean.getAutograph());
        String headImage = mineBean.getHeadImage();
        // An empty image URL skips Glide and leaves whatever the layout shows.
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(this).load(headImage).into(mHeadImg);
        }

    }

    @Click(R.id.tv_updateMine_headImg)
    public void selectHeadImg() {
        boolean permission = getPermission();
        if (permission) {
            // count(1) limits the picker to a single image, which is why onActivityResult reads
            // only index 0.
            MultiImageSelector
                    .create()
                    .count(1)
                    .start(this, REQUEST_IMAGE);
        }
    }
    @Click(R.id.btn_updateMine_save)
    public void updateMineInfo() {
        String name = mName.getText().toString();
        // Name is checked before signature. The first empty field shows its message and returns,
        // so no request is sent.
        if (TextUtils.isEmpty(name)) {
            if (toast == null) {
                toast = Toast.makeText(this, "请输入您要修改的昵称", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请输入您要修改的昵称");
            }
            toast.show();
            return;
        }
        String autograph = mAutograph.getText().toString();
        if (TextUtils.isEmpty(autograph)) {
            if (toast == null) {
                toast = Toast.makeText(this, "请输入您要修改的签名", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请输入您要修改的签名");
            }
            toast.show();
            return;
        }
        // Without a newly picked image, headImage is sent as this empty string.
        String imagesJsonParams = "";
        if (!TextUtils.isEmpty(mselectHeadImg)) {
            // ImageLoader derives a scale from the file and the 550000 limit. ImageUtils then
            // turns the image at that scale into the string sent as headImage.
            int scale = ImageLoader.getInstance().getScale(mselectHeadImg, 550000);
            imagesJsonParams = ImageUtils.getImgBinaryString(mselectHeadImg, scale);
        }

        String path = RLIapi.HOST_PORT.concat("/Api/Group/UpdateMine");
        // Sent as form parameters. mineID comes from the stored bean's ID, not from
        // MyConfig.mineID.
        OkHttpUtils
                .post()
                .url(path)
                .addParams("mineID", MyConfig.accentMineData.getID())
                .addParams("headImage", imagesJsonParams)
                .addParams("name", name)
                .addParams("autograph", autograph)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" + e.toString());
                        // A network failure shows a toast and leaves the form open for another
                        // try.
                        Toast.makeText(AccentUpdateMineActivity.this, R.string.toast_nonetwork, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("response =" + response);
                        JSONObject object = JSON.parseObject(response);
                        Boolean isSuccess = object.getBoolean("IsSuccess");
                        String message = object.getString("Message");
                        // Only a true IsSuccess shows the server's Message and closes the screen.
                        // On a false result nothing is shown and the form stays open.
                        if (isSuccess) {
                            Toast.makeText(AccentUpdateMineActivity.this, message, Toast.LENGTH_SHORT).show();
                            //发送
                            EventBus.getDefault().post(new AccentEvent(AccentEvent.UPDATE_MINE));
                            // The UPDATE_MINE event just posted makes AccentActivity call
                            // getMineInfo, reloading the edited profile into accentMineData.
                            AccentUpdateMineActivity.this.finish(); //关闭
                        }
                    }
                });
    }

    private boolean getPermission() {
        // Both storage read and camera must already be granted. If either is missing, the picker
        // does not open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            //没有权限,提示用户
            LogUtils.logi("没有权限");
            // Only checks and warns. It returns false after the toast, and selectHeadImg then
            // skips the picker.
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            Toast.makeText(this, "选择图片请先开启存储和摄像头的权限", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Click(R.id.toolbar_left_layout)
    void ClickBackBtn() {
        //关闭页面
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so an earlier selection stays in
        // place.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            // The path is kept for updateMineInfo to encode and is previewed right away.
            mselectHeadImg = path.get(0);
            //显示图片
            Glide.with(this).load(mselectHeadImg).into(mHeadImg);
        }
    }

}
