/*
 * Holds the app's network addresses as static strings: three base addresses, relative endpoint
 * paths, and query-string templates whose %s, %d and %b placeholders follow java.util.Formatter
 * syntax. A full URL can be built by joining a base address, a path and a template filled with
 * String.format, with the arguments given in placeholder order. The class has no methods and no
 * instance state. The base addresses, the big-screen flag and the templates in the first block are
 * non-final and can be reassigned at runtime. The final String and int fields are compile-time
 * constants, so their values are copied into each class that reads them.
 */
package cn.com.torvivex.rlinfoplatform.http;

/**
 * 接口集合类
 */
public class RLIapi {
    /**
     * Not final, so it can be reassigned while the app runs. It has no trailing slash and the
     * relative endpoint paths below start with '/', so plain concatenation such as HOST_PORT +
     * USER_INGO yields exactly one separator.
     */
    public static String HOST_PORT = "http://www.platform.example:8912";//服务器地址
    /**
     * Ends in '/#/', so anything appended after it falls in the URL fragment. A browser keeps the
     * fragment on the client and does not send it to the server, so an appended route is read by
     * the web page, not by the server.
     */
    public static String WEB_HOST_PORT = "http://www.platform.example:9002/#/";//H5地址
    /**
     * Ends with '/', so a page name appended to it needs no leading slash. Like the two addresses
     * above it is mutable and read at runtime rather than inlined at compile time.
     */
    public static String MODULE_URL = "http://www.platform.example:8911/admin/WebView/";//H5模块地址
    /**
     * A process-wide mutable switch that starts as false. Because it is static and non-final, any
     * assignment changes the value every later reader sees.
     */
    public static boolean IS_BIGSCREEN = false; // 切换大屏
    /**
     * Static final with a constant initializer, so the compiler inlines this value into every
     * class that reads it. Changing it means rebuilding those classes too, and the same holds for
     * each final String constant in this class.
     */
    public static final int MENU_VERSION = 4;
    /**
     * Starts with '&' rather than '?', so it only forms a valid query when appended to a URL that
     * already carries a query string.
     */
    public static final String WEB_VERSION = "&version=3";


    /*====================================单独接口===========================================*/
    //轮播地址、绿色通道、分页查询普通信息
    public static String GREEN_CHANNEL_PARAMS = "?appUserID=%s&deptID=%s&currentPageIndex=%d";
    //公开信息详情
    public static String INFO_PUBLIC_PARAMS = "?id=%s&appUserID=%s&isRead=%s";
    //公开信息列表
    public static String INFO_PUBLIC_LIST_PARAMS = "?appUserID=%s&deptID=%s&currentPageIndex=%d&infoType=%s";
    /**
     * Same shape as the template above, except the last value is searchContent instead of
     * infoType. String.format inserts arguments verbatim, so search text containing '&', '=' or
     * spaces has to be percent-encoded beforehand. Example: ("u1", "d2", 1, "abc") gives
     * ?appUserID=u1&deptID=d2&currentPageIndex=1&searchContent=abc.
     */
    public static String INFO_PUBLIC_LIST_PARAMS2 = "?appUserID=%s&deptID=%s&currentPageIndex=%d&searchContent=%s";
    //项目信息列表
    public static String PROJECT_INFO_LIST_PARAMS = "?id=%s&currentPageIndex=%d";
    //获取信息公开动态菜单
    public static String GET_INFOPUBLIC_DYNAMICMENU = "/Api/InfoPublic/GetInfoPublicDynamicMenu";
    /**
     * Unlike most templates here, deptID comes before appUserID. Both are %s, so swapping the
     * arguments still formats without error but sends each value under the wrong key.
     */
    public static String GET_INFOPUBLIC_DYNAMICMENU_PARAMS = "?deptID=%s&appUserID=%s";
    //动态菜单订阅、取消订阅
    public static String DYNAMIC_MENU_SUBSCRIBE = "/Api/InfoPublic/DynamicMenuSubscribe";
    /**
     * isSubscribe is %d, so it needs an integral argument such as int or Integer. A boolean or
     * String makes String.format throw IllegalFormatConversionException.
     */
    public static String DYNAMIC_MENU_SUBSCRIBE_PARAMS = "?appUserID=%s&menuID=%s&isSubscribe=%d";
    //问卷调查详情
    public static String QUESTION_INFO_PARAMS = "?appUserID=%s&id=%s&isRead=%d";
    //问卷调查列表
    public static String QUESTION_INFO_LIST_PARAMS = "?appUserID=%s&currentPageIndex=%d&questionType=%s";
    //问卷调查提交
    public static String QUESTION_INFO_SUBMIT_PARAMS = "?appUserID=%s&id=%s&answer=%s";
    //投票公告列表
    public static String VOTE_NOTICE_LIST = "/Api/QuestionInfo/GetVoteNoticeList";
    /**
     * Pairs with VOTE_NOTICE_LIST above: currentPageIndex is %d and infoType is %s.
     */
    public static String VOTE_NOTICE_LIST_PARAMS = "?appUserID=%s&currentPageIndex=%d&infoType=%s";
    //投票公告详情
    public static String VOTE_NOTICE_INFO = "/Api/QuestionInfo/GetVoteNoticeByID";
    /**
     * isRead is %s here, while the question, appeal and do-work detail templates take isRead as
     * %d, so each template needs its own argument type.
     */
    public static String VOTE_NOTICE_INFO_PARAMS = "?id=%s&appUserID=%s&isRead=%s";

    //申诉列表
    public static String APPEAL_INFO_LIST_PARAMS = "?appUserID=%s&currentPageIndex=%d";
    //申诉提交
    public static String APPEAL_INFO_SUBMIT_PARAMS = "?appUserID=%s&title=%s&content=%s&infoType=%s&isRealName=%d&images=%s";
    //申诉评价或反馈
    public static String APPEAL_EVALUATE_PARAMS = "?appUserID=%s&appealID=%s&feedbackRecordID=%s&feedBack=%s&evaluate=%d&images=%s";
    //为民服务
    public static String DOWORK_SUBMIT_PARAMS = "?appUserID=%s&content=%s&infoType=%s&images=%s";
    //党员学习
    public static String PARTY_MEMBER_PARAMS = "?appUserID=%s&currentPageIndex=%d&infoType=%s";
    //我为群众办实事
    public static String DO_WORK_LIST_PARAMS = "?appUserID=%s&currentPageIndex=%d";
    //待学习
    public static String TO_LEARN_PARAMS = "?appUserID=%s&currentPageIndex=%d&infoType=%s";
    //申请帮办代办、有偿无偿、简易适老、惠农政策
    public static String MY_HOME_PARAMS = "?appUserID=%s&currentPageIndex=%d&infoType=%s";
    //社区活动列表
    public static String COMMUNITY_ACTIVITY_LIST_PARAMS = "?appUserID=%s&currentPageIndex=%d";
    //我的活动列表
    public static String MY_COMMUNITY_ACTIVITY_LIST_PARAMS = "?appUserID=%s&currentPageIndex=%d";
    //活动详情
    public static String COMMUNITY_ACTIVITY_DETAIL_PARAMS = "?appUserID=%s&activityID=%s";
    //参加活动
    public static String ACTIVITY_REGISTRATION_PARAMS = "?appUserID=%s&activityID=%s";
    //取消参加活动
    public static String CANCEL_REGISTRATION_PARAMS = "?registrationID=%s";

