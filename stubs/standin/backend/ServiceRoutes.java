package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the service modules — 为民办事 (DoWork), 办事指南/帮办代办
 * (WorkGuide), 投票 (QuestionInfo), 法律服务 (LegalServices), 党员 (PartyMember), 信息公开 (InfoPublic,
 * GreenChannel, MyHome), 集市商品 (GoodsInfo, collect, like, comment) and read records.
 * Seed keys: DoWorkTypes, DoWorks, MatterTypes, WorkGuides, Questions, QuestionAnswers, VoteNotices, InfoReadRecords,
 * Lawyers, WorkPlans, WorkRecords, LegalAdvices, PartyMembers, PartyInfos, PartyIntegrals (DaysAgo → Date),
 * InfoMenus, MenuSubscribes, InfoPublics, MyHomeInfos, GoodsCategories, Goods, Collections, InfoLikes, InfoComments.
 * All requests may be GET (query) or POST (form or JSON body). Pages hold 10 items. The comment above each
 * route gives its parameters and reply shape; "top" means the fields sit beside IsSuccess and Message, and a
 * refused request keeps them (TotalCount 0, the list empty) so callers that read them first do not break.
 */
final class ServiceRoutes {
    private static final int PAGE = 10;
    /** AddReadRecord modules: 2-1 question, 2-2 vote notice, 3-1 party-member info. */
    private static final String[][] READ_MODULES = {{"2-1", "Questions"}, {"2-2", "VoteNotices"}, {"3-1", "PartyInfos"}};
    /** Fixed info-public types (tabs 村务/居务, 党务, 财务, 政务公开, and the legal tabs 法治宣传, 法律援助, 人民调解);
     * menu codes (InfoMenus) are types too. */
    private static final List<String> INFO_TYPES = Arrays.asList("Village", "Party", "Finance", "Government",
            "LegalPublicity", "LegalAid", "Mediation");
    /** MyHome types: 申请帮办代办, 有偿无偿, 简易适老, 惠农政策. */
    private static final List<String> MY_HOME_TYPES = Arrays.asList("ApplyHelp", "Paid", "Elderly", "Farm");

    private ServiceRoutes() {
    }

