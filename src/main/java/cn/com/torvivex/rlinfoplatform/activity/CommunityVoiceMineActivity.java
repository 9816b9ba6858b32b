package cn.com.torvivex.rlinfoplatform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.IdentityBean;
import cn.com.torvivex.rlinfoplatform.beans.OldAccentMineBean;
import cn.com.torvivex.rlinfoplatform.db.DateBaseUtil;
import cn.com.torvivex.rlinfoplatform.eventbus.CommunityVoiceEvent;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Profile page for the current user. Every value shown is read from MyConfig.accentMineData at the
 * moment initHomepageInfo runs.
 */
public class CommunityVoiceMineActivity extends AppCompatActivity{

    @BindView(R.id.iv_mine_headImg)
    CircleImageView mHeadImg;
    @BindView(R.id.iv_mine_admin)
    ImageView mGroupHolder;
    @BindView(R.id.iv_dynamic_partymember)
    ImageView mPartyMember;
    @BindView(R.id.tv_mine_name)
    TextView mName;
    @BindView(R.id.tv_mine_autograph)
    TextView mAutograph;
    @BindView(R.id.tv_mine_beAttentionCount)
    TextView mBeAttentionCount;
    @BindView(R.id.tv_mine_attentionCount)
    TextView mAttentionCount;
    @BindView(R.id.tv_mine_dynamicInfoCount)
    TextView mDynamicInfoCount;
    @BindView(R.id.v_mine_manageTagLine)
    View mLine;
    @BindView(R.id.ll_mine_manageTag)
    LinearLayout mManageTag;
    @BindView(R.id.toolbar_right_smallIcon)
    ImageView mRightIcon;//右按钮
    @BindView(R.id.toolbar_right_smallText)
    TextView mRightText;

    @BindView(R.id.iv_right_point)
    ImageView mRightPoint;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_mine);
        // Binding must come before initHomepageInfo, which writes to the bound views.
        ButterKnife.bind(this);
        // Registered for the whole lifetime of the page so that event 1000 can redraw it; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
       initHomepageInfo();
    }

    private void initHomepageInfo() {
        mRightIcon.setImageResource(R.mipmap.voice_inform_icon);
        mRightText.setText("通知");
        // Starts at 0 so the notification dot stays hidden when there is no profile data yet.
        int myNotification = 0;
        if (MyConfig.accentMineData != null){
            myNotification = MyConfig.accentMineData.getMyNotification();
        }
        if (myNotification > 0){
            mRightPoint.setVisibility(View.VISIBLE);
        } else {
            mRightPoint.setVisibility(View.GONE);
        }
        OldAccentMineBean accentMineData = MyConfig.accentMineData;

        if (accentMineData != null) {
            String headImage = accentMineData.getHeadImage();
            // A server head image takes priority. The bundled avatar is used only when the URL is
            // null or empty.
            if (!TextUtils.isEmpty(headImage)) {
                ImgLoaderUtils.loadImg(this, headImage, mHeadImg);
            } else {
                // 1: female, 0: male
                int mineSex = accentMineData.getSex();
                // A sex value other than 0 or 1 loads nothing, so the view keeps whatever it held
                // before.
                if (mineSex == 1) {
                    ImgLoaderUtils.loadImg(this, R.mipmap.voice_headicon_woman, mHeadImg);
                } else if (mineSex == 0) {
                    ImgLoaderUtils.loadImg(this, R.mipmap.voice_headicon_man, mHeadImg);
                }
            }
            mName.setText(accentMineData.getName());
            mAutograph.setText(accentMineData.getAutograph());
            IdentityBean identity = accentMineData.getIdentity();
            int isGroupHolder = identity.IsGroupHolder;
            // Only the value 1 reveals the group-holder badge. Other values leave its visibility
            // unchanged.
            if (isGroupHolder == 1) {
                mGroupHolder.setVisibility(View.VISIBLE);
            }
            // Only Political == 3 reveals the party-member badge.
            if (identity.Political == 3) {
                mPartyMember.setVisibility(View.VISIBLE);
            }

            // Concatenating with "" turns the count into a String. An int passed straight to
            // setText would be taken as a string resource id.
            mBeAttentionCount.setText(""+accentMineData.getBeAttentionCount());
            mAttentionCount.setText(""+accentMineData.getAttentionCount());
            mDynamicInfoCount.setText(""+accentMineData.getDynamicInfoCount());
            // This checks accentGroupData, not accentMineData, so showing the tag-management row
            // depends on group data. The row is hidden here and never shown again on a refresh.
            if (MyConfig.accentGroupData.getIsGroupHolder() == 0){
                mLine.setVisibility(View.GONE);
                mManageTag.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.toolbar_right_layout)
    void toNotifyPager() {
        Intent intent = new Intent(this, CommunityVoiceNotifyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fl_toolbar_back)
    void clickBack() {
        finish();
    }

    //查看我的动态
    @OnClick(R.id.ll_mine_dynamicInfoCount)
    void toDynamicList() {
        Intent userIntent = new Intent(this, UserDynamicActivity.class);
        userIntent.putExtra("isMineDynamic", true);
        // The flag isMineDynamic travels together with the current user's own ID, which is also
        // there while the profile data is not loaded.
        userIntent.putExtra("ID", MyConfig.mineID);
        startActivity(userIntent);
    }

    //查看被关注的人
    @OnClick(R.id.ll_mine_beAttentionCount)
    void toBeAttentionCount(){
        Intent intent = new Intent(this, AttentionMemberActivity.class);
        // The followers row sends type 2 and the following row below sends type 1. The two values
        // must stay distinct.
        intent.putExtra("type", 2);
        intent.putExtra("ID", MyConfig.mineID);
        startActivity(intent);
    }

    //查看我关注的人
    @OnClick(R.id.ll_mine_attentionCount)
    void toAttentionCount(){
        Intent intent = new Intent(this, AttentionMemberActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("ID", MyConfig.mineID);
        startActivity(intent);
    }

    //修改我的信息
    @OnClick(R.id.ll_mine_updateMine)
    void updateMine(){
        Intent intent = new Intent(this, AccentUpdateMineActivity_.class);
        startActivity(intent);
    }

    //浏览历史
    @OnClick(R.id.ll_mine_history)
    void toHistory(){
        Intent intent = new Intent(this, VoiceBrowsingHistoryActivity.class);
        startActivity(intent);
    }

    //管理标签
    @OnClick(R.id.ll_mine_manageTag)
    void toManageTag(){
        Intent intent = new Intent(this, VoiceTagManageActivity.class);
        startActivity(intent);
    }

    //清除缓存
    @OnClick(R.id.ll_mine_clearCache)
    void clearCaache(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定清除所有缓存？");
        builder.setMessage("包括最近浏览、搜索历史和图片缓存");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only on the positive button. The negative button has a null listener, so it
                // just dismisses the dialog.
                DateBaseUtil.dbClean();
            }
        });
        builder.show();
    }

    /**
     * Only event code 1000 triggers a redraw; other codes on the same bus are ignored here.
     */
    @Subscribe
    public void updateMine(CommunityVoiceEvent event){
        // 1000: own profile data changed
        if (event.getEventCode() == CommunityVoiceEvent.INIT_MINE_PAGE){
            initHomepageInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate. Without it the bus would keep the finished activity
        // reachable.
        EventBus.getDefault().unregister(this);
    }
}