    //查询信息类型下标
    public static String QUERY_INFO_TYPE_TAB_PARAMS = "?moduleType=%s&isNeedAll=%b";

    /*========================================通用接口======================================================*/
    /*===============用户相关===================*/
    public static final String TFP_USER_LOGIN = "/Api/User/TFPUserLogin";/*政法平台用户登录接口*/
    public static final String TFP_REGISTER = "/Api/User/SetVillageAndPolitical";/*政法平台户籍村和政治面貌设置*/
    /**
     * The V2 login lives under /Api/V2/, while the political-platform login above uses the
     * unversioned /Api/User/ prefix; they are separate server routes.
     */
    public static final String USER_LOGIN = "/Api/V2/User/Login";/*RLI管家用户登录接口*/
    public static final String REGISTER = "/Api/User/Register";/*用户注册接口*/
    /**
     * Eight %s placeholders, filled in the order appUserID, IDNum, appUserName, appLoginID, appPW,
     * deptID, telphone, images. Every placeholder is %s, so a wrong argument order formats without
     * error and puts values under the wrong keys.
     */
    public static final String REGISTER_PARAMS = "?appUserID=%s&IDNum=%s&appUserName=%s&appLoginID=%s&appPW=%s&deptID=%s&telphone=%s&images=%s";/*用户注册接口参数*/
    public static final String USER_INGO = "/Api/User/GetUserInfo";/*用户查询接口*/
    public static final String CHANGE_PASSWORD = "/Api/User/ChangePassword";/*用户修改密码*/
    /**
     * Takes three %s values in the order appUserID, current password, new password.
     */
    public static final String CHANGE_PASSWORD_PARAMS = "?appUserID=%s&password=%s&newPassword=%s";/*用户修改密码参数*/
    public static final String USER_ADD_INFO = "/Api/User/AddInfo";/*完善用户信息接口*/
    /**
     * sex is the only %d placeholder. age is %s, and %s formats any object through its string
     * form, so an int age is accepted as well.
     */
    public static final String USER_ADD_INFO_PARAMS = "?appUserID=%s&appLoginID=%s&sex=%d&age=%s&nation=%s&birthplace=%s&address=%s";/*完善用户信息接口参数*/
    /**
     * Versioned counterpart of USER_ADD_INFO; this class has no _PARAMS template paired with it.
     */
    public static final String USER_ADD_INFO_V2 = "/Api/V2/User/AddInfo";/*完善用户信息接口V2，RLI注册用户引导填写信息*/
    /**
     * Uses the uppercase /API/ prefix instead of /Api/. The string is sent as written, so its case
     * must be kept in case the server tells the two apart.
     */
    public static final String FAMILY_DATA = "/API/MemberContract/GetFamilyMember";//家庭成员信息
    public static final String FAMILY_DATA_PARAMS = "?householderAppUserID=%s";//家庭成员信息参数
    /*===============系统配置相关===================*/
    public static final String UPLOAD_IMAGES = "/Api/System/UploadImages";/*上传图片*/
    /**
     * Four %s values, in the order dataKey, attachName, attachType, images.
     */
    public static final String UPLOAD_IMAGES_PARAMS = "?dataKey=%s&attachName=%s&attachType=%s&images=%s";/*上传图片参数*/
    public static final String CHECK_VERSION = "/Api/System/CheckVersion";/*检查更新*/
    /**
     * Only versionCode is a placeholder; applicationCode=Android is fixed text. Example:
     * String.format(CHECK_VERSION_PARAMS, 12) gives ?versionCode=12&applicationCode=Android, while
     * passing "12" as a String throws IllegalFormatConversionException.
     */
    public static final String CHECK_VERSION_PARAMS = "?versionCode=%d&applicationCode=Android";/*检查更新参数*/
    /**
     * Its query template is GREEN_CHANNEL_PARAMS, which sits in the first block apart from the
     * other templates.
     */
    public static final String GREEN_CHANNEL = "/Api/GreenChannel/GetInfoList";/*绿色通道列表*/
    public static final String ADD_ALIAS = "/Api/System/AddAppUserPushAlias";/*保存用户推送别名*/
    public static final String ADD_ALIAS_PARAMS = "?appUserID=%s";/*保存用户推送别名参数*/
    public static final String GET_CAROUSEL_IMAGE = "/Api/HomePage/CarouselImage";/*获取轮播图片*/
    public static final String GET_CAROUSEL_IMAGE_PARAMS = "?deptID=%s";/*获取轮播图片参数*/
    public static final String GET_MORE_HOME_MENU = "/Api/AppMenu/GetMoreHomeMenu";/*获取更多首页菜单*/
    public static final String SUMBIT_APP_HOME_MENU_SORT = "/Api/AppMenu/SumbitAppHomeMenuSort";/*提交首页菜单排序*/
    public static final String ALL_READ_RECORD = "/Api/ReadRecord/AddReadRecord";/*添加阅读记录*/
    public static final String ALL_READ_RECORD_PARAMS = "?appUserID=%s&detailID=%s&module=%s";/*添加阅读记录参数*/
    /*===============信息公开相关===================*/
    public static final String INFO_PUBLIC_LIST = "/Api/InfoPublic/GetInfoPublicList";/*信息公开列表*/
    /**
     * Its query template is INFO_PUBLIC_PARAMS in the first block, where isRead is %s.
     */
    public static final String INFO_PUBLIC = "/Api/InfoPublic/GetInfoPublicByID";/*信息公开详情*/
    /**
     * Pairs with PROJECT_INFO_LIST_PARAMS, which takes the %s id before the %d page index.
     */
    public static final String PROJECT_INFO_LIST = "/Api/InfoPublic/GetAllProjectInfoList";/*项目信息列表*/
    /*===============问卷调查相关===================*/
    public static final String QUESTION_INFO_LIST = "/Api/QuestionInfo/GetQuestionInfoList";/*问卷调查列表*/
    /**
     * Pairs with QUESTION_INFO_PARAMS, whose isRead is %d, unlike the %s isRead of
     * INFO_PUBLIC_PARAMS.
     */
    public static final String QUESTION_INFO = "/Api/QuestionInfo/GetQuestionInfoByID";/*问卷调查详情*/
    /**
     * Pairs with QUESTION_INFO_SUBMIT_PARAMS, where the whole answer is a single %s value, so it
     * must already be one string before formatting.
     */
    public static final String QUESTION_INFO_SUBMIT = "/Api/QuestionInfo/SubmitAnswer";/*问卷回答提交*/
    /*===============申诉相关===================*/
    public static final String APPEAL_TYPE = "/Api/AppealInfo/GetAppealType";/*获取申诉类型*/
    public static final String APPEAL_INFO_LIST = "/Api/AppealInfo/GetAppealInfoList";/*申诉列表*/
    public static final String APPEAL_INFO = "/Api/AppealInfo/GetAppealInfoByID";/*申诉详情*/
    /**
     * isRead is %d here. This is the query companion of APPEAL_INFO.
     */
    public static final String APPEAL_INFO_PARAMS = "?id=%s&appUserID=%s&isRead=%d";/*申诉详情参数*/
    /**
     * Pairs with APPEAL_INFO_SUBMIT_PARAMS, where isRealName is the only %d among its six
     * placeholders.
     */
    public static final String APPEAL_INFO_SUBMIT = "/Api/AppealInfo/SubmitAppealInfo";/*申诉提交*/
    /**
     * Pairs with APPEAL_EVALUATE_PARAMS: evaluate is %d, while feedBack and images are %s.
     */
    public static final String APPEAL_EVALUATE = "/Api/AppealInfo/Evaluate";/*申诉评价或反馈*/
    public static final String UNREAD_APPEAL = "/Api/AppealInfo/GetNotReadAppealInfoCount";/*未读申诉信息统计*/
    /*===============为民服务相关===================*/
    public static final String DOWORK_TYPE = "/Api/DoWork/GetDoWorkType";/*为民服务类型*/
    public static final String DOWORK_SUBMIT = "/Api/DoWork/SubmitDoWork";/*为民服务提交*/
    public static final String DOWORK_INFO = "/Api/DoWork/GetDoWorkByID";/*为民服务详情*/
    /**
     * Same key set as APPEAL_INFO_PARAMS: id, appUserID, and a %d isRead.
     */
    public static final String DOWORK_INFO_PARAMS = "?id=%s&appUserID=%s&isRead=%d";/*为民服务详情参数*/
    public static final String DOWORK_EVALUATE = "/Api/DoWork/Evaluate";/*为民服务评价或反馈*/
    /**
     * Compared with APPEAL_EVALUATE_PARAMS, feedbackRecordID and appealID come in the opposite
     * order and there is no images value, so the two templates cannot share one argument list.
     */
    public static final String DOWORK_EVALUATE_PARAMS = "?appUserID=%s&feedbackRecordID=%s&appealID=%s&feedBack=%s&evaluate=%d";/*为民服务评价或反馈参数*/
    public static final String DO_WORK_LIST = "/Api/DoWork/GetDoWorkList";/*我为群众办实事列表*/
    public static final String UNREAD_DOWORK = "/Api/DoWork/GetNotReadDoWorkInfoCount";/*未读为民服务信息统计*/
    public static final String DELETE_DOWORK_INFO = "/Api/DoWork/DeletedDoWorkByID";/*删除为民服务信息*/
    /**
     * The key is doWorkID, whereas DOWORK_INFO_PARAMS calls its identifier id.
     */
    public static final String DELETE_DOWORK_INFO_PARAMS = "?doWorkID=%s";/*删除为民服务信息参数*/
    public static final String GET_ARCHIVE_IMAGE = "/Api/DoWork/GetArchiveImage";/*获取归档图片*/
    public static final String DELETE_ARCHIVE = "/Api/DoWork/DeleteArchiveImage";/*删除归档图片*/
    /*===============帮办代办相关===================*/
    public static final String GET_WORK_GUIDE_LIST = "/Api/DoWork/GetMatterTypeList";/*事项类型列表*/
    /**
     * The first three values are %s and the last three (district, town, village) are %d. Example:
     * ("d1", "w1", "", 1, 2, 3) gives
     * ?deptID=d1&workTypeID=w1&searchContent=&district=1&town=2&village=3; an empty search string
     * still leaves its key in the query.
     */
    public static final String GET_WORK_GUIDE_LIST_PARAMS = "?deptID=%s&workTypeID=%s&searchContent=%s&district=%d&town=%d&village=%d";/*事项类型列表参数*/
    public static final String GET_MATTER_TYPE = "/Api/DoWork/GetMatterType";/*获取事项类型*/
    public static final String SUBMIT_WORK_GUIDE = "/Api/WorkGuide/SubmitWorkGuide";/*提交帮办代办*/
    /**
     * Uses userID rather than appUserID, and puts it first. The two query-info templates that
     * follow put userID second.
     */
    public static final String SUBMIT_WORK_GUIDE_PARAMS = "?userID=%s&id=%s";/*提交帮办代办参数*/
    public static final String SUBMIT_REMARKS = "/Api/WorkGuide/SubmitRemarks";/*帮办代办申请备注信息提交*/
    public static final String QUERY_WORK_GUIDE_INFO = "/Api/WorkGuide/QueryWorkGuideInfo";/*查询帮办代办办事信息*/
    public static final String QUERY_WORK_GUIDE_INFO_PARAMS = "?id=%s&userID=%s";/*查询帮办代办办事信息参数*/
    public static final String QUERY_WORK_GUIDE_IMG = "/Api/WorkGuide/GetMyWorkGuideImageByID";/*获取帮办代办办事信息图片*/
    public static final String QUERY_WORK_GUIDE_IMG_PARAMS = "?id=%s&userID=%s";/*获取帮办代办办事信息图片参数*/
    public static final String MY_WORK_GUIDE_LIST = "/Api/WorkGuide/GetMyWorkGuideList";/*我的帮办代办列表*/
    /**
     * A %s userID followed by a %d page index.
     */
    public static final String MY_WORK_GUIDE_LIST_PARAMS = "?userID=%s&currentPageIndex=%d";/*我的帮办代办列表参数*/
    public static final String MY_WORK_GUIDE_INFO = "/Api/WorkGuide/GetMyWorkGuideInfoByID";/*获取我的帮办代办办事信息*/
    public static final String MY_WORK_GUIDE_INFO_PARAMS = "?id=%s";/*获取我的帮办代办办事信息参数*/
    public static final String CANCEL_WORK_GUIDE = "/Api/WorkGuide/CancelMyWorkGuideByID";/*帮办代办取消办理*/
    public static final String CANCEL_WORK_GUIDE_PARAMS = "?id=%s";/*帮办代办取消办理参数*/
    public static final String DELETE_WORK_GUIDE = "/Api/WorkGuide/DeletedMyWorkGuideByID";/*帮办代办删除信息*/
    public static final String DELETE_WORK_GUIDE_PARAMS = "?id=%s";/*帮办代办删除信息参数*/
    public static final String EVALUATE_WORK_GUIDE = "/Api/WorkGuide/EvaluateMyWorkGuideByID";/*帮办代办评价*/
    /**
     * evaluate is %s here, while the appeal, do-work and legal evaluation templates use %d for
     * their evaluation values.
     */
    public static final String EVALUATE_WORK_GUIDE_PARAMS = "?id=%s&evaluate=%s&evaluationContent=%s";/*帮办代办评价参数*/
    /**
     * Although grouped with the work-guide paths, this points to the shared /Api/System/
     * image-deletion route.
     */
    public static final String DELETE_WORK_GUIDE_IMG = "/Api/System/DeletedImages";/*删除帮办代办图片*/
    public static final String DELETE_WORK_GUIDE_IMG_PARAMS = "?id=%s";/*删除帮办代办图片参数*/
    /**
     * The path is the appointment-list query under /Api/WorkGuide/, not a submit route. Its query
     * is a single %s id.
     */
    public static final String SUBMIT_WORK_GUIDE_AGAIN = "/Api/WorkGuide/GetPersonAppointmentList";/*重新预约时的时间列表*/
    public static final String SUBMIT_WORK_GUIDE_AGAIN_PARAMS = "?id=%s";/*重新预约时的时间列表参数*/
     /*===============党员学习相关===================*/
    public static final String PARTY_MEMBER = "/Api/PartyMember/GetPartyMemberList";/*获取党员学习*/
    public static final String ALL_READ_INTEGRAL = "/Api/PartyMember/AddReadIntegral";/*获取党员学习全篇阅读加分*/
    /**
     * infoID comes before appUserID in this template.
     */
    public static final String ALL_READ_INTEGRAL_PARAMS = "?infoID=%s&appUserID=%s";/*获取党员学习全篇阅读加分参数*/