    static void register() {
        // ---- 为民办事 / 我的办事 ----
        // GET /Api/DoWork/GetDoWorkList?appUserID=&currentPageIndex= → top {TotalCount, DoWorkInfos:[AppealInfosBean]}:
        // the user's items, newest first. Item: {ID, TypeCode (0 为民服务 → DoworkDetailActivity, 1 帮办代办 →
        // MyWorkGuideInfoActivity), Title, Content, InfoType, InfoTypeName, Status (0 待受理, 1 处理中, 2 已办结),
        // StatusName, CreateTime, IsRead (0/1), IsEvaluate (0/1), Images:[path], Feedbacks:[{Content, CreateTime}]}.
        BackendServer.route("/Api/DoWork/GetDoWorkList", top("DoWorkInfos", req -> {
            JSONObject u = user(req, "appUserID");
            return pageReply(Store.filter(Store.list("DoWorks"), "AppUserID", u.getString("ID")),
                    pageIndex(req, "currentPageIndex"), "DoWorkInfos");
        }));
        // GET /Api/DoWork/GetDoWorkType → top {lstDoWorkType:[{ID, Name, Code}]} (the infoType to submit is the ID).
        BackendServer.route("/Api/DoWork/GetDoWorkType", top("lstDoWorkType",
                req -> field(ok(), "lstDoWorkType", Store.list("DoWorkTypes"))));
        // GET /Api/DoWork/GetDoWorkByID?id=&appUserID=&isRead= → {ReturnData: AppealInfosBean (as in the list)};
        // only the owner may read it; marks it read (IsRead 1 afterwards, in the list too).
        BackendServer.route("/Api/DoWork/GetDoWorkByID", req -> {
            JSONObject item = own(item("DoWorks", req, "id", "事项"), user(req, "appUserID"), "AppUserID");
            item.put("IsRead", 1);
            return Reply.ok(item);
        });
        // GET|POST /Api/DoWork/SubmitDoWork?appUserID=&content=&infoType=<DoWorkType ID>&images=<"" or
        // {"Images":[{"<any name>":"<base64>"}]}> → {ReturnData: new item ID}; the item heads the user's list.
        BackendServer.route("/Api/DoWork/SubmitDoWork", req -> {
            JSONObject u = user(req, "appUserID");
            String content = req.need("content");
            JSONObject type = item("DoWorkTypes", req, "infoType", "类型");
            JSONObject o = newWork(u, 0, content.length() > 20 ? content.substring(0, 20) : content, content,
                    type.getString("ID"), type.getString("Name"));
            o.put("Images", images(req.param("images")));
            return Reply.ok("提交成功", o.getString("ID"));
        });

        // ---- 办事指南 / 帮办代办 ----
        // GET /Api/DoWork/GetMatterType?deptID= → top {lstDoWorkType:[{ID, Name, Code}]}: Code "" = the tab with the
        // district/town/village filter, "Other" = the web tab, any other code = a plain guide list.
        BackendServer.route("/Api/DoWork/GetMatterType", top("lstDoWorkType", req -> {
            dept(req, "deptID");
            return field(ok(), "lstDoWorkType", Store.list("MatterTypes"));
        }));
        // GET /Api/DoWork/GetMatterTypeList?deptID=&workTypeID=&searchContent=&district=&town=&village= → top
        // {TotalCount, lstMatterType:[{ID, WorkTypeID, Name, Level (1 区, 2 镇街, 3 社区), LevelName, DeptName,
        // Content, Material, TimeLimit}]} (all matches, no pages): workTypeID "" = every type; district/town/village
        // are 0/1 flags (absent = 1) selecting the levels shown; searchContent matches Name or Content.
        BackendServer.route("/Api/DoWork/GetMatterTypeList", top("lstMatterType", req -> {
            dept(req, "deptID");
            String type = req.param("workTypeID");
            if (!empty(type)) {
                item("MatterTypes", req, "workTypeID", "事项类型");
            }
            int[] levels = {flag(req, "district", 1), flag(req, "town", 1), flag(req, "village", 1)};
            String key = req.param("searchContent");
            JSONArray out = new JSONArray();
            for (JSONObject g : objects("WorkGuides")) {
                int level = g.getIntValue("Level");
                if ((empty(type) || type.equals(g.getString("WorkTypeID"))) && level >= 1 && level <= 3
                        && levels[level - 1] == 1 && matches(g, key, "Name", "Content")) {
                    out.add(g);
                }
            }
            return field(field(ok(), "TotalCount", out.size()), "lstMatterType", out);
        }));
        // GET|POST /Api/WorkGuide/SubmitWorkGuide?userID=&id=<guide ID> → {ReturnData: new item ID}: a TypeCode 1 item
        // {GuideID, Title = guide Name, Status 0, ...} heads the user's GetDoWorkList; an unfinished one for the
        // same guide is refused.
        BackendServer.route("/Api/WorkGuide/SubmitWorkGuide", req -> {
            JSONObject u = user(req, "userID");
            JSONObject g = item("WorkGuides", req, "id", "事项");
            for (JSONObject o : objects("DoWorks")) {
                if (u.getString("ID").equals(o.getString("AppUserID")) && g.getString("ID").equals(o.getString("GuideID"))
                        && o.getIntValue("Status") < 2) {
                    throw new Reply.Fail("您已申请该事项，请勿重复申请");
                }
            }
            JSONObject o = newWork(u, 1, g.getString("Name"), g.getString("Content"), "WorkGuide", "帮办代办");
            o.put("GuideID", g.getString("ID"));
            return Reply.ok("申请成功", o.getString("ID"));
        });
        // GET /Api/WorkGuide/GetMyWorkGuideInfoByID?id= → {ReturnData: the TypeCode 1 item (as in GetDoWorkList) plus
        // Evaluate, EvaluationContent and Guide: the WorkGuides entry}; marks it read.
        BackendServer.route("/Api/WorkGuide/GetMyWorkGuideInfoByID", req -> {
            JSONObject o = myGuide(req);
            o.put("IsRead", 1);
            JSONObject out = copy(o);
            out.put("Guide", Store.byId("WorkGuides", o.getString("GuideID")));
            return Reply.ok(out);
        });
        // GET|POST /Api/WorkGuide/EvaluateMyWorkGuideByID?id=&evaluate=<1..5>&evaluationContent= → {ReturnData: null};
        // only a finished (Status 2) item, once; sets Evaluate, EvaluationContent, IsEvaluate 1.
        BackendServer.route("/Api/WorkGuide/EvaluateMyWorkGuideByID", req -> {
            JSONObject o = myGuide(req);
            int evaluate = range(req, "evaluate", 1, 5);
            if (o.getIntValue("Status") != 2) {
                throw new Reply.Fail("事项未办结，暂不能评价");
            }
            if (o.getIntValue("IsEvaluate") == 1) {
                throw new Reply.Fail("您已评价过该事项");
            }
            o.put("Evaluate", evaluate);
            o.put("EvaluationContent", req.param("evaluationContent") == null ? "" : req.param("evaluationContent"));
            o.put("IsEvaluate", 1);
            return Reply.ok("评价成功", null);
        });

        // ---- 投票 ----
        // GET /Api/QuestionInfo/GetQuestionInfoList?appUserID=&currentPageIndex=&questionType= → top {TotalCount,
        // QuestionInfos:[{ID, Title, Content, QuestionType, Status (1 进行中, 2 已结束), StatusName, BeginDate, EndDate,
        // IsShow (1 = results shown), HasSubmit (0/1, this user), IsRead (0/1, this user)}]}; questionType "" = all.
        BackendServer.route("/Api/QuestionInfo/GetQuestionInfoList", top("QuestionInfos", req -> {
            String uid = user(req, "appUserID").getString("ID");
            String type = req.param("questionType");
            JSONArray out = new JSONArray();
            for (JSONObject q : objects("Questions")) {
                if (empty(type) || type.equals(q.getString("QuestionType"))) {
                    JSONObject c = question(q, uid);
                    c.remove("Items");
                    out.add(c);
                }
            }
            return pageReply(out, pageIndex(req, "currentPageIndex"), "QuestionInfos");
        }));
        // GET /Api/QuestionInfo/GetQuestionInfoByID?appUserID=&id=&isRead= → {ReturnData: the list item plus
        // Items:[{ID, Title, IsMulti (0 单选, 1 多选), Options:[{ID, Content, Count}]}], MyAnswer:[option IDs],
        // AnswerCount}; Count/AnswerCount only once this user has submitted and IsShow is 1 (else null). Marks it read.
        BackendServer.route("/Api/QuestionInfo/GetQuestionInfoByID", req -> {
            String uid = user(req, "appUserID").getString("ID");
            JSONObject q = item("Questions", req, "id", "投票");
            addRead(uid, q.getString("ID"), "2-1");
            return Reply.ok(question(q, uid));
        });
        // GET|POST /Api/QuestionInfo/SubmitAnswer?appUserID=&id=&answer=<option IDs joined by ","> → {ReturnData: null};
        // one option per 单选 item, at least one per item; once per user; refused when Status is 2.
        BackendServer.route("/Api/QuestionInfo/SubmitAnswer", req -> {
            String uid = user(req, "appUserID").getString("ID");
            JSONObject q = item("Questions", req, "id", "投票");
            List<String> answer = new ArrayList<>();
            for (String s : req.need("answer").split(",")) {
                if (!s.trim().isEmpty()) {
                    answer.add(s.trim());
                }
            }
            if (q.getIntValue("Status") != 1) {
                throw new Reply.Fail("投票已结束");
            }
            if (answerOf(q.getString("ID"), uid) != null) {
                throw new Reply.Fail("您已提交过该投票");
            }
            int known = 0;
            JSONArray items = q.getJSONArray("Items");
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                int picked = 0;
                for (Object op : item.getJSONArray("Options")) {
                    picked += answer.contains(((JSONObject) op).getString("ID")) ? 1 : 0;
                }
                if (picked == 0) {
                    throw new Reply.Fail("请完成第" + (i + 1) + "题");
                }
                if (picked > 1 && item.getIntValue("IsMulti") == 0) {
                    throw new Reply.Fail("第" + (i + 1) + "题只能选一项");
                }
                known += picked;
            }
            if (known != answer.size()) {
                throw new Reply.Fail("参数answer错误");
            }
            JSONObject a = new JSONObject(true);
            a.put("QuestionInfoID", q.getString("ID"));
            a.put("AppUserID", uid);
            a.put("OptionIDs", answer);
            a.put("CreateTime", Store.now());
            Store.list("QuestionAnswers").add(a);
            return Reply.ok("提交成功", null);
        });
        // GET /Api/QuestionInfo/GetVoteNoticeList?appUserID=&currentPageIndex=&infoType= → top {TotalCount,
        // NoticeInfo:[{ID, Title, InfoType ("Ready" 预通知 / "Notice" 投票通知), PublishDate, IsRead ("0"/"1")}]}.
        BackendServer.route("/Api/QuestionInfo/GetVoteNoticeList", top("NoticeInfo", req -> {
            String uid = user(req, "appUserID").getString("ID");
            String type = req.param("infoType");
            JSONArray out = new JSONArray();
            for (JSONObject n : objects("VoteNotices")) {
                if (empty(type) || type.equals(n.getString("InfoType"))) {
                    JSONObject c = copy(n);
                    c.remove("Content");
                    c.put("IsRead", isRead(uid, n.getString("ID"), "2-2") ? "1" : "0");
                    out.add(c);
                }
            }
            return pageReply(out, pageIndex(req, "currentPageIndex"), "NoticeInfo");
        }));
        // GET /Api/QuestionInfo/GetVoteNoticeByID?id=&appUserID=&isRead= → {ReturnData: {ID, Title, InfoType, PublishDate,
        // Content (HTML), IsRead "1"}}; marks it read for the user.
        BackendServer.route("/Api/QuestionInfo/GetVoteNoticeByID", req -> {
            String uid = user(req, "appUserID").getString("ID");
            JSONObject n = copy(item("VoteNotices", req, "id", "通知"));
            addRead(uid, n.getString("ID"), "2-2");
            n.put("IsRead", "1");
            return Reply.ok(n);
        });
        // GET /Api/ReadRecord/AddReadRecord?appUserID=&detailID=&module=<2-1 question | 2-2 vote notice | 3-1 party info>
        // → {ReturnData: null}; the item then lists with IsRead 1.
        BackendServer.route("/Api/ReadRecord/AddReadRecord", req -> {
            String uid = user(req, "appUserID").getString("ID");
            String module = req.need("module");
            for (String[] m : READ_MODULES) {
                if (m[0].equals(module)) {
                    addRead(uid, item(m[1], req, "detailID", "信息").getString("ID"), module);
                    return Reply.ok("记录成功", null);
                }
            }
            throw new Reply.Fail("参数module错误");
        });

