/*
 * Builds the screen for posting a new dynamic, which holds up to three chosen images, a text body
 * and an optional group to mention, all sent to the server in one POST. init creates three image
 * slots, and setImgToView redraws them from mSelectImgList after each change: a selector result, a
 * DeleteImgEvent or a reset. Tapping a filled slot opens the image detail screen. Tapping the add
 * slot opens the multi-image selector, but only once storage and camera permissions are granted.
 * EventBus brings in group-selection, page-init and image-deletion events, and sends out an
 * ADD_NEW_DYNAMIC event after a successful post.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.AccentGroupListActivity_;
import cn.com.torvivex.rlinfoplatform.activity.ImgListDetailActivity_;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.AccentMineBean;
import cn.com.torvivex.rlinfoplatform.beans.GroupListBean;
import cn.com.torvivex.rlinfoplatform.common.BaseFragment;
import cn.com.torvivex.rlinfoplatform.eventbus.AccentEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.DeleteImgEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.ImageLoader;
import cn.com.torvivex.rlinfoplatform.utils.ImageUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_accent_add_dynamic)
public class AccentAddDynamicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Container that receives the three image slots built in init.
     */
    @ViewById(R.id.ll_accent_imgsLayout)
    LinearLayout mImgLayout;
    @ViewById(R.id.et_accent_content)
    EditText mContent;
    /**
     * Shows the group prompt and the chosen group name; it is hidden when the user is not a group
     * holder.
     */
    @ViewById(R.id.tv_accent_getGroupList)
    TextView mSelectedGroup;

    /**
     * The three slot views in display order; the index equals the tag_img_pos tag and the matching
     * index in mSelectImgList.
     */
    private List<ImageView> mImgViews;
    /**
     * How many more images the selector may return, computed as 3 minus the number already chosen.
     */
    private int selectImgCount;
    /**
     * Stays -1 until a slot is tapped; onActivityResult compares it with the list size to decide
     * between appending and replacing.
     */
    private int selectImgPosition = -1;//识别点击的图片是哪个
    public final int REQUEST_IMAGE = 10080;// 图片选择器的结果识别
    /**
     * Empty until a group is chosen; it is sent as atGroup.
     */
    private String mSelectGroupID = "";
    /**
     * Local file paths of the chosen images, at most three, in slot order.
     */
    ArrayList<String> mSelectImgList;
    /**
     * Index of the next image that upLoadOtherImg sends; resetPage sets it back to 0.
     */
    private int nextImgPosition = 0;// 添加其他图片的进度识别
    /**
     * Sent as dynamicInfoID by upLoadOtherImg.
     */
    private String dataKey;
    /**
     * True while a submit request is in flight, so further taps on submit are ignored.
     */
    private boolean isSubmit = false;
    /**
     * Reused for the empty-content message, so repeated taps update one toast instead of queuing
     * several.
     */
    private Toast toast;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus is registered here, once the views are injected, and unregistered in
        // onDestroy. Because onAccentEvent is sticky, an AccentEvent posted earlier is delivered
        // during this call.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs after view injection. The null check keeps already chosen paths if init runs again, but
     * the slot views are always rebuilt.
     */
    @AfterViews
    void init() {
        if (mSelectImgList == null) {
            mSelectImgList = new ArrayList<>();
        }
        mImgViews = new ArrayList<>();
        DisplayMetrics metrics = RLIApplication.getMetrics();

        // Each slot is a 70dp square with a 10dp left margin, converted to pixels by screen
        // density; at density 2.0 that is 140x140 px with a 20 px margin. All three views share
        // this one params object.
        LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams((int) (70 * metrics.density), (int) (70 * metrics.density));
        imgViewParams.setMargins((int) (10 * metrics.density), 0, 0, 0);

        // Only the first slot starts visible, as the add button; setImgToView reveals the next
        // slot as images are added.
        for (int i = 0; i < 3; i++) {
            ImageView img = new ImageView(mActivity);
            img.setLayoutParams(imgViewParams);
            if (i == 0) {
                img.setImageResource(R.mipmap.add_img_btn);
            } else {
                img.setImageResource(R.mipmap.add_img_btn);
                img.setVisibility(View.GONE);
            }
            // The tag carries the slot index that onClick reads back.
            img.setTag(R.id.tag_img_pos, i);
            img.setOnClickListener(this);
            mImgViews.add(img);
            mImgLayout.addView(img);
        }
    }

    /**
     * A slot whose index is below the list size holds an image, so tapping it opens the detail
     * screen at that position; any other slot acts as the add button.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_img_pos);
        selectImgPosition = position;
        if (mSelectImgList.size() >= position + 1) {
            Intent intent = new Intent(mActivity, ImgListDetailActivity_.class);
            intent.putExtra("imgPaths", mSelectImgList);
            intent.putExtra("imgType", 1);
            intent.putExtra("imgPosition", position);
            startActivity(intent);
        } else {
            // Limits the selector to the free slots: with one image chosen, tapping slot 1 allows
            // 2 more.
            selectImgCount = 3 - mSelectImgList.size();
            selectImg();
        }
    }

    /**
     * Opens the multi-image selector for up to selectImgCount images, but only when getPermission
     * returns true; the result arrives in onActivityResult under REQUEST_IMAGE.
     */
    private void selectImg() {
        boolean permission = getPermission();
        if (permission) {
            MultiImageSelector.create()
                    .count(selectImgCount)
                    .start(this, REQUEST_IMAGE);
        }
    }

    /**
     * Returns true only when storage read and camera permissions are both already granted.
     * Otherwise it logs, shows a toast and returns false; no permission request is made here.
     */
    private boolean getPermission() {
        boolean permisionResult = false;
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permisionResult = true;
        } else {
            LogUtils.logi("没有权限");
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            Toast.makeText(mActivity, "选择图片请先开启存储和摄像头的权限", Toast.LENGTH_SHORT).show();
        }
        return permisionResult;
    }

    /**
     * Applies the selector result to mSelectImgList and redraws the slots. A result with another
     * request code, or one that is not RESULT_OK, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logi("requestCode =" + requestCode + " resultCode =" + resultCode);
        // 选择图片结果回调
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> imgPaths;
            int size = mSelectImgList.size();
            // The add slot's index equals the list size, so every returned path is appended; with
            // one image and two picked, the list grows to three.
            if (selectImgPosition == size) {
                imgPaths = data.getStringArrayListExtra("select_result");
                mSelectImgList.addAll(imgPaths);
            } else if (selectImgPosition < size) {
                String imgPath = data.getStringArrayListExtra("select_result").get(0);
                LogUtils.logi("imgPath =" + imgPath);
                mSelectImgList.remove(selectImgPosition);
                mSelectImgList.add(selectImgPosition, imgPath);
            }
            setImgToView();
        }
    }

    /**
     * First hides every slot and resets it to the add icon. Then slot i gets image i, and slot i+1
     * is shown as the next add button. With two images, slots 0 and 1 show photos and slot 2 shows
     * the add icon. With three, the loop returns at i == 2 because there is no fourth slot to
     * reveal.
     */
    public void setImgToView() {
        for (ImageView imgView : mImgViews) {
            imgView.setVisibility(View.GONE);
            Glide.with(mActivity).load(R.mipmap.add_img_btn).into(imgView);
        }
        int size = mSelectImgList.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = mImgViews.get(i);
            Glide.with(mActivity).load(new File(mSelectImgList.get(i))).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            if (i == 2) {
                LogUtils.logi("i =" + i + "mImgViews =" + mImgViews.size());
                return;
            }
                mImgViews.get(i + 1).setVisibility(View.VISIBLE);
        }
        // With no images the loop does nothing and every slot is left hidden, so slot 0 is shown
        // again as the add button.
        if (size == 0) {
            ImageView imageView = mImgViews.get(0);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(R.mipmap.add_img_btn).into(imageView);
        }
    }

    /**
     * Opens the group list screen; the choice comes back as an AccentEvent handled by
     * onGroupSelected.
     */
    @Click(R.id.ll_accent_selectedGroup)
    void clickGroupList() {
        Intent intent = new Intent(mActivity, AccentGroupListActivity_.class);
        startActivity(intent);
    }

    /**
     * Handles only SELECT_GROUP events. It shows the prompt with the group name appended in
     * colour, or the prompt alone when the name is null, and stores the group ID in both cases for
     * the atGroup parameter.
     */
    @Subscribe
    public void onGroupSelected(AccentEvent event) {
        if (event.getEventCode() == AccentEvent.SELECT_GROUP) {
            GroupListBean groupList = (GroupListBean) event.getObj();
            LogUtils.logi("groupList =" + groupList);
            String groupName = groupList.getGroupName();
            if (groupName != null) {
                SpannableString string = new SpannableString(groupName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#608FFB"));
                // The span covers the whole name string only, so the prompt text before it keeps
                // its normal colour.
                string.setSpan(colorSpan, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSelectedGroup.setText("选择您要发布到的群（可多选）\n");
                mSelectedGroup.append(string);
            } else {
                mSelectedGroup.setText("选择您要发布到的群（可多选）");
            }
            mSelectGroupID = groupList.getID();
        }
    }

    /**
     * 上传动态
     * 方法:    POST
     * 参数:    mineID、content、tag、images、images2、images3、atGroup、groupID
     */
    @Click(R.id.tv_accent_submit)
    void sumbitAccent() {
        // Drops taps while a post is in flight; isSubmit is cleared in both onError and
        // onResponse.
        if (isSubmit) {
            return;
        }
        // Reads MyConfig.accentMineData here and MyConfig.accentGroupData below; both must be set
        // before a submit.
        AccentMineBean accentMineData = MyConfig.accentMineData;
        String content = mContent.getText().toString();
        int size = mSelectImgList.size();
        // Empty text blocks the post, while images and group are optional.
        if (TextUtils.isEmpty(content)) {
            if (toast == null) {
                toast = Toast.makeText(mActivity, "请输入您要发送动态的内容", Toast.LENGTH_SHORT);
            } else {
                toast.setText("请输入您要发送动态的内容");
            }
            toast.show();
        } else {
            isSubmit = true;
            // Image fields are filled by count: one image fills images, two fill images and
            // images2, and three fill all three. Unused fields are sent as empty strings.
            String img = "", img2 = "", img3 = "";
            if (size == 1) {
                img = getImgString(0);
            } else if (size == 2) {
                img = getImgString(0);
                img2 = getImgString(1);
            } else if (size == 3) {
                img = getImgString(0);
                img2 = getImgString(1);
                img3 = getImgString(2);
            }
            // The query string repeats the form fields with images left empty; the image data
            // travels only in the POST body.
            String mParmas = String.format("?mineID=%s&content=%s&tag=%s&images=%s&atGroup=%s&groupID=%s",
                    accentMineData.getID(), content, "", "", mSelectGroupID, MyConfig.accentGroupData.getGroupID());
            String path = RLIapi.HOST_PORT.concat("/Api/Group/AddDynamicInfo").concat(mParmas);
            LogUtils.logi("path =" + path);
            LogUtils.logi("accentMineData.getID() =" + accentMineData.getID());
            // Posts with 15-second connect and read timeouts; the callback reads IsSuccess and
            // Message from the JSON reply.
            OkHttpUtils
                    .post()
                    .url(path)
                    .addParams("mineID", accentMineData.getID())
                    .addParams("content", content)
                    .addParams("tag", "")
                    .addParams("images", img)
                    .addParams("images2", img2)
                    .addParams("images3", img3)
                    .addParams("atGroup", mSelectGroupID)
                    .addParams("groupID", MyConfig.accentGroupData.getGroupID())
                    .build()
                    .connTimeOut(15000)
                    .readTimeOut(15000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logi("onError" + e.toString());
                            isSubmit = false;
                        }

                        @Override
                        public void onResponse(String s, int id) {
                            LogUtils.logi("s =" + s);
                            JSONObject object = JSON.parseObject(s);
                            Boolean isSuccess = object.getBoolean("IsSuccess");
                            String message = object.getString("Message");
                            // On success the form is cleared and ADD_NEW_DYNAMIC is posted so
                            // other subscribers can refresh. On failure the server message is
                            // shown and the input is kept for another try.
                            if (isSuccess) {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                resetPage();
                                EventBus.getDefault().post(new AccentEvent(AccentEvent.ADD_NEW_DYNAMIC));
                            } else {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            }
                            isSubmit = false;
                        }
                    });
        }
    }

    /**
     * 添加同一批动态的其他图片方法
     */
    private void upLoadOtherImg() {
        // Sends the image at nextImgPosition to AddGroupPhoto, tagged with dataKey. Each success
        // advances the index and calls this method again, so images go one request at a time in
        // list order until the list is used up, and then the page is reset.
        String imagesJsonParams = getImgString(nextImgPosition);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/AddGroupPhoto");
        OkHttpUtils.post()
                .url(path)
                .addParams("dynamicInfoID", dataKey)
                .addParams("images", imagesJsonParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        LogUtils.logi("添加图片成功,返回值:" + s);
                        JSONObject jsonObject = JSON.parseObject(s);
                        Boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                        String message = jsonObject.getString("Message");
                        if (isSuccess) {
                            nextImgPosition++;
                            if (nextImgPosition < mSelectImgList.size()) {
                                LogUtils.logi("nextImgPosition =" + nextImgPosition);
                                LogUtils.logi("mImgPaths.size() =" + mSelectImgList.size());
                                upLoadOtherImg();
                            } else {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                resetPage();
                                EventBus.getDefault().post(new AccentEvent(AccentEvent.ADD_NEW_DYNAMIC));
                            }
                        } else {
                            // A failed reply stops the chain at the current image and leaves
                            // nextImgPosition where it was.
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns an empty string for an empty path. Otherwise it asks ImageLoader for a scale for the
     * file, passing 550000, and encodes the image at that scale through ImageUtils.
     */
    private String getImgString(int position) {
        String imgBinaryString = "";
        String imgPath = mSelectImgList.get(position);
        if (!"".equals(imgPath)) {
            int scale = ImageLoader.getInstance().getScale(imgPath, 550000);
            imgBinaryString = ImageUtils.getImgBinaryString(imgPath, scale);
        }
        return imgBinaryString;
    }

    /**
     * Clears the form after a successful post. It sets the first slot's icon and hides the other
     * two directly, rather than calling setImgToView.
     */
    private void resetPage() {
        mImgViews.get(0).setImageResource(R.mipmap.add_img_btn);
        mImgViews.get(1).setVisibility(View.GONE);
        mImgViews.get(2).setVisibility(View.GONE);
        mSelectImgList.clear();
        nextImgPosition = 0;
        mSelectedGroup.setText("");
        mSelectGroupID = "";
        mContent.setText("");
    }

    /**
     * Acts only on INIT_MINE_PAGE. An isGroupHolder value of 0 hides the group selector; any other
     * value fetches the group list to decide whether to show it.
     */
    @Subscribe(sticky = true)
    public void onAccentEvent(AccentEvent event) {
        if (event.getEventCode() == AccentEvent.INIT_MINE_PAGE) {
            int isGroupHolder = MyConfig.accentGroupData.getIsGroupHolder();
            if (isGroupHolder == 0) {
                mSelectedGroup.setVisibility(View.GONE);
            } else {
                getGroupList();
            }
        }
    }

    /**
     * Fetches the groups under the current group ID and shows the selector only when the returned
     * List is non-empty; the parsed groups are not kept. Errors are only logged, so the selector's
     * visibility stays as it was.
     */
    private void getGroupList() {
        String mParmas = String.format("?groupID=%s", MyConfig.accentGroupData.getGroupID());
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetGroupList").concat(mParmas);
        OkHttpUtils.get()
                .url(path)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        JSONObject object = JSON.parseObject(s);
                        Boolean isSuccess = object.getBoolean("IsSuccess");
                        if (isSuccess) {
                            String groupList = object.getString("List");
                            List<GroupListBean> groups = JSON.parseArray(groupList, GroupListBean.class);
                            if (!groups.isEmpty()) {
                                mSelectedGroup.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                });
    }

    /**
     * Removes the path at the event's position and redraws, so any later images move down one
     * slot.
     */
    @Subscribe
    public void onDeleteImg(DeleteImgEvent event) {
        mSelectImgList.remove(event.getPosition());
        LogUtils.logi("mSelectImgList =" + mSelectImgList.toString());
        setImgToView();
    }

    /**
     * Unregisters from EventBus, pairing with the register call in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
