package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see BackendServer): groups, members, follows and notifications.
 * Seed keys: Groups {ID, Name, GroupType, GroupImage, Tabs [{Name, SearchType}]}, GroupMembers {ID (the
 * GroupRelationID), GroupID, MineID, IsGroupHolder, IsAdministrator}, Notifications {ID, MineID (to whom),
 * FromMineID, Type ("1" like, "2" comment), DynamicInfoID, Content, IsNewNotify (1 unread, 2 read),
 * CreateTime} (newest first). Pages hold 10 items; pageIndex is 1-based.
 * member = GroupMemberBean {GroupRelationID, MineID, Name, HeadImage, Sex, FansCount, DeptName,
 * CellPhoneNumber, IsAttention (the asking mineID follows them), IsAdministrator, IsGroupHolder, IsCanSendMsg}.
 */
final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register() {
        // GET /Api/Group/GetMyGroup?mineID=&pageIndex=&isWithOutTypeThree=  (CommunityVoiceFragment,
        // AccentAddDynamicActivity) → ReturnData {TotalRows, Data [MyGroupBean {GroupRelationID, GroupID,
        // GroupName, IsAdministrator, IsGroupHolder, MemberCount, GroupImage, GroupType}]}; newest joined first
        // after the seed's; isWithOutTypeThree=true leaves out GroupType "3".
        BackendServer.route("/Api/Group/GetMyGroup", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            boolean noThree = "true".equalsIgnoreCase(req.param("isWithOutTypeThree"));
            JSONArray all = new JSONArray();
            for (Object o : Store.filter(Store.list("GroupMembers"), "MineID", me)) {
                JSONObject rel = (JSONObject) o;
                JSONObject g = Store.byId("Groups", rel.getString("GroupID"));
                if (g != null && !(noThree && "3".equals(g.getString("GroupType")))) {
                    JSONObject v = new JSONObject(true);
                    v.put("GroupRelationID", rel.getString("ID"));
                    v.put("GroupID", g.getString("ID"));
                    v.put("GroupName", g.getString("Name"));
                    v.put("IsAdministrator", rel.getIntValue("IsAdministrator"));
                    v.put("IsGroupHolder", rel.getIntValue("IsGroupHolder"));
                    v.put("MemberCount", String.valueOf(Store.filter(Store.list("GroupMembers"), "GroupID", g.getString("ID")).size()));
                    v.put("GroupImage", Model.url(req, g.getString("GroupImage")));
                    v.put("GroupType", g.getString("GroupType"));
                    all.add(v);
                }
            }
            return Reply.ok("获取成功", Reply.rows(all.size(), Store.page(all, req.intParam("pageIndex", 1), FeedRoutes.PAGE)));
        });

        // GET /Api/Group/GetDynamicInfoTab?groupID=  (CommunityVoiceFragment) → ReturnData = the group's tabs
        // [{Name, SearchType}] (a JsonCommonBean caller gets it as JSON text).
        BackendServer.route("/Api/Group/GetDynamicInfoTab", req ->
                Reply.ok("获取成功", Model.need("Groups", req.need("groupID"), "圈子不存在").getJSONArray("Tabs")));

        // GET /Api/Group/GetGroupList?groupID=  (AccentAddDynamicFragment's @group picker, AccentGroupListActivity)
        // → top level {IsSuccess, Message, List [GroupListBean {ID, GroupID, Name, GroupName, GroupImage,
        // GroupType, MemberCount}]}: the other groups.
        BackendServer.route("/Api/Group/GetGroupList", req -> {
            String groupID = req.need("groupID");
            Model.need("Groups", groupID, "圈子不存在");
            JSONArray list = new JSONArray();
            for (Object o : Store.list("Groups")) {
                JSONObject g = (JSONObject) o;
                if (!groupID.equals(g.getString("ID"))) {
                    JSONObject v = new JSONObject(true);
                    v.put("ID", g.getString("ID"));
                    v.put("GroupID", g.getString("ID"));
                    v.put("Name", g.getString("Name"));
                    v.put("GroupName", g.getString("Name"));
                    v.put("GroupImage", Model.url(req, g.getString("GroupImage")));
                    v.put("GroupType", g.getString("GroupType"));
                    v.put("MemberCount", Store.filter(Store.list("GroupMembers"), "GroupID", g.getString("ID")).size());
                    list.add(v);
                }
            }
            JSONObject r = Reply.ok("获取成功", null);
            r.put("List", list);
            return r;
        });

        // POST JSON /Api/Group/OperateGroup
        // create (CreateGroupActivity): {groupID "", mineID, members [MineID], groupName, tags [{tagName,
        //   isTopic}], groupType} → "创建成功", ReturnData {GroupID, GroupName, GroupRelationID, GroupType};
        //   the creator is its holder; topic tags become the group's topics, the others its tags.
        // edit (EditGroupActivity): {groupID, mineID, groupName, groupImage? (encoded)} → "修改成功",
        //   ReturnData {GroupID, GroupName, GroupImage}; only its holder or an administrator.
        BackendServer.route("/Api/Group/OperateGroup", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String name = req.param("groupName");
            if (name == null || name.trim().isEmpty()) {
                throw new Reply.Fail("请输入圈子名称");
            }
            String groupID = req.param("groupID");
            JSONObject data = new JSONObject(true);
            if (groupID != null && !groupID.isEmpty()) {
                JSONObject g = Model.need("Groups", groupID, "圈子不存在");
                manager(g.getString("ID"), me);
                g.put("Name", name);
                String img = req.param("groupImage");
                if (img != null && !img.isEmpty()) {
                    g.put("GroupImage", Store.saveImage(img));
                }
                data.put("GroupID", g.getString("ID"));
                data.put("GroupName", name);
                data.put("GroupImage", Model.url(req, g.getString("GroupImage")));
                return Reply.ok("修改成功", data);
            }
            JSONArray members = Model.strings(req, "members");
            for (Object m : members) {
                if (Model.userByMine(m.toString()) == null) {
                    throw new Reply.Fail("成员不存在");
                }
            }
            JSONObject g = new JSONObject(true);
            g.put("ID", Store.nextId());
            g.put("Name", name);
            g.put("GroupType", String.valueOf(req.intParam("groupType", 4)));
            g.put("GroupImage", "");
            JSONArray tabs = new JSONArray();
            tabs.addAll(Store.list("Groups").getJSONObject(0).getJSONArray("Tabs").subList(0, 2));
            g.put("Tabs", tabs);
            Store.list("Groups").add(g);
            JSONObject holder = join(g.getString("ID"), me, 1);
            for (Object m : members) {
                if (Model.relation(g.getString("ID"), m.toString()) == null) {
                    join(g.getString("ID"), m.toString(), 0);
                }
            }
            for (Object t : Model.strings(req, "tags")) {
                JSONObject tag = t instanceof JSONObject ? (JSONObject) t : new JSONObject();
                String tagName = first(tag, "tagName", "TagName", "name");
                if (tagName == null || tagName.isEmpty()) {
                    continue;
                }
                if (Boolean.parseBoolean(first(tag, "isTopic", "IsTopic", "topic"))) {
                    JSONObject tp = new JSONObject(true);
                    tp.put("ID", Store.nextId());
                    tp.put("Name", tagName);
                    tp.put("GroupID", g.getString("ID"));
                    Store.list("Topics").add(tp);
                } else {
                    FeedRoutes.newTag(g.getString("ID"), me, tagName);
                }
            }
            data.put("GroupID", g.getString("ID"));
            data.put("GroupName", name);
            data.put("GroupRelationID", holder.getString("ID"));
            data.put("GroupType", g.getString("GroupType"));
            return Reply.ok("创建成功", data);
        });

        // POST JSON /Api/Group/GetCanAddGroupMember {groupID?, mineID, key, mobilePhones [..], pageIndex}
        // (AddGroupMemberActivity) → ReturnData {TotalRows, Data [member]}: the users whose phone is among
        // mobilePhones (everyone when the list is empty), not mineID, not already in groupID, name or phone
        // holding key.
        BackendServer.route("/Api/Group/GetCanAddGroupMember", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String groupID = req.param("groupID");
            if (groupID != null && !groupID.isEmpty()) {
                Model.need("Groups", groupID, "圈子不存在");
            }
            JSONArray phones = Model.strings(req, "mobilePhones");
            String key = req.param("key") == null ? "" : req.param("key");
            JSONArray all = new JSONArray();
            for (Object o : Store.list("Users")) {
                JSONObject u = (JSONObject) o;
                String mine = u.getString("MineID");
                String phone = u.getString("Telphone");
                if (!mine.equals(me) && (phones.isEmpty() || phones.contains(phone))
                        && (groupID == null || Model.relation(groupID, mine) == null)
                        && (u.getString("MineName").contains(key) || phone.contains(key))) {
                    all.add(member(req, u, null, me));
                }
            }
            return Reply.ok("获取成功", Reply.rows(all.size(), Store.page(all, req.intParam("pageIndex", 1), FeedRoutes.PAGE)));
        });

        // GET /Api/Group/GetGroupMember?groupID=&mineID=&key=&pageIndex=&isWithoutSelf=  (ManaGroupMemberActivity,
        // GroupMemberFragment; groupID "" = all users, for the user search) → ReturnData {TotalRows,
        // Data [member]}, holder first, names holding key.
        BackendServer.route("/Api/Group/GetGroupMember", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String groupID = req.param("groupID");
            boolean withoutSelf = "true".equalsIgnoreCase(req.param("isWithoutSelf"));
            String key = req.param("key") == null ? "" : req.param("key");
            JSONArray all = new JSONArray();
            if (groupID == null || groupID.isEmpty()) {
                for (Object o : Store.list("Users")) {
                    JSONObject u = (JSONObject) o;
                    if (!(withoutSelf && me.equals(u.getString("MineID"))) && u.getString("MineName").contains(key)) {
                        all.add(member(req, u, null, me));
                    }
                }
            } else {
                Model.need("Groups", groupID, "圈子不存在");
                for (Object o : Store.filter(Store.list("GroupMembers"), "GroupID", groupID)) {
                    JSONObject rel = (JSONObject) o;
                    JSONObject u = Model.userByMine(rel.getString("MineID"));
                    if (u != null && !(withoutSelf && me.equals(u.getString("MineID"))) && u.getString("MineName").contains(key)) {
                        all.add(member(req, u, rel, me));
                    }
                }
                all.sort((a, b) -> ((JSONObject) b).getIntValue("IsGroupHolder") - ((JSONObject) a).getIntValue("IsGroupHolder"));
            }
            return Reply.ok("获取成功", Reply.rows(all.size(), Store.page(all, req.intParam("pageIndex", 1), FeedRoutes.PAGE)));
        });

        // POST JSON|form /Api/Group/OperateGroupMember {groupID, mineID (who acts), type ("1" add, "2" remove),
        // members [MineID] (or groupRelationIDs [..] to remove)} → ReturnData {GroupID, MemberCount}; only the
        // holder or an administrator; the holder cannot be removed.
        BackendServer.route("/Api/Group/OperateGroupMember", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject g = Model.need("Groups", req.need("groupID"), "圈子不存在");
            String groupID = g.getString("ID");
            manager(groupID, me);
            String type = req.need("type");
            JSONArray ids = Model.strings(req, "members");
            for (Object r : Model.strings(req, "groupRelationIDs")) {
                JSONObject rel = Store.byId("GroupMembers", r);
                if (rel == null || !groupID.equals(rel.getString("GroupID"))) {
                    throw new Reply.Fail("成员不存在");
                }
                ids.add(rel.getString("MineID"));
            }
            if (ids.isEmpty()) {
                throw new Reply.Fail("请选择成员");
            }
            for (Object m : ids) {
                JSONObject rel = Model.relation(groupID, m.toString());
                if (Model.userByMine(m.toString()) == null) {
                    throw new Reply.Fail("成员不存在");
                } else if ("1".equals(type)) {
                    if (rel == null) {
                        join(groupID, m.toString(), 0);
                    }
                } else if ("2".equals(type)) {
                    if (rel == null) {
                        throw new Reply.Fail("该用户不是圈子成员");
                    }
                    if (rel.getIntValue("IsGroupHolder") == 1) {
                        throw new Reply.Fail("不能移除群主");
                    }
                    Store.list("GroupMembers").remove(rel);
                } else {
                    throw new Reply.Fail("参数type错误");
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("GroupID", groupID);
            data.put("MemberCount", Store.filter(Store.list("GroupMembers"), "GroupID", groupID).size());
            return Reply.ok("1".equals(type) ? "添加成功" : "移除成功", data);
        });

        // GET|POST /Api/Group/LeaveGroup  groupRelationID (or groupID + mineID) → "退出成功"; the holder must
        // dissolve instead.
        BackendServer.route("/Api/Group/LeaveGroup", req -> {
            String relID = req.param("groupRelationID");
            JSONObject rel = relID != null && !relID.isEmpty() ? Store.byId("GroupMembers", relID)
                    : Model.relation(req.need("groupID"), Model.mine(req, "mineID").getString("MineID"));
            if (rel == null) {
                throw new Reply.Fail("您不在该圈子中");
            }
            if (rel.getIntValue("IsGroupHolder") == 1) {
                throw new Reply.Fail("群主不能退出，请解散圈子");
            }
            Store.list("GroupMembers").remove(rel);
            return Reply.ok("退出成功", null);
        });

        // GET|POST /Api/Group/DissolveGroup  groupID, mineID (its holder) → "解散成功"; the group goes with its
        // members, tags, topics and posts.
        BackendServer.route("/Api/Group/DissolveGroup", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject g = Model.need("Groups", req.need("groupID"), "圈子不存在");
            if (Model.flag(Model.relation(g.getString("ID"), me), "IsGroupHolder") == 0) {
                throw new Reply.Fail("只有群主可以解散圈子");
            }
            Store.list("Groups").remove(g);
            for (String key : new String[]{"GroupMembers", "Tags", "Topics", "Posts"}) {
                Store.list(key).removeAll(Store.filter(Store.list(key), "GroupID", g.getString("ID")));
            }
            return Reply.ok("解散成功", null);
        });

        // GET /Api/GroupManage/GetAttentionMember?mineID=&type=&pageIndex=  (AttentionMemberActivity) → ReturnData
        // {TotalRows, Data [member]}: type "1" whom mineID follows, "2" who follow mineID.
        BackendServer.route("/Api/GroupManage/GetAttentionMember", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String type = req.need("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new Reply.Fail("参数type错误");
            }
            boolean following = "1".equals(type);
            JSONArray all = new JSONArray();
            for (Object o : Store.filter(Store.list("Attentions"), following ? "MineID" : "BeAttentionID", me)) {
                JSONObject u = Model.userByMine(((JSONObject) o).getString(following ? "BeAttentionID" : "MineID"));
                if (u != null) {
                    all.add(member(req, u, null, me));
                }
            }
            return Reply.ok("获取成功", Reply.rows(all.size(), Store.page(all, req.intParam("pageIndex", 1), FeedRoutes.PAGE)));
        });

        // GET /Api/GroupManage/CancelAttention?mineID=&memberID=  → "已取消关注", ReturnData {AttentionCount}.
        BackendServer.route("/Api/GroupManage/CancelAttention", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject a = Model.attention(me, req.need("memberID"));
            if (a == null) {
                throw new Reply.Fail("您未关注该用户");
            }
            Store.list("Attentions").remove(a);
            JSONObject data = new JSONObject(true);
            data.put("AttentionCount", Model.following(me));
            return Reply.ok("已取消关注", data);
        });

        // GET /Api/Group/GetMyNotifyCount?mineID=[&groupID=]  (MainPageNotifyFragment reads ReturnData,
        // CommunityVoiceNotifyActivity the top level) → the unread counts LikeMeCount, CommentMeCount,
        // AtMeCount (0: nothing makes @ notices), both in ReturnData and at the top level.
        BackendServer.route("/Api/Group/GetMyNotifyCount", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject counts = new JSONObject(true);
            counts.put("LikeMeCount", unread(me, "1"));
            counts.put("CommentMeCount", unread(me, "2"));
            counts.put("AtMeCount", 0);
            JSONObject r = Reply.ok("获取成功", counts);
            r.putAll(counts);
            return r;
        });

        // GET /Api/Group/GetMyNotifyList?mineID=&type=&pageIndex=  (VoiceNotifyListFragment; type "1" likes,
        // "2" comments) → ReturnData {TotalRows, Data [VoiceNotifyBean {ID, MineName, MineID, MineSex,
        // MineHeadImage (who did it), DefCreateTimeStr, DynamicInfoID, IsNewNotify (1 unread / 2 read),
        // FirstImage (the post's), Content}]}, newest first.
        BackendServer.route("/Api/Group/GetMyNotifyList", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String type = type(req);
            JSONArray all = Store.filter(Store.filter(Store.list("Notifications"), "MineID", me), "Type", type);
            JSONArray data = new JSONArray();
            for (Object o : Store.page(all, req.intParam("pageIndex", 1), FeedRoutes.PAGE)) {
                JSONObject n = (JSONObject) o;
                JSONObject from = Model.userByMine(n.getString("FromMineID"));
                JSONObject p = Store.byId("Posts", n.getString("DynamicInfoID"));
                JSONObject v = new JSONObject(true);
                v.put("ID", n.getString("ID"));
                v.put("MineName", from == null ? "" : from.getString("MineName"));
                v.put("MineID", n.getString("FromMineID"));
                v.put("MineSex", from == null ? 0 : from.getIntValue("Sex"));
                v.put("MineHeadImage", from == null ? "" : Model.url(req, from.getString("HeadImage")));
                v.put("DefCreateTimeStr", Model.shortTime(n.getString("CreateTime")));
                v.put("DynamicInfoID", n.getString("DynamicInfoID"));
                v.put("IsNewNotify", n.getIntValue("IsNewNotify"));
                JSONArray imgs = p == null ? new JSONArray() : p.getJSONArray("Images");
                v.put("FirstImage", imgs.isEmpty() ? "" : Model.url(req, imgs.getString(0)));
                v.put("Content", n.getString("Content"));
                data.add(v);
            }
            return Reply.ok("获取成功", Reply.rows(all.size(), data));
        });

        // GET /Api/Group/IsReadMyNotify?mineID=&id=  marks that notification of mineID read → ReturnData
        // {LikeMeCount, CommentMeCount} (unread left).
        BackendServer.route("/Api/Group/IsReadMyNotify", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject n = Store.byId("Notifications", req.need("id"));
            if (n == null || !me.equals(n.getString("MineID"))) {
                throw new Reply.Fail("通知不存在");
            }
            n.put("IsNewNotify", 2);
            return Reply.ok("操作成功", counts(me));
        });

        // GET /Api/Group/SetAllNotifyRead?mineID=&type=  (MainPageNotifyFragment; type "1" likes, "2" comments)
        // marks all of that type read → "已全部标为已读", ReturnData {LikeMeCount, CommentMeCount}.
        BackendServer.route("/Api/Group/SetAllNotifyRead", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String type = type(req);
            for (Object o : Store.filter(Store.filter(Store.list("Notifications"), "MineID", me), "Type", type)) {
                ((JSONObject) o).put("IsNewNotify", 2);
            }
            return Reply.ok("已全部标为已读", counts(me));
        });
    }

    private static String type(Req req) {
        String type = req.need("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Reply.Fail("参数type错误");
        }
        return type;
    }

    private static int unread(String mineID, String type) {
        int n = 0;
        for (Object o : Store.filter(Store.filter(Store.list("Notifications"), "MineID", mineID), "Type", type)) {
            n += ((JSONObject) o).getIntValue("IsNewNotify") == 1 ? 1 : 0;
        }
        return n;
    }

    private static JSONObject counts(String mineID) {
        JSONObject c = new JSONObject(true);
        c.put("LikeMeCount", unread(mineID, "1"));
        c.put("CommentMeCount", unread(mineID, "2"));
        return c;
    }

    /** Refuses unless mineID holds or administers the group. */
    private static void manager(String groupID, String mineID) {
        JSONObject rel = Model.relation(groupID, mineID);
        if (Model.flag(rel, "IsGroupHolder") == 0 && Model.flag(rel, "IsAdministrator") == 0) {
            throw new Reply.Fail("您没有管理该圈子的权限");
        }
    }

    /** Adds mineID to the group (holder 1 = as its holder); the newest membership comes first. */
    private static JSONObject join(String groupID, String mineID, int holder) {
        JSONObject rel = new JSONObject(true);
        rel.put("ID", Store.nextId());
        rel.put("GroupID", groupID);
        rel.put("MineID", mineID);
        rel.put("IsGroupHolder", holder);
        rel.put("IsAdministrator", holder);
        Store.list("GroupMembers").add(0, rel);
        return rel;
    }

    private static JSONObject member(Req req, JSONObject u, JSONObject rel, String me) {
        JSONObject v = new JSONObject(true);
        String mine = u.getString("MineID");
        v.put("GroupRelationID", rel == null ? "" : rel.getString("ID"));
        v.put("MineID", mine);
        v.put("Name", u.getString("MineName"));
        v.put("HeadImage", Model.url(req, u.getString("HeadImage")));
        v.put("Sex", u.getIntValue("Sex"));
        v.put("FansCount", String.valueOf(Model.fans(mine)));
        v.put("DeptName", Model.deptName(u.getString("DeptID")));
        v.put("CellPhoneNumber", u.getString("Telphone"));
        v.put("IsAttention", Model.isAttention(me, mine));
        v.put("IsAdministrator", Model.flag(rel, "IsAdministrator"));
        v.put("IsGroupHolder", Model.flag(rel, "IsGroupHolder"));
        v.put("IsCanSendMsg", 1);
        return v;
    }

    private static String first(JSONObject o, String... names) {
        for (String n : names) {
            if (o.containsKey(n)) {
                return o.getString(n);
            }
        }
        return null;
    }
}