        // ---- 法律服务 ----
        // GET /Api/LegalServices/GetLegalServicesInfo?deptID= → top {LawyerInfo:{ID, Name, MobilePhone, Email, Office,
        // Address, HeadImg}, WorkPlanInfo:{ID, WorkContent ("a,b,"), PlanWorkTime, WorkPlace}, WorkRecordInfo:{same},
        // LegalAdviceInfo:{ID, Question, Reply}} for the department's lawyer (latest of each; null when none).
        BackendServer.route("/Api/LegalServices/GetLegalServicesInfo", req -> {
            JSONObject lawyer = lawyerOf(dept(req, "deptID").getString("ID"));
            JSONObject o = ok();
            o.put("LawyerInfo", lawyer);
            String lid = lawyer == null ? null : lawyer.getString("ID");
            o.put("WorkPlanInfo", first(Store.filter(Store.list("WorkPlans"), "LawyerID", lid)));
            o.put("WorkRecordInfo", first(Store.filter(Store.list("WorkRecords"), "LawyerID", lid)));
            JSONObject advice = null;
            for (JSONObject a : objects("LegalAdvices")) {
                if (advice == null && a.getIntValue("IsPublic") == 1 && !empty(a.getString("Reply"))
                        && a.getString("LawyerID").equals(lid)) {
                    advice = a;
                }
            }
            o.put("LegalAdviceInfo", advice);
            if (lawyer == null) {
                o.put("Message", "该地区暂无法律顾问");
            }
            return o;
        });
        // GET /Api/LegalServices/GetLegalAdviceList?currentPageIndex=&pageSize=&appUserID=&isPublic= → top {TotalCount,
        // lstLegalAdviceInfo:[{ID, AppUserID, AppUserName, LawyerID, Question, Reply, IsPublic, Status (0 待回复,
        // 1 已回复), StatusName, CreateTime, ReplyTime, Evaluation, Messages:[...]}]}: isPublic 0 = this user's own,
        // 1 = the public answered ones (经典问答).
        BackendServer.route("/Api/LegalServices/GetLegalAdviceList", top("lstLegalAdviceInfo", req -> {
            int isPublic = range(req, "isPublic", 0, 1);
            String uid = isPublic == 0 ? user(req, "appUserID").getString("ID") : null;
            JSONArray out = new JSONArray();
            for (JSONObject a : objects("LegalAdvices")) {
                if (isPublic == 0 ? uid.equals(a.getString("AppUserID"))
                        : a.getIntValue("IsPublic") == 1 && !empty(a.getString("Reply"))) {
                    out.add(a);
                }
            }
            return pageReply(out, pageIndex(req, "currentPageIndex"), pageSize(req), "lstLegalAdviceInfo");
        }));
        // GET /Api/LegalServices/GetLegalAdviceDetailForAppUser?id= → {ReturnData: the advice (as in the list), with
        // Messages:[{SenderID, Sender (0 user, 1 lawyer), MsgType (0 text, 1 image path), Content, CreateTime}] and
        // LawyerName}.
        BackendServer.route("/Api/LegalServices/GetLegalAdviceDetailForAppUser", req -> {
            JSONObject a = copy(item("LegalAdvices", req, "id", "咨询"));
            JSONObject lawyer = Store.byId("Lawyers", a.getString("LawyerID"));
            a.put("LawyerName", lawyer == null ? "" : lawyer.getString("Name"));
            return Reply.ok(a);
        });
        // GET|POST /Api/LegalServices/SendMessage?id=&senderID=&sender=0&msgType=<0 text|1 image, base64>&content= →
        // {ReturnData: the advice ID}: id "" starts a new consultation (Question = content, to the lawyer of the
        // user's department; it heads the user's list, Status 0); else the message is added to the user's advice.
        BackendServer.route("/Api/LegalServices/SendMessage", req -> {
            JSONObject u = user(req, "senderID");
            int sender = range(req, "sender", 0, 0);
            int msgType = req.param("msgType") == null ? 0 : range(req, "msgType", 0, 1);
            String content = req.need("content");
            JSONObject msg = new JSONObject(true);
            msg.put("SenderID", u.getString("ID"));
            msg.put("Sender", sender);
            msg.put("MsgType", msgType);
            msg.put("Content", msgType == 1 ? Store.saveImage(content) : content);
            msg.put("CreateTime", Store.now());
            JSONObject a;
            if (empty(req.param("id"))) {
                if (msgType != 0) {
                    throw new Reply.Fail("请先输入咨询内容");
                }
                JSONObject lawyer = lawyerOf(u.getString("DeptID"));
                a = new JSONObject(true);
                a.put("ID", Store.nextId());
                a.put("AppUserID", u.getString("ID"));
                a.put("AppUserName", u.getString("Name"));
                a.put("LawyerID", lawyer == null ? "" : lawyer.getString("ID"));
                a.put("Question", content);
                a.put("Reply", "");
                a.put("IsPublic", 0);
                a.put("Status", 0);
                a.put("StatusName", "待回复");
                a.put("CreateTime", msg.getString("CreateTime"));
                a.put("ReplyTime", "");
                a.put("Evaluation", 0);
                a.put("Messages", new JSONArray());
                Store.list("LegalAdvices").add(0, a);
            } else {
                a = own(item("LegalAdvices", req, "id", "咨询"), u, "AppUserID");
            }
            a.getJSONArray("Messages").add(msg);
            return Reply.ok("发送成功", a.getString("ID"));
        });
        // GET|POST /Api/LegalServices/EvaluateLegalAdvice?id=&appUserID=&evaluation=<1..5> → {ReturnData: null}; the
        // user's own answered advice; sets Evaluation.
        BackendServer.route("/Api/LegalServices/EvaluateLegalAdvice", req -> {
            JSONObject a = own(item("LegalAdvices", req, "id", "咨询"), user(req, "appUserID"), "AppUserID");
            int evaluation = range(req, "evaluation", 1, 5);
            if (empty(a.getString("Reply"))) {
                throw new Reply.Fail("律师尚未回复，暂不能评价");
            }
            a.put("Evaluation", evaluation);
            return Reply.ok("评价成功", null);
        });
        // GET /Api/LegalServices/GetLawyerPlanList?currentPageIndex=&pageSize=10&lawyerID= → top {TotalCount,
        // lstWorkPlanInfo:[{ID, LawyerID, WorkContent, PlanWorkTime, WorkPlace, Remark}]}, newest first.
        BackendServer.route("/Api/LegalServices/GetLawyerPlanList", top("lstWorkPlanInfo", req -> lawyerList(req, "WorkPlans", "lstWorkPlanInfo")));
        // GET /Api/LegalServices/GetLawyerRecordList?currentPageIndex=&pageSize=10&lawyerID=&isAppUser=1 → top {TotalCount,
        // lstWorkRecordInfo:[{ID, LawyerID, WorkContent, PlanWorkTime, WorkPlace, Remark}]}, newest first.
        BackendServer.route("/Api/LegalServices/GetLawyerRecordList", top("lstWorkRecordInfo", req -> lawyerList(req, "WorkRecords", "lstWorkRecordInfo")));
        // GET /Api/LegalServices/GetWorkPlanDetailForAppUser?id= → {ReturnData: the plan plus LawyerName}.
        BackendServer.route("/Api/LegalServices/GetWorkPlanDetailForAppUser", req -> Reply.ok(withLawyer(item("WorkPlans", req, "id", "计划"))));
        // GET /Api/LegalServices/GetWorkRecordDetailForAppUser?id= → {ReturnData: the record plus LawyerName}.
        BackendServer.route("/Api/LegalServices/GetWorkRecordDetailForAppUser", req -> Reply.ok(withLawyer(item("WorkRecords", req, "id", "记录"))));

