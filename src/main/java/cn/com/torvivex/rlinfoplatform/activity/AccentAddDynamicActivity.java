/*
 * Lets the user compose a post for a group, made of text, up to six local images, server-supplied
 * tags and, for groups of type "3", #topics, and then submit it. The current group lives in the
 * shared MyConfig.accentGroupData: the tag request and the submit read it, and picking a group
 * from the paged list overwrites it. Submitting sends one JSON request with text, tag IDs, group
 * and topics, then uploads the images one at a time under the ID the server returns. EventBus is
 * registered from onCreate to onDestroy and delivers image deletions and chosen topics. A text
 * watcher and initTopicString work together through flags so that restyling the text never sets
 * off the watcher again.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.adapter.VoiceMyGroupAdapter;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.app.RLIApplication;
import cn.com.torvivex.rlinfoplatform.beans.CommunityTagBean;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBeanV2;
import cn.com.torvivex.rlinfoplatform.beans.MyGroupBean;
import cn.com.torvivex.rlinfoplatform.common.BaseAppCompatActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.eventbus.DeleteImgEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.ImageLoader;
import cn.com.torvivex.rlinfoplatform.utils.ImageUtils;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick serves the image slots, the tag views and both toolbar buttons, switching on view
 * ID; init and initTags give their created views those shared IDs.
 */