    /*===============党员学习新增mix===================*/
    public static final String SUBMIT_LEARN_ANSWER = "/Api/PartyMember/SubmitLearnAnswer";/*党员学习答案提交 */
    /**
     * The whole answer is one %s value after the user ID.
     */
    public static final String SUBMIT_LEARN_ANSWER_PARAMS = "?appUserID=%s&answer=%s";/*党员学习答案提交参数 */
    public static final String GET_FAMILY_LIST = "/Api/MemberContract/GetHouseholderInfoWithFamilyMember";/*家庭成员信息查询（家庭成员有合同的家庭户）*/

    public static final String LEARN_ANSWER_LIST = "/Api/PartyMember/GetMemberLearnQuestionList";/*获取问题列表 */
    /**
     * Only the user ID; no paging placeholder.
     */
    public static final String LEARN_ANSWER_LIST_PARAMS = "?appUserID=%s";/*获取问题列表参数 */
    public static final String LEARN_OVERVIEW = "/Api/PartyMember/GetMemberLearnMonthData";/*获取学习概览数据 */
    /**
     * dateTime is %s, so its text format is whatever the caller passes. The three templates that
     * follow use the same appUserID-then-dateTime shape.
     */
    public static final String LEARN_OVERVIEW_PARAMS = "?appUserID=%s&dateTime=%s";/*获取学习概览数据参数 */
    public static final String LEARN_OVERVIEW_DETAIL = "/Api/PartyMember/GetMemberLearnDetail";/*获取学习记录详情*/
    public static final String LEARN_OVERVIEW_DETAIL_PARAMS = "?appUserID=%s&dateTime=%s";/*获取学习记录详情参数*/
    public static final String OVERVIEW_PANDECT = "/Api/PartyMember/GetMemberLearnMonthCount";/*获取党员学习月份学习总览 */
    public static final String OVERVIEW_PANDECT_PARAMS = "?appUserID=%s&dateTime=%s";/*获取党员学习月份学习总览参数 */
    public static final String STUDY_OVERVIEW_DETAIL = "/Api/PartyMember/GetMemberLearnQuestionDetail";/*获取学习问题详情 */
    public static final String STUDY_OVERVIEW_DETAIL_PARAMS = "?appUserID=%s&dateTime=%s";/*获取学习问题详情参数 */
    public static final String GET_ANSWER_QUESTION = "/Api/PartyMember/GetAnswerQuestionList";/*获取问题列表 */
    /**
     * isAnswerTrue is a %d between two %s values, so the middle argument must be integral.
     */
    public static final String GET_ANSWER_QUESTION_PARAMS = "?appUserID=%s&isAnswerTrue=%d&searchTime=%s";/*获取问题列表参数 */
    public static final String GET_RANKING_LIST = "/Api/PartyMember/GetRankingList";/*获取排行榜 */
    /**
     * The only value is a %s type, with no user ID.
     */
    public static final String GET_RANKING_LIST_PARAMS = "?type=%s";/*获取排行榜参数 */
    public static final String GET_MEMBER_INFO = "/Api/PartyMember/GetMemberInfo";/*获取党员信息 */
    public static final String GET_MEMBER_INDEX = "/Api/PartyMember/GetMemberIndex";/*获取党员信息（app版本） */
    public static final String GET_MEMBER_REPORT = "/Api/PartyMember/GetMemberReport";/*获取党员报告 */
    /**
     * beginDate and endDate are %s and come after the user ID, in that order.
     */
    public static final String GET_MEMBER_REPORT_PARAMS = "?appUserID=%s&beginDate=%s&endDate=%s";/*获取党员报告参数 */
    /*===============待学习===================*/
    public static final String TO_LEARN_LIST = "/Api/ToLearn/GetToLearnList";/*获取待学习信息*/
    /*===============健康码===================*/
    public static final String QUERY_INFO_TYPE_TAB = "/Api/PeoplePrevention/QueryInfoTypeTab";/*获取是否含有小区楼栋配置*/

