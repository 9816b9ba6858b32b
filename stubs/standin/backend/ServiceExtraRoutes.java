package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the backend stand-in (see BackendServer): the service paths ServiceRoutes does not serve, called by
 * the party member screens written for the services area (ContactMassesActivity_, MemberStudyActivity_) and by
 * the personal centre's 我的收获 and 我的归档 (MyRecordListActivity).
 * The daily-study question bank is kept in the state (key LearnQuestions), filled at first use after a load.
 */
final class ServiceExtraRoutes {
    private ServiceExtraRoutes() {
    }

    /** {Title, right option, other options}: the study questions put into LearnQuestions. */
    private static final String[][] QUESTIONS = {
            {"党的根本宗旨是什么？", "全心全意为人民服务", "发展经济", "依法治国"},
            {"“两学一做”中的“一做”指什么？", "做合格党员", "做好本职工作", "做志愿者"},
            {"“三会一课”中的“一课”指什么？", "按时上好党课", "上好文化课", "上好技能课"},
    };

    static void register() {
        // GET /API/MemberContract/GetHouseholder?memberAppUserID=&currentPageIndex= → top {TotalCount,
        // lstHouseholder:[{ID, Name, Address, Telphone}]}: the households (users) of the party member's department,
        // the member excepted, 10 a page; a non-member is refused.
        BackendServer.route("/API/MemberContract/GetHouseholder", req -> {
            JSONObject o;
            try {
                JSONObject u = member(req, "memberAppUserID");
                JSONArray all = new JSONArray();
                for (Object it : Store.filter(Store.list("Users"), "DeptID", u.getString("DeptID"))) {
                    JSONObject h = (JSONObject) it;
                    if (!u.getString("ID").equals(h.getString("ID"))) {
                        JSONObject r = new JSONObject(true);
                        r.put("ID", h.getString("ID"));
                        r.put("Name", h.getString("Name"));
                        r.put("Address", h.getString("Address"));
                        r.put("Telphone", h.getString("Telphone"));
                        all.add(r);
                    }
                }
                o = Reply.ok(null);
                o.put("TotalCount", all.size());
                o.put("lstHouseholder", Store.page(all, req.intParam("currentPageIndex", 1), FeedRoutes.PAGE));
            } catch (Reply.Fail e) {
                o = Reply.fail(e.getMessage());
                o.put("TotalCount", 0);
                o.put("lstHouseholder", new JSONArray());
            }
            return o;
        });
        // GET /Api/PartyMember/GetMemberLearnQuestionList?appUserID= → {ReturnData:[{ID, Title, Options:[{ID,
        // Content}]}]}: today's study questions (which option is right is not sent); a non-member is refused.
        BackendServer.route("/Api/PartyMember/GetMemberLearnQuestionList", req -> {
            member(req, "appUserID");
            JSONArray out = new JSONArray();
            for (Object it : questions()) {
                JSONObject q = (JSONObject) it;
                JSONObject r = new JSONObject(true);
                r.put("ID", q.getString("ID"));
                r.put("Title", q.getString("Title"));
                JSONArray options = new JSONArray();
                for (Object op : q.getJSONArray("Options")) {
                    JSONObject option = new JSONObject(true);
                    option.put("ID", ((JSONObject) op).getString("ID"));
                    option.put("Content", ((JSONObject) op).getString("Content"));
                    options.add(option);
                }
                r.put("Options", options);
                out.add(r);
            }
            return Reply.ok(out);
        });
        // GET|POST /Api/PartyMember/SubmitLearnAnswer?appUserID=&answer=<option IDs joined by ","> → {ReturnData:
        // {TrueNum, WrongNum}}: one option per question; each answer is kept in PartyIntegrals (Type "Answer", dated
        // today, IsTrue, 1 point when right), so GetMemberIndex shows today's study and points afterwards.
        BackendServer.route("/Api/PartyMember/SubmitLearnAnswer", req -> {
            JSONObject u = member(req, "appUserID");
            String[] ids = req.need("answer").split(",");
            JSONArray questions = questions();
            if (ids.length != questions.size()) {
                throw new Reply.Fail("请回答全部题目");
            }
            int right = 0;
            for (int i = 0; i < ids.length; i++) {
                JSONObject option = Store.find(((JSONObject) questions.get(i)).getJSONArray("Options"), "ID", ids[i].trim());
                if (option == null) {
                    throw new Reply.Fail("第" + (i + 1) + "题的答案无效");
                }
                right += option.getBooleanValue("IsTrue") ? 1 : 0;
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (int i = 0; i < ids.length; i++) {
                boolean isTrue = Store.find(((JSONObject) questions.get(i)).getJSONArray("Options"), "ID", ids[i].trim())
                        .getBooleanValue("IsTrue");
                JSONObject r = new JSONObject(true);
                r.put("AppUserID", u.getString("ID"));
                r.put("Integral", isTrue ? 1 : 0);
                r.put("Date", today);
                r.put("Type", "Answer");
                r.put("IsTrue", isTrue);
                Store.list("PartyIntegrals").add(r);
            }
            JSONObject o = new JSONObject(true);
            o.put("TrueNum", right);
            o.put("WrongNum", ids.length - right);
            return Reply.ok("提交成功", o);
        });
        registerRecords();
    }

    private static void registerRecords() {
        // GET /Api/Harvest/GetHarvestDetailList?appUserID=&yearTime= → {ReturnData:[{ID, AppUserID, YearTime,
        // HarvestTypeID, Varieties, Production, Unit, HarvestTypeName}]}: the user's harvests (Harvests) of that year,
        // the type's name from HarvestTypes.
        BackendServer.route("/Api/Harvest/GetHarvestDetailList", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            JSONArray out = new JSONArray();
            for (Object it : Store.filter(Store.filter(Store.list("Harvests"), "AppUserID", u.getString("ID")), "YearTime", req.need("yearTime"))) {
                JSONObject r = new JSONObject(true);
                r.putAll((JSONObject) it);
                JSONObject type = Store.byId("HarvestTypes", r.getString("HarvestTypeID"));
                r.put("HarvestTypeName", type == null ? "" : type.getString("Name"));
                out.add(r);
            }
            return Reply.ok(out);
        });
        // GET /Api/DoWork/GetArchiveImage?appUserID= → {ReturnData:[{ID, AppUserID, DoWorkID, ImageUrl, CreateTime}]}:
        // the user's archived images (ArchiveImages) in stored order, ImageUrl as loaded from this server.
        BackendServer.route("/Api/DoWork/GetArchiveImage", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            JSONArray out = new JSONArray();
            for (Object it : Store.filter(Store.list("ArchiveImages"), "AppUserID", u.getString("ID"))) {
                JSONObject r = new JSONObject(true);
                r.putAll((JSONObject) it);
                r.put("ImageUrl", Model.url(req, r.getString("ImageUrl")));
                out.add(r);
            }
            return Reply.ok(out);
        });
    }

    /** The user named by param who is a party member; refused otherwise. */
    private static JSONObject member(Req req, String param) {
        JSONObject u = Store.byId("Users", req.need(param).trim());
        if (u == null) {
            throw new Reply.Fail("用户不存在，请重新登录");
        }
        if (Store.find(Store.list("PartyMembers"), "AppUserID", u.getString("ID")) == null) {
            throw new Reply.Fail("您还不是党员");
        }
        return u;
    }

    /** LearnQuestions, filled from QUESTIONS when empty: [{ID, Title, Options:[{ID, Content, IsTrue}]}]. */
    private static JSONArray questions() {
        JSONArray a = Store.list("LearnQuestions");
        if (a.isEmpty()) {
            for (int i = 0; i < QUESTIONS.length; i++) {
                JSONObject q = new JSONObject(true);
                q.put("ID", "lq" + (i + 1));
                q.put("Title", QUESTIONS[i][0]);
                JSONArray options = new JSONArray();
                for (int j = 1; j < QUESTIONS[i].length; j++) {
                    JSONObject option = new JSONObject(true);
                    option.put("ID", "lq" + (i + 1) + "o" + j);
                    option.put("Content", QUESTIONS[i][j]);
                    option.put("IsTrue", j == 1);
                    options.add(option);
                }
                q.put("Options", options);
                a.add(q);
            }
        }
        return a;
    }
}