public class AccentAddDynamicActivity extends BaseAppCompatActivity implements View
        .OnClickListener {
    @BindView(R.id.et_accent_content)
    EditText mContent;
    @BindView(R.id.ll_accent_imgsLayout)
    LinearLayout mImgLayout;
    private LinearLayout mImgLineLayout;
    @BindView(R.id.tv_accent_tag)
    TextView mTagsHint;
    /**
     * Keys are server tag IDs taken from each view's R.id.tag_id tag; a key being present means
     * that tag is selected, and on submit the key set becomes the "tagID" array.
     */
    private Map<String, TextView> mSelectTags;
    private TextView mLastSelectTag;//记录上一个选择的标签
    @BindView(R.id.fbl_accent_tags)
    FlexboxLayout mTagsLayout;
    @BindView(R.id.tv_accent_getGroupList)
    TextView mSelectedGroup;//选择群组的文本框
    @BindView(R.id.rv_voice_groupList)
    RecyclerView mGroupList;
    private VoiceMyGroupAdapter mGroupAdapter;
    /**
     * onActivityResult compares this with the image count: equal means the add slot was used and
     * picks are appended, smaller means an existing image is replaced.
     */
    private int selectImgPosition = -1;//所选择的图片的位置
    /**
     * The six slot views in order, so a slot's index, its R.id.tag_img_pos tag and its path's
     * index in mSelectImgList all match.
     */
    private List<ImageView> mImgViews;
    private DisplayMetrics metrics;
    /**
     * Request code handed to the image picker and matched again in onActivityResult.
     */
    public final int REQUEST_IMAGE = 10080;
    /**
     * Upper bound on how many images the picker may return, 6 minus those already chosen; with 2
     * chosen it is 4.
     */
    private int selectImgCount;
    /**
     * Local file paths in slot order; index i is shown in mImgViews[i] and is the i-th image
     * uploaded.
     */
    ArrayList<String> mSelectImgList;
    /**
     * ID returned by AddDynamicInfo; each image upload sends it as "id" so the image attaches to
     * that post.
     */
    private String dataKey;
    protected Dialog progressDialog;
    private String mSelectGroupID = "";//选择的群组
    private String mTagID = "";
    /**
     * Kept so that repeated empty submits reuse one toast and only change its text.
     */
    private Toast toast;
    @BindColor(R.color.border_color1)
    int borderColor1;
    @BindColor(R.color.border_color2)
    int borderColor2;
    @BindDimen(R.dimen.padding_14)
    int paddingTop;
    @BindDimen(R.dimen.padding_7)
    int drawablePadding;
    @BindDrawable(R.mipmap.voice_point_red)
    Drawable mVoicePoint;
    @BindDimen(R.dimen.margin_10)
    int marginTop;
    @BindDimen(R.dimen.margin_20)
    int marginRight;
    @BindColor(R.color.black)
    int textColor;
    @BindDimen(R.dimen.text_size_14)
    int textSize;
    @BindView(R.id.toolbar_right_layout2)
    LinearLayout mTopicBtn;
    private boolean canGoToSelect = true;//输入#时是否跳转到话题选择
    private boolean needAddChar = false;//判断是不是从点击话题的按钮来的,点击话题的话,在前后都加上#
    /**
     * Set to false just before initTopicString calls setText; the watcher call that setText fires
     * then only restores it to true and does nothing else, so restyling does not loop.
     */
    private boolean needWatcher = true;
    /**
     * Topic names sent as "topic" on submit; sumbitAccent refills it only for groups of type "3".
     */
    private List<String> mTopicList;//所有的话题列表
    /**
     * mCurPage is the 1-based group-list page last requested; mTotalCount is the server's
     * TotalRows, which loadMore divides into pages of 10.
     */
    private int mCurPage = 1, mTotalCount = 1;

    /**
     * mTopicList and mSelectTags must exist before init, whose watcher and group-click handler use
     * them; init must run before the requests because their callbacks use mGroupAdapter and
     * metrics, which init sets up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accent_add_dynamic);
        EventBus.getDefault().register(this);
        mTopicList = new ArrayList<>();
        mSelectTags = new HashMap<>();
        init();
        getTagList();
        getGroupList();
    }

    /**
     * GETs the tag list for the current group ID, user MineID and type 2, and turns each tag into
     * a view through initTags; on failure the server's Message is shown.
     */
    private void getTagList() {
        String mParmas = String.format("?groupID=%s&mineID=%s&type=%s", MyConfig.accentGroupData
                .getGroupID(), MyConfig.userLogin.MineID, "2");
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetTagList").concat(mParmas);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JSONObject object = JSON.parseObject(response);
                Boolean isSuccess = object.getBoolean("IsSuccess");
                String message = object.getString("Message");
                if (isSuccess) {
                    List<CommunityTagBean> tagList = JSON.parseArray(object.getJSONObject
                            ("ReturnData").getString("Data"), CommunityTagBean.class);
                    // A missing Data field parses to null; turning it into an empty list keeps the
                    // hint hidden and adds no tags.
                    if (tagList == null) {
                        tagList = new ArrayList<>();
                    }
                    if (!tagList.isEmpty()) {
                        mTagsHint.setVisibility(View.VISIBLE);
                    }
                    for (CommunityTagBean communityTagBean : tagList) {
                        initTags(communityTagBean);
                    }
                } else {
                    Toast.makeText(AccentAddDynamicActivity.this, message, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Requests page mCurPage of the user's groups and appends it to the adapter. Comparing the
     * loaded count with TotalRows tells the adapter whether more can load: with 25 rows, page 1
     * gives 10 < 25, so loadMoreComplete; after page 3 it has 25, so loadMoreEnd.
     */
    private void getGroupList() {
        String mParmas = String.format("?mineID=%s&pageIndex=%d&isWithOutTypeThree=%b",
                MyConfig.userLogin.MineID, mCurPage, false);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/GetMyGroup").concat(mParmas);
        LogUtils.logi("path = " + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("response =" + response);
                JsonCommonBeanV2 jsonCommonBean = JSONObject.parseObject(response,
                        JsonCommonBeanV2.class);
                if (jsonCommonBean.IsSuccess) {
                    mTotalCount = jsonCommonBean.ReturnData.getIntValue("TotalRows");
                    List<MyGroupBean> data = JSONObject.parseArray(jsonCommonBean.ReturnData
                            .getString("Data"), MyGroupBean.class);
                    mGroupAdapter.addData(data);
                    if (mGroupAdapter.getData().size() < mTotalCount) {
                        mGroupAdapter.loadMoreComplete();
                    } else {
                        mGroupAdapter.loadMoreEnd();
                    }
                } else {
                    Toast.makeText(AccentAddDynamicActivity.this, jsonCommonBean.Message, Toast
                            .LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one rounded, pill-shaped tag with a leading dot, drawn in the unselected stroke
     * colour borderColor1. Every tag shares the ID R.id.tagView_id so onClick can recognise it,
     * and carries its server ID under R.id.tag_id. Each view gets its own GradientDrawable, so
     * restyling one on click leaves the others alone.
     */
    private void initTags(CommunityTagBean communityTagBean) {
        TextView tag = new TextView(this);
        tag.setTextColor(textColor);
        // The bound dimension is already in pixels, hence COMPLEX_UNIT_PX rather than sp.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tag.setText(communityTagBean.getTagName());
        tag.setPadding(paddingTop, drawablePadding, paddingTop, drawablePadding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(60);
        // A 1 dp stroke turned into pixels, e.g. density 3 gives 3 px; onClick uses the same width
        // when it toggles.
        background.setStroke((int) (1 * metrics.density), borderColor1);
        tag.setBackground(background);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout
                .LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, marginTop, marginRight, 0);
        tag.setLayoutParams(params);
        tag.setCompoundDrawablesWithIntrinsicBounds(mVoicePoint, null, null, null);
        tag.setCompoundDrawablePadding(drawablePadding);
        tag.setId(R.id.tagView_id);
        tag.setTag(R.id.tag_id, communityTagBean.getTagID());
        tag.setOnClickListener(this);
        mTagsLayout.addView(tag);
    }

    /**
     * Sets up the toolbar's submit and topic buttons, with the topic button shown only for group
     * type "3". It also builds the six image slots, attaches the text watcher and wires the paged,
     * clickable group list.
     */
    private void init() {
        initToolbar(MyConfig.accentGroupData.getGroupName());
        setRightImgAndText(R.mipmap.submit_icon, "提交");
        getRightImgView().setOnClickListener(this);
        setRightImgAndText2(R.mipmap.toolbar_topic_icon, "话题");
        getRightImgView2().setOnClickListener(this);
        if (!"3".equals(MyConfig.accentGroupData.getGroupType())) {
            mTopicBtn.setVisibility(View.GONE);
        }
        // Must run before any submit, which shows progressDialog.
        initProgress();
        if (mSelectImgList == null) {
            mSelectImgList = new ArrayList<>();
        }
        mImgViews = new ArrayList<>();
        // This field has to be set here because initTags and onClick read it for stroke widths.
        metrics = RLIApplication.getMetrics();
        final int IMG_WIDTH = 70;
        final int IMG_HEIGHT = 70;
        final int IMG_MARGIN_LEFT = 10;
        final int IMG_LAYOUT_PADDING_PX = 5;
        DisplayMetrics metrics = RLIApplication.getMetrics();
        //图片的属性
        LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams((int) (IMG_WIDTH *
                metrics.density), (int) (IMG_HEIGHT * metrics.density));
        imgViewParams.setMargins((int) (IMG_MARGIN_LEFT * metrics.density), 0, 0, 0);
        // Starts a new row when i % 3 == 0, at i = 0 and 3, giving two rows of three;
        // mImgLineLayout holds the row being filled.
        for (int i = 0; i < 6; i++) {
            //创建横向的LinearLayout
            if (i % 3 == 0) {
                mImgLineLayout = new LinearLayout(this);
                mImgLineLayout.setPadding(0, (int) (IMG_LAYOUT_PADDING_PX *
                                metrics.density), 0,
                        (int) (IMG_LAYOUT_PADDING_PX * metrics.density));
                mImgLayout.addView(mImgLineLayout);
            }
            //创建图片
            ImageView img = new ImageView(this);
            img.setLayoutParams(imgViewParams);
            // Only slot 0 starts visible as the add button; setImgToView reveals later slots as
            // images are added.
            if (i == 0) {
                img.setImageResource(R.mipmap.add_img_btn);
            } else {
                img.setImageResource(R.mipmap.add_img_btn);
                img.setVisibility(View.GONE);
            }
            // onClick reads this index back to tell an image slot from the add slot.
            img.setTag(R.id.tag_img_pos, i);
            img.setId(R.id.iv_imageView_id);
            img.setOnClickListener(this);
            mImgViews.add(img);
            mImgLineLayout.addView(img);
        }
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //beforeTextChanged表示内容发生改变之前的回调。
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //onTextChanged表示内容发生改变时的回调
                LogUtils.logi("onTextChanged =" + s + " start =" + start + " before =" + before
                        + " count =" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //afterTextChanged表示内容发生改变之后的回调，
                // 在这个回调中监听文本的内容，输入#时跳转到话题选择
                if ("3".equals(MyConfig.accentGroupData.getGroupType())) {
                    // needWatcher is false only for the call fired by initTopicString's own
                    // setText; resetting it and returning here is what breaks the cycle.
                    if (!needWatcher) {
                        needWatcher = true;
                    } else {
                        String string = s.toString();
                        int selectionStart = mContent.getSelectionStart();
                        // Looks at the character just before the cursor. For "hi #" with the
                        // cursor at 4, substring(3, 4) is "#". With the cursor at 0 there is no
                        // such character, so nothing is checked.
                        if (selectionStart > 0) {
                            String substring = string.substring(selectionStart - 1,
                                    selectionStart);
                            LogUtils.logi("substring =" + substring);
                            // canGoToSelect blocks another launch until onResume or an inserted
                            // topic turns it back on.
                            if ("#".equals(substring) && canGoToSelect) {
                                Intent intent = new Intent(AccentAddDynamicActivity.this,
                                        GroupTopicListActivity.class);
                                startActivity(intent);
                                canGoToSelect = false;
                                // The '#' is typed already, so the picked topic gets no leading one.
                                needAddChar = false;
                            }
                            // Re-colours every topic after each user edit; it runs even when no
                            // '#' was typed.
                            initTopicString();
                        }
                    }
                }
            }
        });
        mGroupAdapter = new VoiceMyGroupAdapter(R.layout.item_my_group);
        // The adapter calls loadMore when the list is scrolled to its end; loadMore decides if
        // another page exists.
        mGroupAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mGroupList);
        mGroupList.setAdapter(mGroupAdapter);
        mGroupList.setLayoutManager(new LinearLayoutManager(this));
        // Copies the chosen group into the shared MyConfig.accentGroupData, which getTagList and
        // sumbitAccent read, and posts SELECT_GROUP to every CommunityVoiceEvent subscriber; in
        // this class onTopicSelected acts only on TOPIC_SELECTED.
        mGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyGroupBean item = mGroupAdapter.getItem(position);
                MyConfig.accentGroupData.setGroupID(item.getGroupID());
                MyConfig.accentGroupData.setGroupName(item.getGroupName());
                MyConfig.accentGroupData.setIsGroupHolder(item.getIsGroupHolder());
                MyConfig.accentGroupData.setGroupType(item.getGroupType());
                MyConfig.accentGroupData.setGroupRelationID(item.getGroupRelationID());
                EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.SELECT_GROUP));
                mToolbarTitle.setText(item.getGroupName());
                // The tags belong to a group: the old group's go, the new group's are loaded.
                mTagsHint.setVisibility(View.GONE);
                mTagsLayout.removeAllViews();
                mSelectTags.clear();
                // Runs after the group ID was written above, so it fetches the new group's tags.
                getTagList();
                groupListGoneAnim();
                // The topic button follows the new group's type, as init does for the first group.
                if ("3".equals(MyConfig.accentGroupData.getGroupType())) {
                    mTopicBtn.setVisibility(View.VISIBLE);
                } else {
                    mTopicBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the loading dialog shown while a post and its images are sent; being cancelable, back
     * can dismiss it.
     */
    private void initProgress() {
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("数据正在加载中，请稍候");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_imageView_id:
                int position = (int) v.getTag(R.id.tag_img_pos);
                selectImgPosition = position;
                // A slot whose index falls inside the list holds an image, so it opens the viewer
                // at that position with all paths. Otherwise it is the add slot: with 3 images and
                // index 3, 3 >= 4 fails and the picker may return 3 more.
                if (mSelectImgList.size() >= position + 1) {
                    Intent intent = new Intent(this, ImgListDetailActivity.class);
                    intent.putExtra("imgPaths", mSelectImgList);
                    intent.putExtra("imgType", 1);
                    intent.putExtra("imgPosition", position);
                    startActivity(intent);
                } else {
                    selectImgCount = 6 - mSelectImgList.size();
                    selectImg();
                }
                break;
            case R.id.tagView_id:
                mLastSelectTag = (TextView) v;
                String tagid = (String) v.getTag(R.id.tag_id);
                // Toggles selection: a selected tag is drawn with borderColor2 and a light fill
                // and enters mSelectTags; clicking it again restores borderColor1, clears the fill
                // and removes the key.
                if (mSelectTags.containsKey(tagid)) {
                    GradientDrawable background = (GradientDrawable) v.getBackground();
                    background.setStroke((int) (1 * metrics.density), borderColor1);
                    background.setColor(null);
                    mSelectTags.remove(tagid);
                } else {
                    GradientDrawable background = (GradientDrawable) v.getBackground();
                    background.setStroke((int) (1 * metrics.density), borderColor2);
                    background.setColor(Color.parseColor("#FFF3EC"));
                    mSelectTags.put(tagid, (TextView) v);
                }
                break;
            // The submit button is registered in init through getRightImgView, and clicks arrive
            // here with this layout ID.
            case R.id.toolbar_right_layout:
                sumbitAccent();
                break;
            // With needAddChar true, onTopicSelected wraps the topic in '#' on both sides, since
            // none was typed; canGoToSelect stops the watcher from opening the picker a second
            // time.
            case R.id.toolbar_right_layout2:
                Intent intent = new Intent(this, GroupTopicListActivity.class);
                startActivity(intent);
                canGoToSelect = false;
                needAddChar = true;
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker only when the permissions are already granted; otherwise getPermission
     * shows a toast and nothing is launched or requested here.
     */
    private void selectImg() {
        boolean permission = getPermission();
        if (permission) {
            MultiImageSelector.create().count(selectImgCount).start(this, REQUEST_IMAGE);
        }
    }

    /**
     * Returns true only when both external-storage read and camera are granted.
     */
    private boolean getPermission() {
        boolean flag = false;
        int readStorageState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (readStorageState == PackageManager.PERMISSION_GRANTED && cameraState ==
                PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            LogUtils.logi("没有权限");
            boolean rationale_read = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            Toast.makeText(this, "选择图片请先开启存储和摄像头的权限", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                int size = mSelectImgList.size();
                if (selectImgPosition == size) {
                    //设置图片
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra
                            ("select_result");
                    mSelectImgList.addAll(stringArrayListExtra);
                } else if (selectImgPosition < size) {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra
                            ("select_result");
                    String imgPath = stringArrayListExtra.get(0);
                    mSelectImgList.remove(selectImgPosition);
                    mSelectImgList.add(selectImgPosition, imgPath);
                    //修改posiont位置图片
                }
                setImgToView();
            }
        }
    }

    //将图片设置给控件显示
    public void setImgToView() {
        // First resets all six slots to hidden add icons, then shows each chosen image and makes
        // the slot after it visible as the add button. With 2 images, slots 0 and 1 show images,
        // slot 2 shows the add icon and the rest stay hidden. At i == 5 it returns, since there is
        // no seventh slot.
        for (ImageView imgView : mImgViews) {
            imgView.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.add_img_btn).into(imgView);
        }
        int size = mSelectImgList.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = mImgViews.get(i);
            Glide.with(this).load(new File(mSelectImgList.get(i))).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            if (i == 5) {
                LogUtils.logi("i =" + i + "mImgViews =" + mImgViews.size());
                return;
            }
            mImgViews.get(i + 1).setVisibility(View.VISIBLE);
        }
        // With no images, slot 0 is shown again as the add button so the user can still pick.
        if (size == 0) {
            ImageView imageView = mImgViews.get(0);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.add_img_btn).into(imageView);
        }
    }

    /**
     * 选择群组
     */
    private boolean isShowGroupList = false;

    /**
     * isShowGroupList changes only when an animation ends, so a tap during the 300 ms animation
     * still sees the old state.
     */
    @OnClick(R.id.tv_accent_getGroupList)
    void selectMyGroup() {
        if (!isShowGroupList) {
            groupListShowAnim();
        } else {
            groupListGoneAnim();
        }
    }

    /**
     * Clicking the list view itself, not an item, opens the separate group list screen.
     */
    @OnClick(R.id.rv_voice_groupList)
    void clickGroupList() {
        Intent intent = new Intent(this, AccentGroupListActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onGroupSelected(CommunityVoiceEvent communityVoiceEvent) {
    }

    /**
     * Blocks a second submit while the AddDynamicInfo request is pending; both of its callbacks
     * clear it.
     */
    private boolean isSumbitCounting = false;

    /**
     * Requires text or at least one image; with images only, the content becomes "分享图片". Sends
     * content, selected tag IDs, group ID and topics as JSON. On success it either finishes at
     * once or, when images exist, starts the upload chain with the returned ID.
     */
    private void sumbitAccent() {
        if (isSumbitCounting) return;
        final String content = mContent.getText().toString();
        int size = mSelectImgList.size();
        if (TextUtils.isEmpty(content) && mSelectImgList.isEmpty()) {
            if (toast == null) {
                toast = Toast.makeText(this, "请输入您要发送动态的内容或者图片", Toast
                        .LENGTH_SHORT);
            } else {
                toast.setText("请输入您要发送动态的内容或者图片");
            }
            toast.show();
        } else {
            // Tag IDs come from the selected-tag map's key set, so their order follows the HashMap
            // and not the order of clicks.
            List<String> tags = new ArrayList<>();
            for (Map.Entry<String, TextView> stringTextViewEntry : mSelectTags.entrySet()) {
                tags.add(stringTextViewEntry.getKey());
            }
            //判断内容,如果没有,那么自己设置默认内容
            String content_ = "";
            if (TextUtils.isEmpty(content)) {
                content_ = "分享图片";
            } else {
                content_ = content;
            }
            progressDialog.show();
            isSumbitCounting = true;
            String path = RLIapi.HOST_PORT.concat("/Api/Group/AddDynamicInfo");
            // Topics are pulled from the text only for groups of type "3"; otherwise the list set
            // in onCreate, or by an earlier submit, is sent.
            if ("3".equals(MyConfig.accentGroupData.getGroupType())) {
                mTopicList = initTopicList();
            }
            JSONObject object = new JSONObject();
            object.put("mineID", MyConfig.userLogin.MineID);
            object.put("content", content_);
            object.put("tagID", tags);
            object.put("groupID", MyConfig.accentGroupData.getGroupID());
            object.put("topic", mTopicList);
            LogUtils.logi("object =" + object.toJSONString());
            HttpRequestUtils.okHttpUtilsRequest(path, object.toJSONString(), new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logi("onError =" + e.toString());
                    progressDialog.dismiss();
                    Toast.makeText(AccentAddDynamicActivity.this, R.string.toast_nonetwork, Toast
                            .LENGTH_SHORT).show();
                    isSumbitCounting = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.logi("response =" + response);
                    JSONObject object = JSON.parseObject(response);
                    Boolean isSuccess = object.getBoolean("IsSuccess");
                    String message = object.getString("Message");
                    if (isSuccess) {
                        Toast.makeText(AccentAddDynamicActivity.this, message, Toast
                                .LENGTH_SHORT).show();
                        //没有图片则直接结束,否则开始上传图片
                        if (mSelectImgList.isEmpty()) {
                            EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.ADD_NEW_DYNAMIC));
                            finish();
                        } else {
                            JSONObject returnData = object.getJSONObject("ReturnData");
                            dataKey = returnData.getString("ID");
                            LogUtils.logi("dataKey =" + dataKey);
                            // The upload chain always starts from the first image.
                            nextImgPosition = 0;
                            upLoadOtherImg();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(AccentAddDynamicActivity.this, message, Toast.LENGTH_SHORT)
                                .show();
                    }
                    isSumbitCounting = false;
                }
            });
        }
    }

    /**
     * Uses the ranges from StringUtils.initTopicList and takes the text strictly between startPos
     * and endPos. With "a #cat# b", startPos 2 and endPos 6 give substring(3, 6) = "cat".
     */
    private List<String> initTopicList() {
        String content = mContent.getText().toString();
        List<StringUtils.TopicCount> topicCounts = StringUtils.initTopicList(content);
        List<String> list = new ArrayList<>();
        for (StringUtils.TopicCount topicCount : topicCounts) {
            String substring = content.substring(topicCount.startPos + 1, topicCount.endPos);
            list.add(substring);
        }
        return list;
    }

    /**
     * Index of the image currently being uploaded; it rises by one after each successful upload.
     */
    private int nextImgPosition = 0;//动态评论图片上传的最新图片下标

    //上传其它的图片
    private void upLoadOtherImg() {
        // Uploads the image at nextImgPosition as form fields "id" and "image". On success it
        // moves the index on and calls itself from the callback, so images go one at a time in
        // list order. After the last one it posts ADD_NEW_DYNAMIC, dismisses the dialog and
        // finishes. On failure the dialog is dismissed and the chain stops at that image.
        String imagesJsonParams = getImgString(nextImgPosition);
        String path = RLIapi.HOST_PORT.concat("/Api/Group/AddDynamicImage");
        OkHttpUtils.post().url(path).addParams("id", dataKey).addParams("image", imagesJsonParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logi("onError");
                        progressDialog.dismiss();
                        Toast.makeText(AccentAddDynamicActivity.this, R.string.toast_nonetwork,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.logi("添加图片成功,返回值:" + s);
                        JSONObject jsonObject = JSON.parseObject(s);
                        Boolean isSuccess = jsonObject.getBoolean("IsSuccess");
                        String message = jsonObject.getString("Message");
                        if (isSuccess) {
                            //递归上传图片
                            nextImgPosition++;
                            if (nextImgPosition < mSelectImgList.size()) {
                                LogUtils.logi("nextImgPosition =" + nextImgPosition);
                                LogUtils.logi("mImgPaths.size() =" + mSelectImgList.size());
                                upLoadOtherImg();
                            } else {
                                //全部图片上传完成后
                                EventBus.getDefault().post(new CommunityVoiceEvent<>(CommunityVoiceEvent.ADD_NEW_DYNAMIC));
                                progressDialog.dismiss();
                                finish();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(AccentAddDynamicActivity.this, message, Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取指定位置图片的二进制字符串
    private String getImgString(int position) {
        // Gets a scale from ImageLoader.getScale for this path with 550000, then encodes the file
        // at that scale through ImageUtils.
        String imgBinaryString = "";
        String imgPath = mSelectImgList.get(position);
        if (!"".equals(imgPath)) {
            int scale = ImageLoader.getInstance().getScale(imgPath, 550000);
            imgBinaryString = ImageUtils.getImgBinaryString(imgPath, scale);
        }
        return imgBinaryString;
    }

    /**
     * Makes the list visible first, then slides it down from -500 px while fading it in over 300
     * ms; isShowGroupList becomes true only at the end.
     */
    private void groupListShowAnim() {
        mGroupList.setVisibility(View.VISIBLE);
        ObjectAnimator translation = ObjectAnimator.ofFloat(mGroupList, "translationY", -500, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGroupList, "alpha", 0, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShowGroupList = true;
            }
        });
        animSet.play(translation).with(alpha);
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * The reverse slide and fade; the list becomes GONE only once the animation ends, so it stays
     * drawn while it fades.
     */
    private void groupListGoneAnim() {
        ObjectAnimator translation = ObjectAnimator.ofFloat(mGroupList, "translationY", 0, -500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGroupList, "alpha", 1, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mGroupList.setVisibility(View.GONE);
                isShowGroupList = false;
            }
        });
        animSet.play(translation).with(alpha);
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * Drops the path at the event's position and redraws all slots so the remaining images close
     * up.
     */
    @Subscribe
    public void onDeleteImg(DeleteImgEvent deleteImgEvent) {
        mSelectImgList.remove(deleteImgEvent.getPosition());
        LogUtils.logi("mSelectImgList =" + mSelectImgList.toString());
        setImgToView();
    }

    /**
     * Inserts the chosen topic at the cursor: "#name#" when it came from the toolbar button, and
     * "name#" when the user had already typed '#'. E.g. "hi #" with the cursor at 4 and topic
     * "cat" becomes "hi #cat#". It then restyles the text and allows the picker to open again.
     */
    @Subscribe
    public void onTopicSelected(CommunityVoiceEvent communityVoiceEvent) {
        if (CommunityVoiceEvent.TOPIC_SELECTED == communityVoiceEvent.getEventCode()) {
            //将话题加在文本中
            String topicName = (String) communityVoiceEvent.getObj();
            int selectionStart = mContent.getSelectionStart();
            Editable editableText = mContent.getEditableText();
            StringBuilder topic = new StringBuilder();
            if (needAddChar) {
                topic.append("#");
            }
            topic.append(topicName);
            topic.append("#");
            editableText.insert(selectionStart, topic.toString());
            initTopicString();
            canGoToSelect = true;
        }
    }

    /**
     * Moves to the next page only if it exists, with pages of 10: for 25 rows there are 25/10 + 1
     * = 3 pages, for 20 rows 20/10 = 2. A request for page 4 of 25 fails the check, so the counter
     * goes back to 3 and loading is ended.
     */
    private void loadMore() {
        mCurPage++;
        if ((mTotalCount % 10 != 0 && (mTotalCount / 10) + 1 >= mCurPage)) {
            getGroupList();
        } else if (mTotalCount % 10 == 0 && mTotalCount / 10 >= mCurPage) {
            getGroupList();
        } else {
            mCurPage--;
            mGroupAdapter.loadMoreEnd();
            Toast.makeText(this, R.string.toast_lastpage, Toast.LENGTH_SHORT).show();
        }
    }

    //初始化话题文字的效果
    private void initTopicString() {
        // Rebuilds the whole text as a SpannableString with a blue, non-underlined span over each
        // topic, from startPos to endPos + 1 so the closing character is included. The cursor is
        // saved before setText and restored after it; setting needWatcher to false first makes the
        // watcher skip the change this causes.
        int selectionStart = mContent.getSelectionStart();
        String content_ = mContent.getText().toString();
        List<StringUtils.TopicCount> topicCounts = StringUtils.initTopicList(content_);
        SpannableString clickString = new SpannableString(content_);
        for (StringUtils.TopicCount topicCount : topicCounts) {
            clickString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#6693F7"));
                    ds.setUnderlineText(false);
                }
            }, topicCount.startPos, topicCount.endPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        needWatcher = false;
        mContent.setText(clickString);
        mContent.setSelection(selectionStart);
    }

    /**
     * Coming back, e.g. from the topic screen, allows a typed '#' to open the picker again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canGoToSelect = true;
    }

    /**
     * Pairs with the register in onCreate, so events stop arriving once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the post's fields as public members with a no-argument constructor, the shape fastjson
     * can fill or serialize.
     */
    public class PostBean {
        public String mineID;
        public String content;
        public List<String> images;
        public String atGroup;
        public String groupID;

        public PostBean() {
        }

        public PostBean(String mineID, String content, List<String> images, String atGroup,
                        String groupID) {
            this.mineID = mineID;
            this.content = content;
            this.images = images;
            this.atGroup = atGroup;
            this.groupID = groupID;
        }
    }
}