    /*===============我的家园===================*/
    public static final String MY_HOME_LIST = "/Api/MyHome/GetMyHomeList";/*获取我的家园信息（参加帮办代办办理 vs 申请帮办代办）*/
    /*===============独立家庭户相关===================*/
    public static final String HOUSE_HOLDER_LIST = "/API/MemberContract/GetHouseholder";/*有合同的家庭户 */
    /**
     * Keyed by memberAppUserID, while FAMILY_DATA_PARAMS and INTERVIEW_LIST_PARAMS key by
     * householderAppUserID.
     */
    public static final String HOUSE_HOLDER_LIST_PARAMS = "?memberAppUserID=%s&currentPageIndex=%d";/*家庭合同列表参数*/
    public static final String INTERVIEW_LIST = "/Api/MemberContract/GetInterviewInfoList";/*回访列表 */
    /**
     * isMember and currentPageIndex are both %d, so the last two arguments must be integral.
     */
    public static final String INTERVIEW_LIST_PARAMS = "?householderAppUserID=%s&isMember=%d&currentPageIndex=%d";/*回访列表参数*/
    public static final String ADD_INTERVIEW_INFO = "/Api/MemberInterview/AddOrModifyInterviewInfo";/*新增/修改回访 */
    public static final String GET_LEGALSERVICES_INFO = "/Api/LegalServices/GetLegalServicesInfo";/*获取法律服务信息 */
    /**
     * Same single-key shape as GET_LAWYER_INFO_PARAMS below.
     */
    public static final String GET_LEGALSERVICES_INFO_PARAMS = "?deptID=%s";/*获取法律服务信息参数*/
    public static final String GET_LAWYER_INFO = "/Api/LegalServices/GetLawyerInfo";/*获取律师信息 */
    public static final String GET_LAWYER_INFO_PARAMS = "?deptID=%s";/*获取律师信息参数*/
    public static final String GET_PLAN_DETAIL = "/Api/LegalServices/GetWorkPlanDetailForAppUser";/*根据法律服务ID,获取法律服务的工作计划详情 */
    public static final String GET_PLAN_DETAIL_PARAMS = "?id=%s";/*根据法律服务ID,获取法律服务的工作计划详情参数*/
    public static final String GET_LAWYERPLAN_LIST = "/Api/LegalServices/GetLawyerPlanList";/*律师端获取我的计划总览 */
    /**
     * pageSize is fixed at 10 in the text; only the %d page index, which comes first, and the %s
     * lawyerID vary. Example: (2, "L1") gives ?currentPageIndex=2&pageSize=10&lawyerID=L1.
     */
    public static final String GET_LAWYERPLAN_LIST_PARAMS = "?currentPageIndex=%d&pageSize=10&lawyerID=%s";/*律师端获取我的计划总览参数*/
    public static final String GET_RECORD_DETAIL = "/Api/LegalServices/GetWorkRecordDetailForAppUser";/* 律师端获取工作工单详情，法律端获取工作记录详情*/
    public static final String GET_RECORD_DETAIL_PARAMS = "?id=%s";/* 律师端获取工作工单详情，法律端获取工作记录详情参数*/
    public static final String GET_LAWYERRECORD_LIST = "/Api/LegalServices/GetLawyerRecordList";/*律师端获取我的记录总览 */
    /**
     * Like the plan overview, pageSize is fixed at 10, and isAppUser=1 is fixed text as well.
     */
    public static final String GET_LAWYERRECORD_LIST_PARAMS = "?currentPageIndex=%d&pageSize=10&lawyerID=%s&isAppUser=1";/*律师端获取我的记录总览参数*/
    public static final String GET_LEGAL_ADVICE_LIST = "/Api/LegalServices/GetLegalAdviceList";/*法律端获取法律已办件 */
    /**
     * Starts with the %d page index and ends with a %d isPublic, with pageSize fixed at 10 between
     * them.
     */
    public static final String GET_LEGAL_ADVICE_LIST_PARAMS = "?currentPageIndex=%d&pageSize=10&appUserID=%s&isPublic=%d";/*法律端获取法律已办件 参数*/
    public static final String GET_LEGAL_ADVICE_DETAIL = "/Api/LegalServices/GetLegalAdviceDetailForAppUser";/*法律端获取工作提交工单，法律端获取已办件详情*/
    public static final String GET_LEGAL_ADVICE_DETAIL_PARAMS = "?id=%s";/*法律端获取工作提交工单，法律端获取已办件详情参数*/
    public static final String LEGAL_EVALUATE = "/Api/LegalServices/EvaluateLegalAdvice";/*法律端对法律申请单的评价或反馈*/
    /**
     * evaluation is %d after two %s IDs.
     */
    public static final String LEGAL_EVALUATE_PARAMS = "?id=%s&appUserID=%s&evaluation=%d";/*法律端对法律申请单的评价或反馈*/
    public static final String LEGAL_SERVICE_SENDMESSAGE = "/Api/LegalServices/SendMessage";/*法律服务用户与申请人之间的沟通*/
    /**
     * sender=0 is fixed text. id, senderID and content are %s, and msgType is %d. Free-form
     * content is inserted verbatim, so it needs percent-encoding before formatting.
     */
    public static final String LEGAL_SERVICE_SENDMESSAGE_PARAMS = "?id=%s&senderID=%s&sender=0&msgType=%d&content=%s";/*法律服务用户与申请人之间的沟通参数*/
    public static final String INTERVIEW_INFO_DETAIL = "/API/MemberContract/GetInterviewInfoDetail";/*获取回访详情*/
    public static final String INTERVIEW_INFO_DETAIL_PARAMS = "?interviewID=%s";/*获取回访详情参数*/
    public static final String SUBMIT_INTERVIEW_INFO = "/API/MemberInterview/SetInterviewInfo";/*新增（修改）回访*/
    /**
     * Seven %s values, in the order interviewID, householderAppUserID, memberAppUserID,
     * interviewTime, complainantPeople, receptionPeople, remarks. The time is passed as text.
     */
    public static final String SUBMIT_INTERVIEW_INFO_PARAMS = "?interviewID=%s&householderAppUserID=%s&memberAppUserID=%s&interviewTime=%s&complainantPeople=%s&receptionPeople=%s&remarks=%s";/*新增（修改）回访 参数*/
    public static final String SUBMIT_INTERVIEW_PROBLEM = "/API/MemberInterview/SetInterviewProblem";/*新增或对回访录入反馈内容*/
    /**
     * Four %s values: problemID, interviewID, problem, reply.
     */
    public static final String SUBMIT_INTERVIEW_PROBLEM_PARAMS = "?problemID=%s&interviewID=%s&problem=%s&reply=%s";/*新增或对回访录入反馈内容 参数*/
    public static final String INTERVIEW_PROBLEM_DEL = "/API/MemberInterview/InterviewProblemDel";/*删除问题反馈*/
    public static final String INTERVIEW_EVALUATION = "/API/MemberInterview/SetInterviewEvaluation";/*对回访录入反馈内容进行评价*/
    /**
     * evaluation is %d after the %s interviewID.
     */
    public static final String INTERVIEW_EVALUATION_PARAMS = "?interviewID=%s&evaluation=%d";/*对回访录入反馈内容进行评价 参数*/
    public static final String INTERVIEW_FINISH = "/API/MemberInterview/InterviewFinish";/*回访完成*/

