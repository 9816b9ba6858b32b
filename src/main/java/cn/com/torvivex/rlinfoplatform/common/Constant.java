/*
 * Holds app-wide keys and values: type codes, Intent extra names, preference keys, a popup width
 * ratio, and a few numeric codes and sizes shared across screens.
 */
package cn.com.torvivex.rlinfoplatform.common;

public class Constant {
    /**
     * APP_TYPE_CODE holds the same value as NG_TYPE_CODE, so comparing a stored code against
     * either one gives the same result.
     */
    public static final String APP_TYPE_CODE = "ngjwh";

    public static final String NG_TYPE_CODE = "ngjwh";
    public static final String TZ_TYPE_CODE = "sdjwh";

    /**
     * Keys for Intent extras. The sender and the receiver must use the same constant for a value
     * to be found.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_ID = "ID";
    public static final String INTENT_UNIT = "unit";
    public static final String INTENT_NAME = "name";
    public static final String INTENT_BEAN = "bean";
    public static final String INTENT_DATA = "data";
    public static final String INTENT_BOOLEAN = "boolean";
    public static final String INTENT_VID = "vID";
    public static final String INTENT_CONTENT = "CONTENT";
    public static final String INTENT_SEARCH_CONTENT = "searchContent";

    /**
     * Keys for stored preferences, including saved login credentials.
     */
    public static final String PREKEY_IS_SHOW_TOP_LAYOUT = "isShowTopLayout";
    public static final String PREKEY_USER_ID = "userId";
    public static final String PREKEY_PASSWORD = "password";

    public static final String ACCENT_GROUP_LIST = "accentGroupList";
    public static final String REMARK = "remark";

    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_COMMENTID = "commentId";

    public static final String IS_MINE_DYNAMIC = "isMineDynamic";
    public static final String INTENT_IMGS_PATH = "imgPaths";
    public static final String INTENT_IMGS_TYPE = "imgType";
    public static final String INTENT_IMGS_POSITION = "imgPosition";
    public static final String INTENT_TYPE = "type";

    public static final String ISSUBMIT = "isSubmit";
    public static final String ISAPPROVE = "isApprove";

    // popupWindow占屏幕的宽度比例
    public static final double POPUP_WIDTH_SCALE = 0.85;

    /**
     * Numeric codes; a handler that matches on them needs each value to differ from any other code
     * it receives.
     */
    public static final int REFRESH_DATA = 150003;

    public static final int IMG_SIZE = 550000;

    public static final int REQUEST_IMAGE  = 17001;
}
