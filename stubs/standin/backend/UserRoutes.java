package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in (see BackendServer): accounts, departments, version check, home page.
 * Seed keys: Users, Departments, Communities, Groups (for the login's Tab list), GroupMembers, Version,
 * CarouselImages, AppMenus, HomeNews.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register() {
        // GET /Api/V2/User/Login?appLoginID=&password=  (WelcomeActivity, LoginActivity, RegisterReplyActivity)
        // → the user's record at the top level (UserLoginBean: ID, Name, AppLoginID, DeptID, DeptName,
        //   DeptType, CommunityID/Name, Sex, MineID, MineName, HeadImage, GroupID, GroupRelationID,
        //   FansCount..., Tab[{Name, SearchType}]) plus IsSuccess, Message; wrong password → IsSuccess false.
        BackendServer.route("/Api/V2/User/Login", req -> login(req, req.need("appLoginID"), req.need("password")));

        // GET /Api/User/TFPUserLogin?appLoginID=|idNum=&password=  (identity login, TFPLoginActivity)
        // → the same shape as /Api/V2/User/Login; the account is found by login name or ID card number;
        //   IsFirstTimeLogin true while the account has no village (then SetVillageAndPolitical).
        BackendServer.route("/Api/User/TFPUserLogin", req -> {
            String id = req.param("idNum") != null ? req.param("idNum") : req.param("IDNum");
            JSONObject u = id == null ? null : Store.find(Store.list("Users"), "IDNum", id);
            return login(req, u != null ? u.getString("AppLoginID") : req.need("appLoginID"), req.need("password"));
        });

        // GET|POST /Api/User/SetVillageAndPolitical?appUserID=&deptID=&political=  (after identity login)
        // → ok with ReturnData = the user's record (as the login gives it); unknown department → fail.
        BackendServer.route("/Api/User/SetVillageAndPolitical", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            Model.need("Departments", req.need("deptID"), "所选户籍村不存在");
            u.put("DeptID", req.param("deptID"));
            u.put("Political", req.intParam("political", u.getIntValue("Political")));
            return Reply.ok("设置成功", record(req, u));
        });

        // POST form /Api/User/Register: appUserID, IDNum, appUserName, appLoginID, appPW, deptID, communityID,
        // telphone, images (RegisterActivity2 without appUserID: a new account that can log in at once;
        // RegisterReplyActivity with appUserID: re-submits that account's details for review).
        // → ok {ID, MineID} / fail with Message (taken login name, bad name, missing fields, wrong password).
        BackendServer.route("/Api/User/Register", req -> {
            String appUserID = req.param("appUserID");
            JSONObject u;
            if (appUserID != null && !appUserID.isEmpty()) {
                u = Model.appUser(req, "appUserID");
                String pw = req.param("appPW");
                if (pw != null && !pw.isEmpty() && !pw.equals(u.getString("Password"))) {
                    throw new Reply.Fail("密码错误");
                }
            } else {
                String login = req.need("appLoginID");
                if (!login.matches("[A-Za-z0-9]+")) {
                    throw new Reply.Fail("用户名只能由字母和数字组成");
                }
                if (Store.find(Store.list("Users"), "AppLoginID", login) != null) {
                    throw new Reply.Fail("该用户名已被注册");
                }
                u = newUser(login, req.need("appPW"));
            }
            String deptID = req.need("deptID");
            Model.need("Departments", deptID, "所选部门不存在");
            String community = req.param("communityID");
            if (community != null && !community.isEmpty()) {
                Model.need("Communities", community, "所选社区不存在");
                u.put("CommunityID", community);
            }
            u.put("DeptID", deptID);
            putIf(u, "Name", req.param("appUserName"));
            putIf(u, "MineName", req.param("appUserName"));
            putIf(u, "IDNum", req.param("IDNum"));
            putIf(u, "Telphone", req.param("telphone"));
            u.put("IDImages", images(req.param("images")));
            u.put("IsVerifyed", 2);
            u.put("ApprovalOpinion", "");
            if (Store.byId("Users", u.getString("ID")) == null) {
                Store.list("Users").add(u);
                JSONObject rel = new JSONObject(true);
                rel.put("ID", Store.nextId());
                rel.put("GroupID", u.getString("GroupID"));
                rel.put("MineID", u.getString("MineID"));
                rel.put("IsGroupHolder", 0);
                rel.put("IsAdministrator", 0);
                Store.list("GroupMembers").add(rel);
            }
            JSONObject data = new JSONObject(true);
            data.put("ID", u.getString("ID"));
            data.put("MineID", u.getString("MineID"));
            return Reply.ok(appUserID == null || appUserID.isEmpty() ? "注册成功" : "提交成功，请等待审核", data);
        });

        // GET /Api/User/GetUserInfo?appUserID=  (RegisterReplyActivity) → UserInfoBean at the top level:
        // ID, UserName, LoginName, IDNum, TelPhone, WorkID/WorkName (department), CommunityID/Community,
        // Address, Nation, Hometown, Sex, Age, IsMember, IsVerifyed, IsSuccess, Message, ReturnData (review opinion).
        BackendServer.route("/Api/User/GetUserInfo", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            JSONObject o = Reply.ok("获取成功", u.getString("ApprovalOpinion"));
            o.put("ID", u.getString("ID"));
            o.put("UserName", u.getString("Name"));
            o.put("LoginName", u.getString("AppLoginID"));
            o.put("IDNum", u.getString("IDNum"));
            o.put("TelPhone", u.getString("Telphone"));
            o.put("WorkID", u.getString("DeptID"));
            o.put("WorkName", Model.deptName(u.getString("DeptID")));
            JSONObject c = Store.byId("Communities", u.getString("CommunityID"));
            o.put("CommunityID", u.getString("CommunityID"));
            o.put("Community", c == null ? "" : c.getString("Name"));
            o.put("Address", u.getString("Address"));
            o.put("Nation", u.getString("Nation"));
            o.put("Hometown", u.getString("Hometown"));
            o.put("Sex", u.getString("Sex"));
            o.put("Age", u.getIntValue("Age"));
            o.put("IsMember", u.getBooleanValue("IsMember"));
            o.put("IsVerifyed", u.getIntValue("IsVerifyed"));
            return o;
        });

        // POST JSON /Api/V2/User/AddInfo?appUserID=&appLoginID=&sex=&age=&nation=&birthplace=&address=
        // body {appUserID, appLoginID, mineName, mineAutograph, nation, birthplace, address, personalPhoto?}
        // (UserInfoActivity) → ok, ReturnData = the head image path on this server ("/Files/..."; the
        // client prefixes HOST_PORT); address over 50 characters or a taken login name → fail.
        BackendServer.route("/Api/V2/User/AddInfo", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            String address = req.param("address");
            if (address != null && address.length() > 50) {
                throw new Reply.Fail("地址长度请限制在50字符以内");
            }
            String login = req.json().getString("appLoginID");
            if (login != null && !login.isEmpty() && !login.equals(u.getString("AppLoginID"))) {
                if (Store.find(Store.list("Users"), "AppLoginID", login) != null) {
                    throw new Reply.Fail("该用户名已被注册");
                }
                u.put("AppLoginID", login);
            }
            u.put("Sex", req.intParam("sex", u.getIntValue("Sex")));
            putIf(u, "Age", req.param("age"));
            putIf(u, "Nation", req.param("nation"));
            putIf(u, "Hometown", req.param("birthplace"));
            if (address != null) {
                u.put("Address", address);
            }
            putIf(u, "MineName", req.param("mineName"));
            if (req.json().containsKey("mineAutograph")) {
                u.put("MineAutograph", req.json().getString("mineAutograph"));
            }
            String photo = req.param("personalPhoto");
            if (photo != null && !photo.isEmpty()) {
                u.put("HeadImage", Store.saveImage(photo));
            }
            return Reply.ok("修改成功", u.getString("HeadImage"));
        });

        // GET /Api/User/ChangePassword?appUserID=&password=&newPassword=  (personal centre)
        // → ok "修改成功" / fail "原密码错误", empty new password refused.
        BackendServer.route("/Api/User/ChangePassword", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            if (!req.need("password").equals(u.getString("Password"))) {
                throw new Reply.Fail("原密码错误");
            }
            u.put("Password", req.need("newPassword"));
            return Reply.ok("修改成功", null);
        });

        // GET /Api/System/CheckVersion?versionCode=&applicationCode=Android  (NewMainActivity)
        // → top level {IsSuccess (true = a newer version exists), Message, IsMustUpdate, DownLoadUrl
        //   (absolute URL of the package on this server), VersionCode, VersionName, Describe}.
        BackendServer.route("/Api/System/CheckVersion", req -> {
            int code = req.intParam("versionCode", -1);
            if (code < 0) {
                throw new Reply.Fail("缺少参数versionCode");
            }
            JSONObject v = Store.data().getJSONObject("Version");
            boolean newer = code < v.getIntValue("VersionCode");
            JSONObject o = newer ? Reply.ok("发现新版本" + v.getString("VersionName"), null) : Reply.fail("已是最新版本");
            o.put("IsMustUpdate", v.getBooleanValue("MustUpdate"));
            o.put("DownLoadUrl", Model.url(req, v.getString("DownLoadUrl")));
            o.put("VersionCode", v.getIntValue("VersionCode"));
            o.put("VersionName", v.getString("VersionName"));
            o.put("Describe", v.getString("Describe"));
            return o;
        });
        // GET /Files/Download/rlinfoplatform.apk: the update package (a small file that is no real APK).
        BackendServer.route("/Files/Download/*", req ->
                ("stand-in update package " + Store.data().getJSONObject("Version").getString("VersionName"))
                        .getBytes(StandardCharsets.UTF_8));

        // GET /Api/Department/GetDepartTreeList  (SelectDepartTreeActivity) → ReturnData [{ID, Name, ParentID,
        // DeptType, Children[...]}] from the roots (or from parentID= when given).
        BackendServer.route("/Api/Department/GetDepartTreeList", req -> {
            String parent = req.param("parentID");
            return Reply.ok(tree(parent == null ? "" : parent));
        });
        // GET /Api/Department/GetDepartList?parentID=  → ReturnData [{ID, Name, ParentID, DeptType}] (all when no parentID).
        BackendServer.route("/Api/Department/GetDepartList", req -> {
            String parent = req.param("parentID");
            JSONArray all = Store.list("Departments");
            return Reply.ok(parent == null ? all : Store.filter(all, "ParentID", parent));
        });
        // GET /Api/Department/GetCommunityInfoByDeptID?deptID=  (SelectDepartActivity) → ReturnData [{ID, Name, DeptID}].
        BackendServer.route("/Api/Department/GetCommunityInfoByDeptID", req -> {
            String dept = req.need("deptID");
            Model.need("Departments", dept, "部门不存在");
            return Reply.ok(Store.filter(Store.list("Communities"), "DeptID", dept));
        });

        // GET /Api/V2/User/UserHomePage?appUserID=&deptID=&version=  (MainPageFragment; appUserID may be empty)
        // → ReturnData {ScrollImageList [CarouselImageBean {ID, Title, ImageUrl, Url}],
        //   ScrollAppMenuList [AppMenuBean {ID, Name, Code, Icon, Sort, IsHome}] (the user's home menus),
        //   ScrollContentList [{ID, InfoType, PhoteUrl, DataSource, PublishDate, Title, Description, Url}],
        //   ContentList [{FirstImage, ID, Content, CreateTimeStr, DefCreateTime, DeptName, MineID, MineName,
        //   MineSex, LikeCount, CommentCount, IsLike}] (the 10 newest posts of the user's region, else all)}.
        // Menu Codes: DoWork, WorkGuide, Question, LegalService, PartyMember, InfoPublic, Claim, Goods.
        BackendServer.route("/Api/V2/User/UserHomePage", req -> {
            String deptID = req.param("deptID") == null ? "" : req.param("deptID");
            JSONObject u = Store.byId("Users", req.param("appUserID"));
            JSONObject data = new JSONObject(true);
            data.put("ScrollImageList", carousel(req, deptID));
            data.put("ScrollAppMenuList", homeMenus(u));
            JSONArray news = new JSONArray();
            for (Object o : Store.list("HomeNews")) {
                JSONObject n = (JSONObject) ((JSONObject) o).clone();
                if (inRegion(n.getString("DeptID"), deptID)) {
                    n.put("PhoteUrl", Model.url(req, n.getString("PhoteUrl")));
                    news.add(n);
                }
            }
            data.put("ScrollContentList", news);
            JSONArray content = new JSONArray();
            String me = u == null ? null : u.getString("MineID");
            for (Object o : Store.list("Posts")) {
                JSONObject p = (JSONObject) o;
                JSONObject a = Model.userByMine(p.getString("MineID"));
                if (content.size() == 10 || a == null || !deptID.isEmpty() && !inRegion(deptID, a.getString("DeptID"))) {
                    continue;
                }
                JSONObject c = new JSONObject(true);
                JSONArray imgs = p.getJSONArray("Images");
                c.put("FirstImage", imgs.isEmpty() ? "" : Model.url(req, imgs.getString(0)));
                c.put("ID", p.getString("ID"));
                c.put("Content", p.getString("Content"));
                c.put("CreateTimeStr", Model.shortTime(p.getString("CreateTime")));
                c.put("DefCreateTime", p.getString("CreateTime"));
                c.put("DeptName", Model.deptName(a.getString("DeptID")));
                c.put("MineID", a.getString("MineID"));
                c.put("MineName", a.getString("MineName"));
                c.put("MineSex", a.getIntValue("Sex"));
                c.put("LikeCount", Model.likeCount(p.getString("ID")));
                c.put("CommentCount", Model.commentCount(p.getString("ID")));
                c.put("IsLike", Model.like(p.getString("ID"), me) == null ? 0 : 1);
                content.add(c);
            }
            data.put("ContentList", content);
            return Reply.ok(data);
        });
        // GET /Api/HomePage/CarouselImage?deptID=  → ReturnData [CarouselImageBean] of that region.
        BackendServer.route("/Api/HomePage/CarouselImage", req ->
                Reply.ok(carousel(req, req.param("deptID") == null ? "" : req.param("deptID"))));
        // GET /Api/AppMenu/GetMoreHomeMenu?appUserID=  → ReturnData [AppMenuBean] all menus, IsHome 1 for the
        // user's home menus (in their order first).
        BackendServer.route("/Api/AppMenu/GetMoreHomeMenu", req -> {
            JSONObject u = Store.byId("Users", req.param("appUserID"));
            JSONArray home = homeMenus(u);
            JSONArray all = new JSONArray();
            all.addAll(home);
            for (Object o : Store.list("AppMenus")) {
                if (Store.find(home, "ID", ((JSONObject) o).getString("ID")) == null) {
                    JSONObject m = (JSONObject) ((JSONObject) o).clone();
                    m.put("IsHome", 0);
                    all.add(m);
                }
            }
            return Reply.ok(all);
        });
        // POST /Api/AppMenu/SumbitAppHomeMenuSort  appUserID, menuIDs (JSON array or "id1,id2") → the user's
        // home menus become those, in that order; unknown menu → fail.
        BackendServer.route("/Api/AppMenu/SumbitAppHomeMenuSort", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            JSONArray ids = Model.strings(req, "menuIDs");
            for (Object id : ids) {
                Model.need("AppMenus", id.toString(), "菜单不存在");
            }
            u.put("HomeMenuIDs", ids);
            return Reply.ok("保存成功", homeMenus(u));
        });
    }

    /** Login for a login name and password: the user's record, or IsSuccess false with the reason. */
    private static Object login(Req req, String loginName, String password) {
        JSONObject u = Store.find(Store.list("Users"), "AppLoginID", loginName);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (!password.equals(u.getString("Password"))) {
            return Reply.fail("密码错误");
        }
        JSONObject o = record(req, u);
        o.put("IsSuccess", true);
        o.put("Message", "登录成功");
        o.put("ReturnData", null);
        return o;
    }

    /** The user's record in UserLoginBean's fields (no password). */
    static JSONObject record(Req req, JSONObject u) {
        JSONObject o = new JSONObject(true);
        String mine = u.getString("MineID");
        JSONObject dept = Store.byId("Departments", u.getString("DeptID"));
        JSONObject comm = Store.byId("Communities", u.getString("CommunityID"));
        JSONObject group = Store.byId("Groups", u.getString("GroupID"));
        JSONObject rel = Model.relation(u.getString("GroupID"), mine);
        o.put("ID", u.getString("ID"));
        o.put("WorkID", u.getString("WorkID"));
        o.put("Enabled", 1);
        o.put("Status", 1);
        o.put("Name", u.getString("Name"));
        o.put("AppLoginID", u.getString("AppLoginID"));
        o.put("IDNum", u.getString("IDNum"));
        o.put("DeptID", u.getString("DeptID"));
        o.put("DeptName", dept == null ? "" : dept.getString("Name"));
        o.put("DeptType", dept == null ? 0 : dept.getIntValue("DeptType"));
        o.put("CommunityID", u.getString("CommunityID"));
        o.put("CommunityName", comm == null ? "" : comm.getString("Name"));
        o.put("Sex", u.getIntValue("Sex"));
        o.put("Age", u.getString("Age"));
        o.put("Telphone", u.getString("Telphone"));
        o.put("Address", u.getString("Address"));
        o.put("Nation", u.getString("Nation"));
        o.put("Hometown", u.getString("Hometown"));
        o.put("Political", u.getIntValue("Political"));
        o.put("ApprovalOpinion", u.getString("ApprovalOpinion"));
        o.put("IsMember", u.getBooleanValue("IsMember"));
        o.put("IsVerifyed", u.getIntValue("IsVerifyed"));
        o.put("IsFirstTimeLogin", u.getString("DeptID") == null || u.getString("DeptID").isEmpty());
        o.put("GroupID", u.getString("GroupID"));
        o.put("MineID", mine);
        o.put("MineName", u.getString("MineName"));
        o.put("MineAutograph", u.getString("MineAutograph"));
        o.put("HeadImage", Model.url(req, u.getString("HeadImage")));
        o.put("FansCount", String.valueOf(Model.fans(mine)));
        o.put("AttentionCount", String.valueOf(Model.following(mine)));
        o.put("DynamicInfoCount", String.valueOf(Model.postCount(mine)));
        o.put("GroupRelationID", rel == null ? "" : rel.getString("ID"));
        o.put("Tab", group == null ? new JSONArray() : group.getJSONArray("Tabs"));
        return o;
    }

    private static JSONObject newUser(String login, String password) {
        JSONObject u = new JSONObject(true);
        String id = Store.nextId();
        u.put("ID", "u" + id);
        u.put("AppLoginID", login);
        u.put("Password", password);
        u.put("Name", login);
        u.put("IDNum", "");
        u.put("Sex", 0);
        u.put("Age", "");
        u.put("Telphone", "");
        u.put("Address", "");
        u.put("Nation", "");
        u.put("Hometown", "");
        u.put("Political", 0);
        u.put("DeptID", "");
        u.put("CommunityID", "");
        u.put("WorkID", "");
        u.put("IsMember", false);
        u.put("IsVerifyed", 0);
        u.put("ApprovalOpinion", "");
        u.put("MineID", "m" + id);
        u.put("MineName", login);
        u.put("MineAutograph", "");
        u.put("HeadImage", "");
        u.put("IsPartyMember", 0);
        u.put("GroupID", Store.list("Groups").getJSONObject(0).getString("ID"));
        return u;
    }

    private static void putIf(JSONObject o, String field, String value) {
        if (value != null && !value.isEmpty()) {
            o.put(field, value);
        }
    }

    /** Stores the document photos of "images" ({"Images":[{...: encoded}]} or one encoded string). */
    private static JSONArray images(String images) {
        JSONArray out = new JSONArray();
        if (images == null || images.trim().isEmpty()) {
            return out;
        }
        if (images.trim().startsWith("{")) {
            JSONArray list = JSONObject.parseObject(images).getJSONArray("Images");
            for (int i = 0; list != null && i < list.size(); i++) {
                for (Object v : list.getJSONObject(i).values()) {
                    out.add(Store.saveImage(String.valueOf(v)));
                }
            }
        } else {
            out.add(Store.saveImage(images));
        }
        return out;
    }

    private static JSONArray tree(String parentID) {
        JSONArray out = new JSONArray();
        for (Object o : Store.filter(Store.list("Departments"), "ParentID", parentID)) {
            JSONObject d = (JSONObject) ((JSONObject) o).clone();
            d.put("Children", tree(d.getString("ID")));
            out.add(d);
        }
        return out;
    }

    /** True when region is "" or deptID is region or lies below it. */
    private static boolean inRegion(String region, String deptID) {
        for (String d = deptID; d != null && !d.isEmpty(); ) {
            if (d.equals(region)) {
                return true;
            }
            JSONObject dept = Store.byId("Departments", d);
            d = dept == null ? null : dept.getString("ParentID");
        }
        return region == null || region.isEmpty();
    }

    private static JSONArray carousel(Req req, String deptID) {
        JSONArray out = new JSONArray();
        for (Object o : Store.list("CarouselImages")) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            if (inRegion(c.getString("DeptID"), deptID)) {
                c.put("ImageUrl", Model.url(req, c.getString("ImageUrl")));
                out.add(c);
            }
        }
        return out;
    }

    /** The user's home menus: their chosen IDs in order, else the menus marked IsHome, by Sort. */
    private static JSONArray homeMenus(JSONObject u) {
        JSONArray out = new JSONArray();
        JSONArray ids = u == null ? null : u.getJSONArray("HomeMenuIDs");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject m = (JSONObject) Store.byId("AppMenus", id).clone();
                m.put("IsHome", 1);
                out.add(m);
            }
            return out;
        }
        for (Object o : Store.list("AppMenus")) {
            if (((JSONObject) o).getIntValue("IsHome") == 1) {
                out.add(o);
            }
        }
        out.sort((a, b) -> ((JSONObject) a).getIntValue("Sort") - ((JSONObject) b).getIntValue("Sort"));
        return out;
    }
}