     /*===============绿色农产品===================*/
    public static final String GET_HARVEST_TYPE = "/Api/Harvest/GetHarvestType";/*收获类型*/
    public static final String GET_HARVEST_TYPE_PARAMS = "?appUserID=%s";/*数字大屏，可通过appUserID过滤有业务的户籍村*/
    public static final String GET_HARVEST_LIST = "/Api/Harvest/GetHarvestDetailList";/*收获列表*/
    /**
     * yearTime is %s, so a numeric year is formatted through its string form.
     */
    public static final String GET_HARVEST_LIST_PARAMS = "?appUserID=%s&yearTime=%s";/*收获列表 参数*/
    public static final String SUBMIT_HARVEST = "/Api/Harvest/SubmitHarvestDetail";/*绿色农产品信息提交*/
    /**
     * Seven %s values, in the order id, appUserID, yearTime, harvestTypeID, varieties, production,
     * unit. A numeric production value passes through %s as text.
     */
    public static final String SUBMIT_HARVEST_PARAMS = "?id=%s&appUserID=%s&yearTime=%s&harvestTypeID=%s&varieties=%s&production=%s&unit=%s";/*绿色农产品信息提交 参数*/
    public static final String DELETE_HARVEST = "/Api/Harvest/DeleteHarvestDetail";/*绿色农产品信息删除*/

