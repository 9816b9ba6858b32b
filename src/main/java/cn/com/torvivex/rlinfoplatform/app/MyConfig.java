/*
 * Holds process-wide static state for the signed-in user and the current area, plus constant
 * string keys and tags shared by other code. The mutable fields are plain public statics with no
 * synchronization, so each value is whatever code last assigned it.
 */
package cn.com.torvivex.rlinfoplatform.app;

import cn.com.torvivex.rlinfoplatform.beans.AccentGroupInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.OldAccentMineBean;
import cn.com.torvivex.rlinfoplatform.beans.UserLoginBean;

import com.alibaba.fastjson.JSONObject;

public class MyConfig {

    // 固定的只读token
    public final static String POLYV_READ_TOKEN = "YOUR_POLYV_READ_TOKEN";

    // 登录得到的标识码
    public static String appUserID = "";

    /**
     * Defaults to the guest label until replaced.
     */
    public static String appUserName = "游客";

    public static int isVerifyed = -1;   // 值为0：未认证 ； 1： 已认证

    public static boolean isMember = false;

    /**
     * Starts as an empty bean rather than null.
     */
    public static UserLoginBean userLogin = new UserLoginBean();

    public static String deptName = "";

    public static String userDeptID = "";

    /**
     * A fastjson object that starts empty.
     */
    public static JSONObject UserDictionary = new JSONObject();

    /**
     * Starts as the prompt text for choosing an area, while currDeptID stays empty until set.
     */
    public static String currDeptName = "选择地区";

    public static String currDeptID = ""; // 当前地区ID

    public static String mineID = ""; // 我的id

    /**
     * WantToKnowAdapter reads this when titling the village or residence page.
     */
    public static int deptType = 0; // 0 村务； 1 居务

    //服务公示的ID
    public static final int INFO_PUBLIC_TAG = 3002;

    // 通知通告 ID Tag
    public static final int VOTE_NOTICE_TAG = 3001;

    public static final String SELECT_ID_TAG = "selectIDTag";

    public static final String SELECT_TITLE_TAG = "selectTitleTag";

    // 我的投票 是否显示的Tag
    public static final String IS_SHOW_TAG = "isShow";

    // 红包已经提交过的Key
    public static final String HASSUBMIT_TAG = "HasSubmit";

    // 红包参与的状态
    public static final String STATUS_TAG = "Status";

    public static final String SELECT_TYPE_TAG = "selectTypeTag";

    public static final String TITLE_TAG = "title";

    public static final String URL_TAG = "url";

    public static final String UPDATA_TAG = "download_url";

    public static final String DOWORK_TYPE_FLAG = "dowork_type";

    public static final String SUPERCLASS_FLAG    = "superClass";

    public static final String SUBCLASS_FLAG    = "subClass";

    // 是否第一次登陆的标志Key
    public static final String IS_FIRST_LOGIN   = "isFirstLogin";

    public static final String IS_NOAPPEAL_KEY   = "isNoAppeal";  // 曾经提过（封号）申诉的Key

    /**
     * Broadcast action strings; the sender and the receiver must use the same constant for the
     * broadcast to match.
     */
    public static final String BROADCAST_ACTION_FINISH = "cn.com.torvivex.broadcast.FINISH";

    public static final String BROADCAST_ACTION_REFRESH = "cn.com.torvivex.broadcast.REFRESH";

    public static final String BROADCAST_ACTION_NOREFRESH = "cn.com.torvivex.broadcast.NOREFRESH";

    public static final String BROADCAST_ACTION_NETWORKINFO  = "cn.com.torvivex.broadcast.NETWORKINFO";

    /**
     * Tag for grouping Volley requests, so requests sharing it can be cancelled together.
     */
    public static final String VOLLEY_REQUEST_TAG = "request_tag";

    public static String accentTitle = "";

    public static final String INTENT_ID         = "id";

    public static final String INTENT_TITLE         = "title";

    public static final String INTENT_URL         = "url";

    public static final String INTENT_SUPERTITLE   = "superTitle";

    public static final String INTENT_SUBTITLE     = "subTitle";

    public static final String INTENT_SUBID        = "subID";

    public static final String INTENT_SUPERID      = "superID";

    public static final String INTENT_INFOID       = "infoID";

    public static final String INTENT_TAG          = "TAG";

    public static final String INTENT_HOUSEHOLDER_APPID = "householderAppUserID";

    public static final String INTENT_EVALUATE     = "evaluate";

    public static final String INTENT_BESPEAK_URL     = "BespeakUrl";

    public static final String INTENT_SHOWPROGRESS = "showProgress";

    public static final String INTENT_ALWAYSRELOAD = "alwaysReload";

    public static final String INTENT_ISREAD = "isRead";

    /**
     * Null until assigned, unlike accentGroupData, which starts as an empty bean.
     */
    public static OldAccentMineBean accentMineData = null;

    /**
     * The default bean has GroupType "3".
     */
    public static AccentGroupInfoBean accentGroupData = new AccentGroupInfoBean();

    public static boolean refresh_tag = false;

    /**
     * Stays 0 until a screen scale is assigned.
     */
    public static double screen_scale = 0;
}