        // ---- 党员 ----
        // GET /Api/PartyMember/GetMemberIndex?appUserID= → top MemberIndexBean: {MonthIntegral, TodayIntegral, TrueNum,
        // WrongNum, ContactNum, BindMassesNum (all Strings), MonthNewestAchievementCode (BXDC/CZYH/YDZX/ZDR), IsLearn
        // (studied today), TwoLearnInfo / BranchInfo: the 5 newest [{ID, InfoType, Title, URL, PublishDate, IsRead}],
        // Week/Month/YearRankingList: top 5 [{Ranking, AppUserID, Name, HeadImg, Integral}]}; a non-member is refused.
        BackendServer.route("/Api/PartyMember/GetMemberIndex", req -> {
            JSONObject m = member(req);
            String uid = m.getString("AppUserID");
            JSONObject o = ok();
            o.put("MonthIntegral", String.valueOf(sum(uid, since(Calendar.DAY_OF_MONTH), null)));
            o.put("TodayIntegral", String.valueOf(sum(uid, day(0), null)));
            int[] answers = answers(uid, day(0), day(0));
            o.put("TrueNum", String.valueOf(answers[0]));
            o.put("WrongNum", String.valueOf(answers[1]));
            o.put("IsLearn", !Store.filter(Store.filter(integrals(), "AppUserID", uid), "Date", day(0)).isEmpty());
            o.put("MonthNewestAchievementCode", m.getString("AchievementCode"));
            o.put("ContactNum", m.getString("ContactNum"));
            o.put("BindMassesNum", m.getString("BindMassesNum"));
            o.put("TwoLearnInfo", Store.page(partyInfos("TwoLearn", uid), 1, 5));
            o.put("BranchInfo", Store.page(partyInfos("Branch", uid), 1, 5));
            o.put("WeekRankingList", Store.page(ranking(since(Calendar.DAY_OF_WEEK)), 1, 5));
            o.put("MonthRankingList", Store.page(ranking(since(Calendar.DAY_OF_MONTH)), 1, 5));
            o.put("YearRankingList", Store.page(ranking(since(Calendar.DAY_OF_YEAR)), 1, 5));
            return o;
        });
        // GET /Api/PartyMember/GetPartyMemberList?appUserID=&currentPageIndex=&infoType=<TwoLearn|Branch> → top
        // {TotalCount, lstPartyMemberInfo:[{ID, InfoType, Title, URL, PublishDate, IsRead}]}, newest first.
        BackendServer.route("/Api/PartyMember/GetPartyMemberList", top("lstPartyMemberInfo", req -> {
            String uid = user(req, "appUserID").getString("ID");
            String type = req.need("infoType");
            if (!"TwoLearn".equals(type) && !"Branch".equals(type)) {
                throw new Reply.Fail("参数infoType错误");
            }
            return pageReply(partyInfos(type, uid), pageIndex(req, "currentPageIndex"), "lstPartyMemberInfo");
        }));
        // GET /Api/PartyMember/GetRankingList?type=<Week|Month|Year, or 0|1|2> → {ReturnData:[{Ranking, AppUserID, Name,
        // HeadImg, Integral}]}: every member, by points in this week/month/year.
        BackendServer.route("/Api/PartyMember/GetRankingList", req -> {
            List<String> types = Arrays.asList("Week", "Month", "Year", "0", "1", "2");
            int i = types.indexOf(req.need("type"));
            if (i < 0) {
                throw new Reply.Fail("参数type错误");
            }
            int[] fields = {Calendar.DAY_OF_WEEK, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_YEAR};
            return Reply.ok(ranking(since(fields[i % 3])));
        });
        // GET /Api/PartyMember/GetMemberReport?appUserID=&beginDate=yyyy-MM-dd&endDate=yyyy-MM-dd → {ReturnData: {AppUserID,
        // Name, BeginDate, EndDate, TotalIntegral, ReadCount, AnswerCount, TrueNum, WrongNum, StudyDays}} (numbers).
        BackendServer.route("/Api/PartyMember/GetMemberReport", req -> {
            JSONObject m = member(req);
            String uid = m.getString("AppUserID");
            String begin = date(req, "beginDate");
            String end = date(req, "endDate");
            if (begin.compareTo(end) > 0) {
                throw new Reply.Fail("开始日期不能晚于结束日期");
            }
            int reads = 0;
            List<String> days = new ArrayList<>();
            for (Object it : Store.filter(integrals(), "AppUserID", uid)) {
                JSONObject r = (JSONObject) it;
                String d = r.getString("Date");
                if (d.compareTo(begin) >= 0 && d.compareTo(end) <= 0) {
                    reads += "Read".equals(r.getString("Type")) ? 1 : 0;
                    if (!days.contains(d)) {
                        days.add(d);
                    }
                }
            }
            int[] answers = answers(uid, begin, end);
            JSONObject o = new JSONObject(true);
            o.put("AppUserID", uid);
            o.put("Name", m.getString("Name"));
            o.put("BeginDate", begin);
            o.put("EndDate", end);
            o.put("TotalIntegral", sum(uid, begin, end));
            o.put("ReadCount", reads);
            o.put("AnswerCount", answers[0] + answers[1]);
            o.put("TrueNum", answers[0]);
            o.put("WrongNum", answers[1]);
            o.put("StudyDays", days.size());
            return Reply.ok(o);
        });
        // GET /Api/PartyMember/AddReadIntegral?infoID=&appUserID= → {ReturnData: the new MonthIntegral (String)}: 1 point,
        // once per info and member (a second time is refused).
        BackendServer.route("/Api/PartyMember/AddReadIntegral", req -> {
            JSONObject m = member(req);
            String uid = m.getString("AppUserID");
            JSONObject info = item("PartyInfos", req, "infoID", "信息");
            for (Object it : Store.filter(integrals(), "AppUserID", uid)) {
                if (info.getString("ID").equals(((JSONObject) it).getString("InfoID"))) {
                    throw new Reply.Fail("已获得过该篇阅读积分");
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("AppUserID", uid);
            r.put("Integral", 1);
            r.put("Date", day(0));
            r.put("Type", "Read");
            r.put("InfoID", info.getString("ID"));
            integrals().add(r);
            return Reply.ok("阅读积分+1", String.valueOf(sum(uid, since(Calendar.DAY_OF_MONTH), null)));
        });

        // ---- 信息公开 ----
        // GET /Api/InfoPublic/GetInfoPublicDynamicMenu?deptID=&appUserID= → top {lstInfoDyamicMenu:[{ID, Name, Code,
        // IsSubscribe (0/1, this user; 0 when appUserID is "")}]}.
        BackendServer.route("/Api/InfoPublic/GetInfoPublicDynamicMenu", top("lstInfoDyamicMenu", req -> {
            dept(req, "deptID");
            String uid = optUser(req);
            JSONArray out = new JSONArray();
            for (JSONObject m : objects("InfoMenus")) {
                JSONObject c = copy(m);
                c.put("IsSubscribe", subscription(uid, m.getString("ID")) == null ? 0 : 1);
                out.add(c);
            }
            return field(ok(), "lstInfoDyamicMenu", out);
        }));
        // GET /Api/InfoPublic/DynamicMenuSubscribe?appUserID=&menuID=&isSubscribe=<0|1> → {ReturnData: isSubscribe}; kept,
        // and shown as IsSubscribe in the next menu reply.
        BackendServer.route("/Api/InfoPublic/DynamicMenuSubscribe", req -> {
            String uid = user(req, "appUserID").getString("ID");
            String menu = item("InfoMenus", req, "menuID", "栏目").getString("ID");
            int on = range(req, "isSubscribe", 0, 1);
            JSONObject s = subscription(uid, menu);
            if (on == 1 && s == null) {
                s = new JSONObject(true);
                s.put("AppUserID", uid);
                s.put("MenuID", menu);
                Store.list("MenuSubscribes").add(s);
            } else if (on == 0 && s != null) {
                Store.list("MenuSubscribes").remove(s);
            }
            return Reply.ok(on == 1 ? "订阅成功" : "已取消订阅", on);
        });
        // GET /Api/InfoPublic/GetInfoPublicList?appUserID=&deptID=&currentPageIndex=&infoType= (or &searchContent= instead of
        // infoType: search by Title/Content over all types) → top {TotalCount, lstInfoPublic:[InfoPublicBean {ID, DeptID,
        // InfoType, Title, Content, PublishDate, IsGreenChannel (0/1), IsRead (0/1)}]}: items of the department and the
        // district-wide ones (DeptID ""), newest first. infoType: Village 村务/居务, Party 党务, Finance 财务,
        // Government 政务公开, LegalPublicity 法治宣传, LegalAid 法律援助, Mediation 人民调解, or a menu Code.
        BackendServer.route("/Api/InfoPublic/GetInfoPublicList", top("lstInfoPublic", req -> {
            String deptId = dept(req, "deptID").getString("ID");
            String uid = optUser(req);
            String type = req.param("infoType");
            String key = req.param("searchContent");
            if (type == null && key == null) {
                throw new Reply.Fail("缺少参数infoType");
            }
            if (!empty(type) && !INFO_TYPES.contains(type) && Store.find(Store.list("InfoMenus"), "Code", type) == null) {
                throw new Reply.Fail("参数infoType错误");
            }
            JSONArray out = new JSONArray();
            for (JSONObject i : objects("InfoPublics")) {
                if ((empty(type) || type.equals(i.getString("InfoType"))) && matches(i, key, "Title", "Content")
                        && (empty(i.getString("DeptID")) || deptId.equals(i.getString("DeptID")))) {
                    out.add(info(i, uid));
                }
            }
            return pageReply(out, pageIndex(req, "currentPageIndex"), "lstInfoPublic");
        }));
        // GET /Api/InfoPublic/GetInfoPublicByID?id=&appUserID=&isRead= → {ReturnData: InfoPublicBean}; marks it read for
        // the user (appUserID may be "").
        BackendServer.route("/Api/InfoPublic/GetInfoPublicByID", req -> {
            JSONObject i = item("InfoPublics", req, "id", "信息");
            String uid = optUser(req);
            if (uid != null) {
                addRead(uid, i.getString("ID"), "InfoPublic");
            }
            return Reply.ok(info(i, uid));
        });
        // GET /Api/GreenChannel/GetInfoList?appUserID=&deptID=&currentPageIndex= → top {TotalCount, lstInfoPublic:[...]}:
        // the IsGreenChannel 1 items of GetInfoPublicList (最新消息), newest first.
        BackendServer.route("/Api/GreenChannel/GetInfoList", top("lstInfoPublic", req -> {
            String deptId = dept(req, "deptID").getString("ID");
            String uid = optUser(req);
            JSONArray out = new JSONArray();
            for (JSONObject i : objects("InfoPublics")) {
                if (i.getIntValue("IsGreenChannel") == 1
                        && (empty(i.getString("DeptID")) || deptId.equals(i.getString("DeptID")))) {
                    out.add(info(i, uid));
                }
            }
            return pageReply(out, pageIndex(req, "currentPageIndex"), "lstInfoPublic");
        }));
        // GET /Api/MyHome/GetMyHomeList?appUserID=&currentPageIndex=&infoType=<ApplyHelp 申请帮办代办 | Paid 有偿无偿 |
        // Elderly 简易适老 | Farm 惠农政策 | "" all> → top {TotalCount, lstInfoPublic:[InfoPublicBean]} (MyHomeAdapter).
        BackendServer.route("/Api/MyHome/GetMyHomeList", top("lstInfoPublic", req -> {
            user(req, "appUserID");
            String type = req.param("infoType");
            if (!empty(type) && !MY_HOME_TYPES.contains(type)) {
                throw new Reply.Fail("参数infoType错误");
            }
            JSONArray out = new JSONArray();
            for (JSONObject i : objects("MyHomeInfos")) {
                if (empty(type) || type.equals(i.getString("InfoType"))) {
                    out.add(i);
                }
            }
            return pageReply(out, pageIndex(req, "currentPageIndex"), "lstInfoPublic");
        }));

        // ---- 集市商品 ----
        // GET /Api/GoodsInfo/GoodsCategory → {ReturnData:[{ID, Name}]}.
        BackendServer.route("/Api/GoodsInfo/GoodsCategory", req -> Reply.ok(Store.list("GoodsCategories")));
        // GET /Api/V2/GoodsInfo/ShowGoods?goodsCategoryID=&name=&deptID=&appUserID=&currentPageIndex= → {ReturnData:
        // {TotalRows, Data:[GoodsListBean]}}: on-sale goods (Status 1), newest first; goodsCategoryID / deptID "" = all;
        // name matches Name or Title. GoodsListBean: {ID, AppUserID, DeptID, GoodsCategoryID, GoodsCategoryName, Name,
        // Title, Describe, Price ("0.00" = 面议), Unit, Status (1 在售, 4 下架/售空, -1 已删除), Contacts, Tel, Address,
        // BeginDate, EndDate, CoverPhotoUrl, Images, CreateTime, ReadCount, LikeCount, CollectionCount, CommentCount,
        // IsLike, IsCollect (booleans, this user)}.
        BackendServer.route("/Api/V2/GoodsInfo/ShowGoods", req -> {
            String cat = req.param("goodsCategoryID");
            if (!empty(cat)) {
                item("GoodsCategories", req, "goodsCategoryID", "类别");
            }
            String deptId = req.param("deptID");
            String uid = optUser(req);
            JSONArray out = new JSONArray();
            for (JSONObject g : objects("Goods")) {
                if (g.getIntValue("Status") == 1 && (empty(cat) || cat.equals(g.getString("GoodsCategoryID")))
                        && (empty(deptId) || deptId.equals(g.getString("DeptID"))) && matches(g, req.param("name"), "Name", "Title")) {
                    out.add(goods(g, uid));
                }
            }
            return Reply.ok(Reply.rows(out.size(), Store.page(out, pageIndex(req, "currentPageIndex"), PAGE)));
        });
        // GET /Api/V2/GoodsInfo/GetMyGoods?appUserID=&status=&currentPageIndex= → {ReturnData: {TotalRows, Data:
        // [GoodsListBean]}}: status 1 / 4 = the user's own goods on sale / 下架售空; status 0 = the goods the user
        // collected, whatever their status (CollctionGoodsListAdapter), latest collection first.
        BackendServer.route("/Api/V2/GoodsInfo/GetMyGoods", req -> {
            String uid = user(req, "appUserID").getString("ID");
            int status = req.intParam("status", -9);
            JSONArray out = new JSONArray();
            if (status == 0) {
                JSONArray mine = Store.filter(Store.list("Collections"), "AppUserID", uid);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JSONObject g = Store.byId("Goods", mine.getJSONObject(i).getString("InfoID"));
                    if (g != null) {
                        out.add(goods(g, uid));
                    }
                }
            } else if (status == 1 || status == 4) {
                for (JSONObject g : objects("Goods")) {
                    if (uid.equals(g.getString("AppUserID")) && g.getIntValue("Status") == status) {
                        out.add(goods(g, uid));
                    }
                }
            } else {
                throw new Reply.Fail("参数status错误");
            }
            return Reply.ok(Reply.rows(out.size(), Store.page(out, pageIndex(req, "currentPageIndex"), PAGE)));
        });
        // GET /Api/v2/GoodsInfo/GoodsDetailAndComment?appUserID=&goodsInfoID=&pageIndex= → {ReturnData: {GoodsInfo:
        // GoodsListBean, CommentList: {TotalRows, Data:[{ID, InfoID, ParentID (the comment replied to, "" for a root),
        // AppUserID, AppUserName, HeadImg, ReplyUserName, Content, CommentType, CreateTime}]}}}: comments newest first, 10 a page.
        BackendServer.route("/Api/v2/GoodsInfo/GoodsDetailAndComment", req -> {
            String uid = optUser(req);
            JSONObject g = item("Goods", req, "goodsInfoID", "商品");
            JSONArray all = Store.filter(Store.list("InfoComments"), "InfoID", g.getString("ID"));
            JSONArray comments = new JSONArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                comments.add(comment(all.getJSONObject(i)));
            }
            JSONObject o = new JSONObject(true);
            o.put("GoodsInfo", goods(g, uid));
            o.put("CommentList", Reply.rows(comments.size(), Store.page(comments, pageIndex(req, "pageIndex"), PAGE)));
            return Reply.ok(o);
        });
        // GET /Api/GoodsInfo/AddGoodsReadRecord?appUserID=&goodsInfoID= → {ReturnData: the new ReadCount}.
        BackendServer.route("/Api/GoodsInfo/AddGoodsReadRecord", req -> {
            optUser(req);
            JSONObject g = item("Goods", req, "goodsInfoID", "商品");
            g.put("ReadCount", g.getIntValue("ReadCount") + 1);
            return Reply.ok(g.getIntValue("ReadCount"));
        });
        // GET|POST /Api/V2/CommonInfoCollectionRecord/WheterCollect?appUserID=&infoID=&infoType=<1 goods> → {ReturnData:
        // {IsCollect, CollectionCount}}: toggles this user's collection of the goods.
        BackendServer.route("/Api/V2/CommonInfoCollectionRecord/WheterCollect", req -> {
            JSONObject r = toggle(req, "Collections", "infoType");
            JSONObject o = new JSONObject(true);
            o.put("IsCollect", r.getBooleanValue("on"));
            o.put("CollectionCount", r.getIntValue("count"));
            return Reply.ok(r.getBooleanValue("on") ? "收藏成功" : "已取消收藏", o);
        });
        // GET|POST /Api/V2/CommonInfoLikeRecord/WhetherLike?appUserID=&infoID=&likeType=<1 goods> → {ReturnData: {IsLike,
        // LikeCount}}: toggles this user's like of the goods.
        BackendServer.route("/Api/V2/CommonInfoLikeRecord/WhetherLike", req -> {
            JSONObject r = toggle(req, "InfoLikes", "likeType");
            JSONObject o = new JSONObject(true);
            o.put("IsLike", r.getBooleanValue("on"));
            o.put("LikeCount", r.getIntValue("count"));
            return Reply.ok(r.getBooleanValue("on") ? "点赞成功" : "已取消点赞", o);
        });
        // (Comments on goods: POST /Api/V2/CommonInfoCommentRecord/CommentOrReply is served by FeedRoutes, under
        // the same seed key InfoComments.)
    }

    // ---- helpers ----

    /** A route whose caller reads TotalCount and a list beside IsSuccess: a refusal keeps both (0, []). */
    private static Route top(final String listKey, final Route r) {
        return req -> {
            try {
                return r.handle(req);
            } catch (Reply.Fail e) {
                JSONObject o = Reply.fail(e.getMessage());
                o.put("TotalCount", 0);
                o.put(listKey, new JSONArray());
                return o;
            }
        };
    }

    private static JSONObject ok() {
        return Reply.ok("获取成功", null);
    }

    private static JSONObject field(JSONObject o, String key, Object value) {
        o.put(key, value);
        return o;
    }

    private static JSONObject pageReply(JSONArray all, int pageIndex, String listKey) {
        return pageReply(all, pageIndex, PAGE, listKey);
    }

    private static JSONObject pageReply(JSONArray all, int pageIndex, int pageSize, String listKey) {
        JSONObject o = field(ok(), "TotalCount", all.size());
        return field(o, listKey, Store.page(all, pageIndex, pageSize));
    }

    private static int pageIndex(Req req, String name) {
        int p = req.intParam(name, 1);
        if (p < 1) {
            throw new Reply.Fail("参数" + name + "错误");
        }
        return p;
    }

    private static int pageSize(Req req) {
        int s = req.intParam("pageSize", PAGE);
        if (s < 1) {
            throw new Reply.Fail("参数pageSize错误");
        }
        return s;
    }

    /** An int parameter that must be present and within [min, max]. */
    private static int range(Req req, String name, int min, int max) {
        req.need(name);
        int v = req.intParam(name, min);
        if (v < min || v > max) {
            throw new Reply.Fail("参数" + name + "错误");
        }
        return v;
    }

    /** A 0/1 flag; def when absent. */
    private static int flag(Req req, String name, int def) {
        return empty(req.param(name)) ? def : range(req, name, 0, 1);
    }

    private static String date(Req req, String name) {
        String v = req.need(name).trim();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.format(f.parse(v));
        } catch (ParseException e) {
            throw new Reply.Fail("参数" + name + "错误");
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean matches(JSONObject o, String key, String f1, String f2) {
        return empty(key) || String.valueOf(o.getString(f1)).contains(key.trim()) || String.valueOf(o.getString(f2)).contains(key.trim());
    }

    private static List<JSONObject> objects(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : Store.list(key)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    private static JSONObject first(JSONArray a) {
        return a.isEmpty() ? null : a.getJSONObject(0);
    }

    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    /** The stored item of key whose ID is the (required) parameter name; refused when absent. */
    private static JSONObject item(String key, Req req, String name, String what) {
        JSONObject o = Store.byId(key, req.need(name).trim());
        if (o == null) {
            throw new Reply.Fail(what + "不存在");
        }
        return o;
    }

    private static JSONObject user(Req req, String name) {
        JSONObject u = Store.byId("Users", req.need(name).trim());
        if (u == null) {
            throw new Reply.Fail("用户不存在，请重新登录");
        }
        return u;
    }

    /** appUserID when given (checked), else null (not logged in). */
    private static String optUser(Req req) {
        return empty(req.param("appUserID")) ? null : user(req, "appUserID").getString("ID");
    }

    private static JSONObject dept(Req req, String name) {
        JSONObject d = Store.byId("Departments", req.need(name).trim());
        if (d == null) {
            throw new Reply.Fail("部门不存在");
        }
        return d;
    }

    private static JSONObject own(JSONObject item, JSONObject user, String field) {
        if (!user.getString("ID").equals(item.getString(field))) {
            throw new Reply.Fail("无权操作该信息");
        }
        return item;
    }

    /** A new item at the head of the user's DoWorks (Status 0 待受理, read, no images or feedback yet). */
    private static JSONObject newWork(JSONObject u, int typeCode, String title, String content, String type, String typeName) {
        JSONObject o = new JSONObject(true);
        o.put("ID", Store.nextId());
        o.put("AppUserID", u.getString("ID"));
        o.put("TypeCode", typeCode);
        o.put("Title", title);
        o.put("Content", content);
        o.put("InfoType", type);
        o.put("InfoTypeName", typeName);
        o.put("Status", 0);
        o.put("StatusName", "待受理");
        o.put("CreateTime", Store.now());
        o.put("IsRead", 1);
        o.put("IsEvaluate", 0);
        o.put("Images", new JSONArray());
        o.put("Feedbacks", new JSONArray());
        Store.list("DoWorks").add(0, o);
        return o;
    }

    private static JSONObject myGuide(Req req) {
        JSONObject o = item("DoWorks", req, "id", "办事记录");
        if (o.getIntValue("TypeCode") != 1) {
            throw new Reply.Fail("办事记录不存在");
        }
        return o;
    }

    /** Images sent as "" or {"Images":[{"<name>":"<base64>"}]} (AppealImagesBean), stored and given as paths. */
    private static JSONArray images(String images) {
        JSONArray out = new JSONArray();
        if (empty(images)) {
            return out;
        }
        JSONArray list;
        try {
            list = JSON.parseObject(images).getJSONArray("Images");
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null) {
            throw new Reply.Fail("参数images错误");
        }
        for (Object it : list) {
            Object data = it instanceof JSONObject ? ((JSONObject) it).values().iterator().next() : it;
            out.add(Store.saveImage(String.valueOf(data)));
        }
        return out;
    }

    private static boolean isRead(String uid, String detailId, String module) {
        for (Object o : Store.filter(Store.list("InfoReadRecords"), "AppUserID", uid)) {
            JSONObject r = (JSONObject) o;
            if (detailId.equals(r.getString("DetailID")) && module.equals(r.getString("Module"))) {
                return true;
            }
        }
        return false;
    }

    private static void addRead(String uid, String detailId, String module) {
        if (!isRead(uid, detailId, module)) {
            JSONObject r = new JSONObject(true);
            r.put("AppUserID", uid);
            r.put("DetailID", detailId);
            r.put("Module", module);
            r.put("CreateTime", Store.now());
            Store.list("InfoReadRecords").add(r);
        }
    }

    private static JSONObject answerOf(String questionId, String uid) {
        for (JSONObject a : objects("QuestionAnswers")) {
            if (questionId.equals(a.getString("QuestionInfoID")) && uid.equals(a.getString("AppUserID"))) {
                return a;
            }
        }
        return null;
    }

    /** A question as this user sees it: HasSubmit, IsRead, MyAnswer, and the counts once submitted and shown. */
    private static JSONObject question(JSONObject q, String uid) {
        JSONObject c = copy(q);
        JSONObject mine = answerOf(q.getString("ID"), uid);
        boolean counts = mine != null && q.getIntValue("IsShow") == 1;
        c.put("HasSubmit", mine == null ? 0 : 1);
        c.put("IsRead", mine != null || isRead(uid, q.getString("ID"), "2-1") ? 1 : 0);
        c.put("MyAnswer", mine == null ? new JSONArray() : mine.getJSONArray("OptionIDs"));
        JSONArray answers = Store.filter(Store.list("QuestionAnswers"), "QuestionInfoID", q.getString("ID"));
        c.put("AnswerCount", counts ? answers.size() : null);
        JSONArray items = new JSONArray();
        for (Object it : q.getJSONArray("Items")) {
            JSONObject item = copy((JSONObject) it);
            JSONArray options = new JSONArray();
            for (Object op : item.getJSONArray("Options")) {
                JSONObject option = copy((JSONObject) op);
                int n = 0;
                for (Object a : answers) {
                    n += ((JSONObject) a).getJSONArray("OptionIDs").contains(option.getString("ID")) ? 1 : 0;
                }
                option.put("Count", counts ? n : null);
                options.add(option);
            }
            item.put("Options", options);
            items.add(item);
        }
        c.put("Items", items);
        return c;
    }

    private static JSONObject lawyerOf(String deptId) {
        for (JSONObject l : objects("Lawyers")) {
            if (l.getJSONArray("DeptIDs").contains(deptId)) {
                return l;
            }
        }
        return null;
    }

    private static JSONObject lawyerList(Req req, String key, String listKey) {
        JSONObject lawyer = item("Lawyers", req, "lawyerID", "律师");
        return pageReply(Store.filter(Store.list(key), "LawyerID", lawyer.getString("ID")),
                pageIndex(req, "currentPageIndex"), pageSize(req), listKey);
    }

    private static JSONObject withLawyer(JSONObject o) {
        JSONObject c = copy(o);
        JSONObject lawyer = Store.byId("Lawyers", o.getString("LawyerID"));
        c.put("LawyerName", lawyer == null ? "" : lawyer.getString("Name"));
        return c;
    }

    private static JSONObject member(Req req) {
        JSONObject m = Store.find(Store.list("PartyMembers"), "AppUserID", user(req, "appUserID").getString("ID"));
        if (m == null) {
            throw new Reply.Fail("您还不是党员");
        }
        return m;
    }

    /** PartyIntegrals, with seed entries given as DaysAgo turned into a Date (yyyy-MM-dd) relative to today. */
    private static JSONArray integrals() {
        JSONArray a = Store.list("PartyIntegrals");
        for (Object o : a) {
            JSONObject r = (JSONObject) o;
            if (r.containsKey("DaysAgo")) {
                r.put("Date", day(-r.getIntValue("DaysAgo")));
                r.remove("DaysAgo");
            }
        }
        return a;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The first day (yyyy-MM-dd) of this week (Monday), month or year. */
    private static String since(int field) {
        Calendar c = Calendar.getInstance();
        if (field == Calendar.DAY_OF_WEEK) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else {
            c.set(field, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Points of uid dated from..to (inclusive; to null = no end). */
    private static int sum(String uid, String from, String to) {
        int n = 0;
        for (Object o : Store.filter(integrals(), "AppUserID", uid)) {
            JSONObject r = (JSONObject) o;
            String d = r.getString("Date");
            if (d.compareTo(from) >= 0 && (to == null || d.compareTo(to) <= 0)) {
                n += r.getIntValue("Integral");
            }
        }
        return n;
    }

    /** {right, wrong} answers of uid dated from..to. */
    private static int[] answers(String uid, String from, String to) {
        int[] n = new int[2];
        for (Object o : Store.filter(Store.filter(integrals(), "AppUserID", uid), "Type", "Answer")) {
            JSONObject r = (JSONObject) o;
            String d = r.getString("Date");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                n[r.getBooleanValue("IsTrue") ? 0 : 1]++;
            }
        }
        return n;
    }

    private static JSONArray ranking(String from) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : objects("PartyMembers")) {
            JSONObject r = new JSONObject(true);
            JSONObject u = Store.byId("Users", m.getString("AppUserID"));
            r.put("AppUserID", m.getString("AppUserID"));
            r.put("Name", u == null ? m.getString("Name") : u.getString("Name"));
            r.put("HeadImg", m.getString("HeadImg"));
            r.put("Integral", sum(m.getString("AppUserID"), from, null));
            rows.add(r);
        }
        rows.sort((a, b) -> b.getIntValue("Integral") - a.getIntValue("Integral"));
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            r.put("Ranking", out.size() + 1);
            out.add(r);
        }
        return out;
    }

    private static JSONArray partyInfos(String type, String uid) {
        JSONArray out = new JSONArray();
        for (Object o : Store.filter(Store.list("PartyInfos"), "InfoType", type)) {
            JSONObject c = copy((JSONObject) o);
            c.put("IsRead", isRead(uid, c.getString("ID"), "3-1") ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    private static JSONObject subscription(String uid, String menuId) {
        for (JSONObject s : objects("MenuSubscribes")) {
            if (s.getString("AppUserID").equals(uid) && s.getString("MenuID").equals(menuId)) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject info(JSONObject i, String uid) {
        JSONObject c = copy(i);
        c.put("IsRead", uid != null && isRead(uid, i.getString("ID"), "InfoPublic") ? 1 : 0);
        return c;
    }

    private static int count(String key, String infoId) {
        return Store.filter(Store.list(key), "InfoID", infoId).size();
    }

    private static JSONObject mark(String key, String uid, String infoId) {
        for (Object o : Store.filter(Store.list(key), "InfoID", infoId)) {
            if (((JSONObject) o).getString("AppUserID").equals(uid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject goods(JSONObject g, String uid) {
        JSONObject c = copy(g);
        String id = g.getString("ID");
        JSONObject cat = Store.byId("GoodsCategories", g.getString("GoodsCategoryID"));
        c.put("GoodsCategoryName", cat == null ? "" : cat.getString("Name"));
        c.put("LikeCount", count("InfoLikes", id));
        c.put("CollectionCount", count("Collections", id));
        c.put("CommentCount", count("InfoComments", id));
        c.put("IsLike", uid != null && mark("InfoLikes", uid, id) != null);
        c.put("IsCollect", uid != null && mark("Collections", uid, id) != null);
        return c;
    }

    /** Toggles the user's mark (collection or like) of the goods infoID; {on, count}. */
    private static JSONObject toggle(Req req, String key, String typeName) {
        String uid = user(req, "appUserID").getString("ID");
        range(req, typeName, 1, 1);
        String id = item("Goods", req, "infoID", "商品").getString("ID");
        JSONObject m = mark(key, uid, id);
        boolean on = m == null;
        if (on) {
            m = new JSONObject(true);
            m.put("AppUserID", uid);
            m.put("InfoID", id);
            m.put("InfoType", 1);
            m.put("CreateTime", Store.now());
            Store.list(key).add(m);
        } else {
            Store.list(key).remove(m);
        }
        JSONObject r = new JSONObject();
        r.put("on", on);
        r.put("count", count(key, id));
        return r;
    }

    private static JSONObject comment(JSONObject c) {
        JSONObject o = copy(c);
        JSONObject u = Store.byId("Users", c.getString("AppUserID"));
        o.put("AppUserName", u == null ? "" : u.getString("Name"));
        o.put("HeadImg", u == null ? "" : u.getString("HeadImage"));
        JSONObject parent = empty(c.getString("ParentID")) ? null : Store.byId("InfoComments", c.getString("ParentID"));
        JSONObject pu = parent == null ? null : Store.byId("Users", parent.getString("AppUserID"));
        o.put("ReplyUserName", pu == null ? "" : pu.getString("Name"));
        return o;
    }
}