    /*===============社区活动===================*/
    public static final String COMMUNITY_ACTIVITY_LIST = "/Api/CommunityActivity/CommunityActivityList";/*社区活动列表*/
    public static final String MY_COMMUNITY_ACTIVITY_LIST = "/Api/CommunityActivity/MyCommunityActivityList";/*我的社区活动列表*/
    public static final String COMMUNITY_ACTIVITY_DETAIL = "/Api/CommunityActivity/ActivityDetail";/*社区活动详情*/
    public static final String ACTIVITY_REGISTRATION = "/Api/CommunityActivity/ActivityRegistration";/*参加社区活动*/
    /**
     * Its query template, CANCEL_REGISTRATION_PARAMS, takes a registrationID, not the activityID
     * used for joining.
     */
    public static final String CANCEL_REGISTRATION = "/Api/CommunityActivity/CancelRegistration";/*取消参加社区活动*/
    public static final String DEPART_LIST = "/Api/Department/GetDepartList";/*部门列表*/
    public static final String COMMUNITY_LIST = "/Api/Department/GetCommunityInfoByDeptID";/*部门下面的社区查询*/
    public static final String COMMUNITY_HOME_CONTENT_LIST = "/Api/CommunityActivity/CommunityHomeContentList";/*社区首页内容列表*/
    public static final String DEPART_TREE_LIST = "/Api/Department/GetDepartTreeList";/*部门tree列表*/

    //获取集市商品类别
    public static final String GOODS_CATEGORY = "/Api/GoodsInfo/GoodsCategory";
    //创建集市商品
    public static final String CREATE_GOODS = "/Api/GoodsInfo/CreateGoods";
    //创建集市商品参数
    public static final String CREATE_GOODS_PARAMS = "?appUserID=%s&goodsInfoID=%s&name=%s&beginDate=%s&endDate=%s&title=%s&describe=%s&price=%s&unit=%s&contacts=%s&tel=%s&address=%s&goodsCategoryID=%s&isSpecialGoods=%s&images=%s";
    //删除集市商品
    public static final String DELETE_GOODS_INFO = "/Api/GoodsInfo/DeletedGoodsInfo";
    //删除集市商品参数
    public static final String DELETE_GOODS_INFO_PARAMS = "?goodsInfoID=%s";
    //删除商品图片
    public static final String DELETE_GOODS_IMG = "/Api/GoodsInfo/DeletedGoodsPhoto";
    //删除集市商品图片
    public static final String DELETE_GOODS_IMG_PARAMS = "?goodsInfoID=%s&ImagesID=%s";
    //上传商品图片
    public static final String UPLOAD_OTHER_IMG = "/Api/GoodsInfo/UploadGoodsPhoto";
    //上传商品参数
    public static final String UPLOAD_OTHER_IMG_PARAMS = "?GoodsInfoID=%s&IsCoverPhoto=%s&images=%s";
    //获取集市商品列表
    public static final String GET_GOODS_LIST = "/Api/V2/GoodsInfo/ShowGoods";
    //获取集市商品列表参数
    public static final String GET_GOODS_LIST_PARAMS = "?goodsCategoryID=%s&name=%s&deptID=%s&appUserID=%s&currentPageIndex=%d";
    //商品详情
    public static final String GOODS_DETAIL = "/Api/v2/GoodsInfo/GoodsDetailAndComment";
    //商品详情参数
    public static final String GOODS_DETAIL_PARAMS = "?appUserID=%s&goodsInfoID=%s&pageIndex=%d";
    //改变商品状态
    public static final String CHANGE_GOODS_STATUS = "/Api/GoodsInfo/SetGoodsStatus";
    //改变商品状态参数
    public static final String CHANGE_GOODS_STATUS_PARAMS = "?goodsInfoID=%s&status=%d";
    //获取个人商品列表
    public static final String GET_MY_GOODS = "/Api/V2/GoodsInfo/GetMyGoods";
    //获取个人商品列表参数
    public static final String GET_MY_GOODS_PARAMS = "?appUserID=%s&status=%d&currentPageIndex=%d";
    //浏览集市商品页浏览数加一
    public static final String GOODS_READ_RECORD = "/Api/GoodsInfo/AddGoodsReadRecord";
    //浏览集市商品页参数
    public static final String GOODS_READ_RECORD_PARAMS = "?appUserID=%s&goodsInfoID=%s";



    //获取集市帮助信息类别
    public static final String HELP_CATEGORY = "/Api/HelpInfo/HelpInfoCategory";
    //新建互助
    public static final String CREATE_HELP = "/Api/HelpInfo/CreateHelpInfo";
    //新建互助参数
    public static final String CREATE_HELP_PARAMS = "?appUserID=%s&helpInfoID=%s&beginDate=%s&endDate=%s&title=%s&describe=%s&contacts=%s&tel=%s&address=%s&helpInfoCategoryID=%s";
    //删除互助
    public static final String DELETE_HELP_INFO = "/Api/HelpInfo/DeleteHelpInfo";
    //删除互助参数
    public static final String DELETE_HELP_INFO_PARAMS = "?helpInfoID=%s";
    //删除互助图片
    public static final String DELETE_HELP_IMG = "/Api/HelpInfo/DeleteImages";
    //删除互助图片参数
    public static final String DELETE_HELP_IMG_PARAMS = "?helpInfoID=%s&ImagesID=%s";
    //上传互助图片
    public static final String HELP_UPLOAD_IMGS = "/Api/HelpInfo/UploadImages";
    //上传互助图片参数
    public static final String HELP_UPLOAD_IMGS_PARAMS = "?helpInfoID=%s&IsCoverPhoto=%s&images=%s";
    //获取互助列表
    public static final String HELP_INFO_LIST = "/Api/HelpInfo/HelpInfoList";
    //获取互助列表参数
    public static final String HELP_INFO_LIST_PARAMS = "?helpType=%s&content=%s&currentPageIndex=%d";
    //获取互助详情
    public static final String HELP_DETAIL = "/Api/HelpInfo/HelpInfoDetail";
    //获取互助详情参数
    public static final String HELP_DETAIL_PARAMS = "?helpInfoID=%s";
    //获取个人互助列表
    public static final String GET_MY_HELP = "/Api/HelpInfo/GetMyHelpInfo";
    //根据开始状态和用户ID获取互助
    public static final String GET_MY_HELP_PARAMS = "?appUserID=%s&status=%d&currentPageIndex=%d";
    //设置互助状态
    public static final String SET_HELP_STATE = "/Api/HelpInfo/SetHelpInfoStatus";
    //设置互助状态参数
    public static final String SET_HELP_STATE_PARAMS = "?helpInfoID=%s&status=%d";

    /*===============收藏相关===================*/
    public static final String WHETER_COLLECT = "/Api/V2/CommonInfoCollectionRecord/WheterCollect";/*判断信息是否收藏*/
    /**
     * infoType is %d here, while the info-public list templates pass infoType as %s.
     */
    public static final String WHETER_COLLECT_PARAMS = "?appUserID=%s&infoID=%s&infoType=%d";/*判断信息是否收藏*/

    public static final String COMMENT_OR_REPLY = "/Api/Group/CommentOrReply";/*评论或回复*/
    /**
     * Group-module comment route, separate from the V2 common comment route below; both IDs are
     * %s.
     */
    public static final String COMMENT_OR_REPLY_PARAMS = "?dynamicInfoID=%s&commentID=%s";/*评论或回复*/

    public static final String COMMOM_COMMENT_OR_REPLY = "/Api/V2/CommonInfoCommentRecord/CommentOrReply";/*评论*/

    /*===============点赞相关===================*/
    public static final String WHETHER_LIKE = "/Api/V2/CommonInfoLikeRecord/WhetherLike";/*判断信息是否点赞*/
    /**
     * likeType is %d after two %s IDs.
     */
    public static final String WHETHER_LIKE_PARAMS = "?appUserID=%s&infoID=%s&likeType=%d";/*判断信息是否点赞*/


    public static final String GET_LIKE_LIST = "/Api/V2/CommonInfoLikeRecord/GetLikeList";/*获取点赞列表*/
    /**
     * Paged by pageIndex, whereas most non-group templates use currentPageIndex.
     */
    public static final String GET_LIKE_LIST_PARAMS = "?infoID=%s&pageIndex=%d";/*获取点赞列表*/

    /*===============动态相关===================*/
    public static final String ADD_DYNAMIC_INFO = "/Api/Group/AddDynamicInfo";/*新动态接口*/
    public static final String ADD_DYNAMIC_IMAGE = "/Api/Group/AddDynamicImage";/*新动态图片上传接口*/
    public static final String GET_DYNAMIC_INFO = "/Api/Group/GetDynamicInfoList";/*动态信息列表*/
    public static final String GET_DYNAMIC_INFO_TAB = "/Api/Group/GetDynamicInfoTab";/*动态信息标签*/
    /**
     * The only key is groupID.
     */
    public static final String GET_DYNAMIC_INFO_TAB_PARAMS = "?groupID=%s";/*动态信息标签*/
    public static final String GET_DYNAMIC_DETAIL = "/Api/Group/GetDynamicInfoDetail";/*动态详情*/
    /**
     * onlyRootComment is %b. String.format writes a Boolean's value, false for null, and true for
     * any other non-null object. Example: ("d1", "m1", 1, false) gives
     * ?dynamicInfoID=d1&mineID=m1&pageIndex=1&onlyRootComment=false.
     */
    public static final String GET_DYNAMIC_DETAIL_PARAMS = "?dynamicInfoID=%s&mineID=%s&pageIndex=%d&onlyRootComment=%b";/*动态详情*/
    public static final String GET_DYNAMIC_INFO_LIKE = "/Api/Group/GetDynamicInfoLike";/*获取点赞用户列表*/
    /**
     * pageIndex is %d after the %s dynamicInfoID.
     */
    public static final String GET_DYNAMIC_INFO_LIKE_PARAMS = "?dynamicInfoID=%s&pageIndex=%d";/*获取点赞用户列表*/
    public static final String DYNAMIC_INFO_LIKE = "/Api/Group/Like";/*动态点赞*/
    /**
     * Three %s values: mineID, dynamicInfoID, groupID.
     */
    public static final String DYNAMIC_INFO_LIKE_PARAMS = "?mineID=%s&dynamicInfoID=%s&groupID=%s";/*动态点赞*/
    public static final String DELETE_DYNAMICINFO = "/Api/Group/DeleteDynamicInfo";/*动态删除*/
    public static final String DELETE_DYNAMICINFO_PARAMS = "?mineID=%s&dynamicInfoID=%s";/*动态删除*/
    public static final String COMMENT_REPLY_DETAIL = "/Api/Group/GetChildrenComment";/*获取回复列表*/
    /**
     * Same commentID-plus-pageIndex shape as GET_CHILD_COMMENT_PARAMS.
     */
    public static final String COMMENT_REPLY_DETAIL_PARAMS = "?commentID=%s&pageIndex=%d";/*获取回复列表*/
    public static final String ADD_READ_RECORD = "/Api/Group/AddDynamicInfoReadRecord";/*添加阅读记录接口*/
    public static final String GET_USER_HOME_PAGE = "/Api/V2/User/UserHomePage";/*用户主页*/
    /**
     * version is a %d placeholder, so it needs an integer rather than a preformatted string like
     * WEB_VERSION.
     */
    public static final String GET_USER_HOME_PAGE_PARAMS = "?appUserID=%s&deptID=%s&version=%d";/*用户主页*/
    public static final String DYNAMIC_ATTENTION = "/Api/Group/Attention";/*关注接口*/
    /**
     * mineID is the acting user and beAttentionID the target; both are %s.
     */
    public static final String DYNAMIC_ATTENTION_PARAMS = "?mineID=%s&beAttentionID=%s";/*关注接口*/
    public static final String GET_SELF_DYNAMIC_INFO = "/Api/Group/GetSelfDynamicInfoList";/*个人主页动态信息列表*/
    /*===============圈子相关===================*/
    public static final String GET_GROUP_TOPIC_LIST = "/Api/Group/GetGroupTopicList";/*获取圈子信息列表*/
    /**
     * key is a %s search value, inserted verbatim, and pageIndex is %d.
     */
    public static final String GET_GROUP_TOPIC_LIST_PARAMS = "?key=%s&pageIndex=%d";/*获取圈子信息列表*/
    public static final String GET_MY_NOTIFY_STATISTICS = "/Api/Group/GetMyNotifyCount";/*获取通知信息数量*/
    public static final String GET_MY_NOTIFY_STATISTICS_PARAMS = "?mineID=%s";/*获取通知信息数量*/
    public static final String GET_TAG_LIST = "/Api/Group/GetTagList";/*获取标签列表*/
    /**
     * type is %s here, after the group and user IDs.
     */
    public static final String GET_TAG_LIST_PARAMS = "?groupID=%s&mineID=%s&type=%s";/*获取标签列表*/
    public static final String CREATE_TAG = "/Api/GroupManage/CreateTag";/*创建标签*/
    /**
     * Four %s values; groupMineID comes first, ahead of groupID.
     */
    public static final String CREATE_TAG_PARAMS = "?groupMineID=%s&groupID=%s&groupType=%s&tagName=%s";/*创建标签*/
    public static final String DISPLAY_TAG = "/Api/GroupManage/displayTag";/*变更标签状态*/
    public static final String DISPLAY_TAG_PARAMS = "?tagID=%s";/*变更标签状态*/
    public static final String DELETE_TAG = "/Api/GroupManage/DeleteTag";/*删除标签*/
    public static final String GET_ATTENTION_MEMBER = "/Api/GroupManage/GetAttentionMember";/*获取关注成员*/
    public static final String CANCEL_ATTENTION = "/Api/GroupManage/CancelAttention";/*取消关注*/
    /**
     * mineID and memberID are both %s.
     */
    public static final String CANCEL_ATTENTION_PARAMS = "?mineID=%s&memberID=%s";/*取消关注*/
    public static final String OPERATE_GROUP = "/Api/Group/OperateGroup";/*管理圈子*/
    public static final String IS_READ_MY_NOTIFY = "/Api/Group/IsReadMyNotify";/*通知信息阅读标识设置*/
    /**
     * mineID and the notification id are both %s.
     */
    public static final String IS_READ_MY_NOTIFY_PARAMS = "?mineID=%s&id=%s";/*通知信息阅读标识设置*/

    public static final String  LEAVE_GROUP = "/Api/Group/LeaveGroup";/*退出群组接口*/
    public static final String DISSOLVE_GROUP = "/Api/Group/DissolveGroup";/*解散群组接口*/
    public static final String GET_CAN_ADD_GROUP_MEMBER = "/Api/Group/GetCanAddGroupMember";/*获取能加入群组的成员*/
    public static final String OPERATE_GROUP_MEMBER = "/Api/Group/OperateGroupMember";/*群成员操作接口*/
    public static final String GET_GROUP_MEMBER = "/Api/Group/GetGroupMember";/*获取群成员接口*/
    /**
     * Five placeholders: groupID, mineID and key are %s, pageIndex is %d, and isWithoutSelf is %b,
     * following the same %b rules as onlyRootComment.
     */
    public static final String GET_GROUP_MEMBER_PARAMS = "?groupID=%s&mineID=%s&key=%s&pageIndex=%d&isWithoutSelf=%b";/*获取群成员接口*/
    public static final String SET_ALL_NOTIFY_READ = "/Api/Group/SetAllNotifyRead";/*标记所有为已读接口*/
    /**
     * type is %d here, while MY_NOTIFY_DETAIL_PARAMS passes type as %s.
     */
    public static final String SET_ALL_NOTIFY_READ_PARAMS = "?mineID=%s&type=%d";/*标记所有为已读接口*/
    public static final String MY_NOTIFY_DETAIL = "/Api/Group/GetMyNotifyList";/*通知信息列表*/
    /**
     * type is %s and pageIndex is %d.
     */
    public static final String MY_NOTIFY_DETAIL_PARAMS = "?mineID=%s&type=%s&pageIndex=%d";/*通知信息列表*/
    public static final String GET_MY_GROUP = "/Api/Group/GetMyGroup";/*获取自己所在的群*/
    /**
     * isWithOutTypeThree is %b, so a non-Boolean non-null argument formats as true.
     */
    public static final String GET_MY_GROUP_PARAMS = "?mineID=%s&pageIndex=%d&isWithOutTypeThree=%b";/*获取自己所在的群*/
    public static final String GET_GROUP_LIST_ENTRANCE = "/Api/Group/GetGroupListEntrance";/*获取综治模块下拉列表接口*/

    /*===============我的小管家相关===================*/
    public static final String GET_CHILD_COMMENT = "/Api/V2/CommonInfoCommentRecord/GetChildComment";/*获取评论回复子项*/
    /**
     * Same commentID-plus-pageIndex shape as COMMENT_REPLY_DETAIL_PARAMS.
     */
    public static final String GET_CHILD_COMMENT_PARAMS = "?commentID=%s&pageIndex=%d";/*获取评论回复子项*/
    /**
     * An absolute URL on an external host, not a path under HOST_PORT. It already contains
     * '?method=...', which is why its params template starts with '&'.
     */
    public static final String GET_POLYV_LIST = "http://v.polyv.net/uc/services/rest?method=getNewList";
    /**
     * Non-final, so it can be reassigned. pageNum is %d and numPerPage is %s. Example: ("t", 1,
     * "20") gives &readtoken=t&pageNum=1&numPerPage=20.
     */
    public static String GET_POLYV_LIST_PARAMS = "&readtoken=%s&pageNum=%d&numPerPage=%s";

    /*===============双招双引相关===================*/
    public static final String ACCENT_GET_MINE = "/Api/Group/GetMineNew";/*获取招和引信息公开*/
    /**
     * Three %s values: mineID, otherMineID, groupID.
     */
    public static final String ACCENT_GET_MINE_PARAMS = "?mineID=%s&otherMineID=%s&groupID=%s";
    public static final String ACCENT_GET_GROUP = "/Api/Group/GetGroupList";/*获取招和引信息公开（招、引）*/
    /**
     * The only key is groupID.
     */
    public static final String ACCENT_GET_GROUP_PARAMS = "?groupID=%s";/*获取招和引信息公开（招、引）*/
    public static final String ACCENT_UPDATE_MINE = "/Api/Group/UpdateMine";/*引提交*/

}
