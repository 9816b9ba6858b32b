package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see BackendServer): the 乡音 posts, likes, follows, comments, tags,
 * topics and profiles. Seed keys: Posts {ID, GroupID, MineID, Content, Images [paths], TagIDs, Topics,
 * CreateTime} (newest first), Likes {DynamicInfoID, MineID}, Comments {ID, DynamicInfoID, RootID,
 * ParentID, MineID, Content, CreateTime}, Attentions {MineID, BeAttentionID}, Tags, Topics, ReadRecords,
 * InfoComments (comments on info items such as goods). Pages hold 10 items; pageIndex is 1-based.
 */
final class FeedRoutes {
    static final int PAGE = 10;

    private FeedRoutes() {
    }

    static void register() {
        // GetDynamicInfoList, two forms:
        // POST JSON {mineID, groupID, pageIndex, isNeedExtendMessage, searchType, key?, tagID?, topicName?,
        //   searchMineID?} (AccentDynamicListFragment) → ReturnData {TotalRows, Data [post], Group {ID, Name}}.
        // POST form orderType, mineID, groupID, currentPageIndex, key, tagID, searchMineID (SearchDynamicActivity)
        //   → top level {IsSuccess, Message, TotalCount, List [post]}.
        // post = {ID, Content, MineID, MineName, MineSex, MineHeadImage, DeptName, CreateTimeStr, DefCreateTime,
        //   Images [url], ImageUrl [url], Tags [{TagID, TagName}], Topics, LikeCount, CommentCount, IsLike,
        //   IsAttention, IsPartyMember, IsAdministrator, IsGroupHolder, GroupID, GroupName}.
        // searchType "2" = most liked and commented first, "3" = authors mineID follows, else newest first;
        // groupID "" = all groups; orderType 2 = as searchType 2.
        BackendServer.route("/Api/Group/GetDynamicInfoList", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            boolean form = req.json().isEmpty();
            String groupID = req.param("groupID");
            JSONObject group = null;
            if (groupID != null && !groupID.isEmpty()) {
                group = Model.need("Groups", groupID, "圈子不存在");
            }
            String order = form ? ("2".equals(req.param("orderType")) ? "2" : "1") : req.param("searchType");
            JSONArray all = select(req, me, groupID, order);
            int page = req.intParam(form ? "currentPageIndex" : "pageIndex", 1);
            JSONArray data = new JSONArray();
            for (Object o : Store.page(all, page, PAGE)) {
                data.add(post(req, (JSONObject) o, me));
            }
            if (form) {
                JSONObject r = Reply.ok("获取成功", null);
                r.put("TotalCount", all.size());
                r.put("List", data);
                return r;
            }
            JSONObject rows = Reply.rows(all.size(), data);
            JSONObject g = new JSONObject(true);
            g.put("ID", group == null ? "" : group.getString("ID"));
            g.put("Name", group == null ? "" : group.getString("Name"));
            rows.put("Group", g);
            return Reply.ok("获取成功", rows);
        });

        // GET /Api/Group/GetSelfDynamicInfoList?mineID=&searchMineID=&pageIndex=  (UserDynamicActivity: the
        // posts of searchMineID, default mineID, in all groups) → ReturnData {TotalRows, Data [post]}.
        BackendServer.route("/Api/Group/GetSelfDynamicInfoList", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String who = req.param("searchMineID") == null || req.param("searchMineID").isEmpty() ? me : req.param("searchMineID");
            if (Model.userByMine(who) == null) {
                throw new Reply.Fail("用户不存在");
            }
            JSONArray all = Store.filter(Store.list("Posts"), "MineID", who);
            JSONArray data = new JSONArray();
            for (Object o : Store.page(all, req.intParam("pageIndex", 1), PAGE)) {
                data.add(post(req, (JSONObject) o, me));
            }
            return Reply.ok("获取成功", Reply.rows(all.size(), data));
        });

        // GET /Api/Group/Like?mineID=&dynamicInfoID=&groupID=  (feed) and /Api/Group/IsLikes (same params,
        // SearchDynamicActivity): toggles mineID's like → Message "点赞成功" / "已取消点赞",
        // ReturnData {IsLike (1/0), LikeCount}; a like notifies the post's author, an unlike withdraws that notice.
        Route like = req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject p = Model.need("Posts", req.need("dynamicInfoID"), "动态不存在或已删除");
            JSONObject l = Model.like(p.getString("ID"), me);
            for (Object n : Store.filter(Store.filter(Store.list("Notifications"), "DynamicInfoID", p.getString("ID")), "FromMineID", me)) {
                if ("1".equals(((JSONObject) n).getString("Type"))) {
                    Store.list("Notifications").remove(n);  // an unlike takes its notice back; a like makes a new one
                }
            }
            if (l != null) {
                Store.list("Likes").remove(l);
            } else {
                l = new JSONObject(true);
                l.put("DynamicInfoID", p.getString("ID"));
                l.put("MineID", me);
                l.put("CreateTime", Store.now());
                Store.list("Likes").add(l);
                Model.notify(p.getString("MineID"), me, "1", p.getString("ID"), "");
            }
            JSONObject data = new JSONObject(true);
            data.put("IsLike", Model.like(p.getString("ID"), me) == null ? 0 : 1);
            data.put("LikeCount", Model.likeCount(p.getString("ID")));
            return Reply.ok(data.getIntValue("IsLike") == 1 ? "点赞成功" : "已取消点赞", data);
        };
        BackendServer.route("/Api/Group/Like", like);
        BackendServer.route("/Api/Group/IsLikes", like);

        // GET /Api/Group/Attention?mineID=&beAttentionID=  toggles following → Message "关注成功" / "已取消关注",
        // ReturnData {IsAttention (1/0), FansCount}; following oneself → fail.
        BackendServer.route("/Api/Group/Attention", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String other = Model.mine(req, "beAttentionID").getString("MineID");
            if (me.equals(other)) {
                throw new Reply.Fail("不能关注自己");
            }
            JSONObject a = Model.attention(me, other);
            if (a != null) {
                Store.list("Attentions").remove(a);
            } else {
                a = new JSONObject(true);
                a.put("MineID", me);
                a.put("BeAttentionID", other);
                Store.list("Attentions").add(a);
            }
            JSONObject data = new JSONObject(true);
            data.put("IsAttention", Model.isAttention(me, other));
            data.put("FansCount", Model.fans(other));
            return Reply.ok(data.getIntValue("IsAttention") == 1 ? "关注成功" : "已取消关注", data);
        });

        // GET /Api/Group/DeleteDynamicInfo?mineID=&dynamicInfoID=  removes the post (its author, or an
        // administrator/holder of its group) with its likes, comments and notifications → Message "删除成功".
        BackendServer.route("/Api/Group/DeleteDynamicInfo", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject p = Model.need("Posts", req.need("dynamicInfoID"), "动态不存在或已删除");
            JSONObject rel = Model.relation(p.getString("GroupID"), me);
            if (!me.equals(p.getString("MineID")) && Model.flag(rel, "IsAdministrator") == 0 && Model.flag(rel, "IsGroupHolder") == 0) {
                throw new Reply.Fail("无权删除此动态");
            }
            String id = p.getString("ID");
            Store.list("Posts").remove(p);
            for (String key : new String[]{"Likes", "Comments", "Notifications", "ReadRecords"}) {
                Store.list(key).removeAll(Store.filter(Store.list(key), "DynamicInfoID", id));
            }
            return Reply.ok("删除成功", null);
        });

        // POST form /Api/Group/CommentOrReply: dynamicInfoID, commentID ("" = comment on the post, else the
        // comment answered), mineID, content, groupID (BaseCommunityReplyActivity) → ReturnData {ID,
        // PageCommentTotalCount (the post's comment count now), Comment (as in GetDynamicInfoDetail)};
        // notifies the post's author and the one answered.
        BackendServer.route("/Api/Group/CommentOrReply", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject p = Model.need("Posts", req.need("dynamicInfoID"), "动态不存在或已删除");
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Reply.Fail("请输入要评论的内容");
            }
            String parentID = req.param("commentID") == null ? "" : req.param("commentID");
            JSONObject parent = null;
            if (!parentID.isEmpty()) {
                parent = Store.byId("Comments", parentID);
                if (parent == null || !p.getString("ID").equals(parent.getString("DynamicInfoID"))) {
                    throw new Reply.Fail("评论不存在或已删除");
                }
            }
            JSONObject c = new JSONObject(true);
            c.put("ID", Store.nextId());
            c.put("DynamicInfoID", p.getString("ID"));
            String root = parent == null ? "" : parent.getString("RootID");
            c.put("RootID", parent == null ? "" : root.isEmpty() ? parent.getString("ID") : root);
            c.put("ParentID", parentID);
            c.put("MineID", me);
            c.put("Content", content);
            c.put("CreateTime", Store.now());
            Store.list("Comments").add(c);
            Model.notify(p.getString("MineID"), me, "2", p.getString("ID"), content);
            if (parent != null && !parent.getString("MineID").equals(p.getString("MineID"))) {
                Model.notify(parent.getString("MineID"), me, "2", p.getString("ID"), content);
            }
            JSONObject data = new JSONObject(true);
            data.put("ID", c.getString("ID"));
            data.put("PageCommentTotalCount", Model.commentCount(p.getString("ID")));
            data.put("Comment", comment(req, c, false));
            return Reply.ok(parent == null ? "评论成功" : "回复成功", data);
        });

        // GET /Api/Group/GetDynamicInfoDetail?dynamicInfoID=&mineID=&pageIndex=&onlyRootComment=  (DynamicDetailActivity)
        // → ReturnData {DynamicInfo (post), TotalRows (comments on the post itself), Data [comment] (that page,
        //   oldest first), LikeList [liker] (all, newest first)}.
        // comment = CommentReplyBean {ID, ParentID, DynamicInfoID, Commentator_ID/_Name/_Sex/_HeadImage/_Autograph,
        //   CommentatorBy_ID/_Name/_Sex/_HeadImage/_Autograph (whom it answers), Content, DefCreateTimeStr,
        //   ChildrenCount, children [its first 2 replies; none when onlyRootComment=true], type 1}.
        // liker = DynamicInfoLikeBean {MineID, Name, HeadImage, Sex, CreateTimeStr}.
        BackendServer.route("/Api/Group/GetDynamicInfoDetail", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject p = Model.need("Posts", req.need("dynamicInfoID"), "动态不存在或已删除");
            boolean onlyRoot = "true".equalsIgnoreCase(req.param("onlyRootComment"));
            JSONArray roots = Store.filter(Store.filter(Store.list("Comments"), "DynamicInfoID", p.getString("ID")), "RootID", "");
            JSONArray data = new JSONArray();
            for (Object o : Store.page(roots, req.intParam("pageIndex", 1), PAGE)) {
                data.add(comment(req, (JSONObject) o, !onlyRoot));
            }
            JSONObject r = Reply.rows(roots.size(), data);
            r.put("DynamicInfo", post(req, p, me));
            r.put("LikeList", likers(req, p.getString("ID")));
            return Reply.ok("获取成功", r);
        });

        // GET /Api/Group/GetDynamicInfoLike?dynamicInfoID=&pageIndex=  → ReturnData {TotalRows, Data [liker]}.
        BackendServer.route("/Api/Group/GetDynamicInfoLike", req -> {
            JSONObject p = Model.need("Posts", req.need("dynamicInfoID"), "动态不存在或已删除");
            JSONArray all = likers(req, p.getString("ID"));
            return Reply.ok("获取成功", Reply.rows(all.size(), Store.page(all, req.intParam("pageIndex", 1), PAGE)));
        });

        // GET /Api/Group/GetChildrenComment?commentID=&pageIndex=  (replies under a comment, ReplyListAdapter)
        // → ReturnData {TotalRows, Data [comment] (the replies, oldest first), Comment (the comment itself)}.
        BackendServer.route("/Api/Group/GetChildrenComment", req -> {
            JSONObject c = Model.need("Comments", req.need("commentID"), "评论不存在或已删除");
            String root = c.getString("RootID").isEmpty() ? c.getString("ID") : c.getString("RootID");
            JSONArray all = Store.filter(Store.list("Comments"), "RootID", root);
            JSONArray data = new JSONArray();
            for (Object o : Store.page(all, req.intParam("pageIndex", 1), PAGE)) {
                data.add(comment(req, (JSONObject) o, false));
            }
            JSONObject r = Reply.rows(all.size(), data);
            r.put("Comment", comment(req, Store.byId("Comments", root), false));
            return Reply.ok("获取成功", r);
        });

        // POST|GET /Api/Group/AddDynamicInfoReadRecord  mineID, dynamicInfoID → records the read (ReadRecords).
        BackendServer.route("/Api/Group/AddDynamicInfoReadRecord", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject p = Model.need("Posts", req.need("dynamicInfoID"), "动态不存在或已删除");
            JSONObject r = new JSONObject(true);
            r.put("MineID", me);
            r.put("DynamicInfoID", p.getString("ID"));
            r.put("CreateTime", Store.now());
            Store.list("ReadRecords").add(0, r);
            return Reply.ok("记录成功", null);
        });

        // AddDynamicInfo, two forms; the new post comes first in the feed:
        // POST JSON {mineID, content, tagID [TagID], groupID, topic [name]} (AccentAddDynamicActivity)
        // POST form mineID, content, tag ("id,id"), images, images2, images3 (encoded), atGroup, groupID
        //   (AccentAddDynamicFragment)
        // → Message "发布成功", ReturnData {ID}; empty content, unknown group or tag → fail.
        BackendServer.route("/Api/Group/AddDynamicInfo", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject g = Model.need("Groups", req.need("groupID"), "圈子不存在");
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Reply.Fail("请输入您要发送动态的内容");
            }
            JSONArray tags = Model.strings(req, req.json().isEmpty() ? "tag" : "tagID");
            for (Object t : tags) {
                Model.need("Tags", t.toString(), "标签不存在");
            }
            JSONArray topics = Model.strings(req, "topic");
            for (Object t : topics) {
                boolean known = false;
                for (Object o : Store.filter(Store.list("Topics"), "GroupID", g.getString("ID"))) {
                    known |= t.equals(((JSONObject) o).getString("Name"));
                }
                if (!known) {
                    JSONObject tp = new JSONObject(true);
                    tp.put("ID", Store.nextId());
                    tp.put("Name", t);
                    tp.put("GroupID", g.getString("ID"));
                    Store.list("Topics").add(tp);
                }
            }
            JSONArray images = new JSONArray();
            for (String name : new String[]{"images", "images2", "images3"}) {
                String img = req.json().isEmpty() ? req.param(name) : null;
                if (img != null && !img.isEmpty()) {
                    images.add(Store.saveImage(img));
                }
            }
            JSONObject p = new JSONObject(true);
            p.put("ID", Store.nextId());
            p.put("GroupID", g.getString("ID"));
            p.put("MineID", me);
            p.put("Content", content);
            p.put("Images", images);
            p.put("TagIDs", tags);
            p.put("Topics", topics);
            p.put("AtGroupID", req.param("atGroup") == null ? "" : req.param("atGroup"));
            p.put("CreateTime", Store.now());
            Store.list("Posts").add(0, p);
            JSONObject data = new JSONObject(true);
            data.put("ID", p.getString("ID"));
            return Reply.ok("发布成功", data);
        });

        // POST form /Api/Group/AddDynamicImage: id (the post), image (encoded) (AccentAddDynamicActivity) and
        // POST form /Api/Group/AddGroupPhoto: dynamicInfoID, images (AccentAddDynamicFragment)
        // → the image is stored and added to the post; ReturnData {ID, Image (its URL)}.
        BackendServer.route("/Api/Group/AddDynamicImage", req -> addImage(req, req.need("id"), req.need("image")));
        BackendServer.route("/Api/Group/AddGroupPhoto", req -> addImage(req, req.need("dynamicInfoID"), req.need("images")));

        // GET /Api/Group/GetTagList?groupID=&mineID=&type=  → ReturnData {TotalRows, Data [{TagID, TagName, GroupID,
        // MineID, IsDisplay}]}: type "1" = the tags mineID made in the group, shown or hidden (tag management);
        // otherwise ("2", posting) the group's shown tags.
        BackendServer.route("/Api/Group/GetTagList", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            JSONObject g = Model.need("Groups", req.need("groupID"), "圈子不存在");
            boolean mineOnly = "1".equals(req.param("type"));
            JSONArray data = new JSONArray();
            for (Object o : Store.filter(Store.list("Tags"), "GroupID", g.getString("ID"))) {
                JSONObject t = (JSONObject) o;
                if (mineOnly ? me.equals(t.getString("MineID")) : t.getIntValue("IsDisplay") == 1) {
                    data.add(tag(t));
                }
            }
            return Reply.ok("获取成功", Reply.rows(data.size(), data));
        });

        // GET /Api/GroupManage/CreateTag?groupMineID=&groupID=&groupType=&tagName=  → ReturnData {TagID, TagName,
        // ...}; empty or duplicate name in the group → fail.
        BackendServer.route("/Api/GroupManage/CreateTag", req -> {
            String me = Model.mine(req, "groupMineID").getString("MineID");
            JSONObject g = Model.need("Groups", req.need("groupID"), "圈子不存在");
            String name = req.param("tagName");
            if (name == null || name.trim().isEmpty()) {
                throw new Reply.Fail("请输入标签的名字");
            }
            if (Store.find(Store.filter(Store.list("Tags"), "GroupID", g.getString("ID")), "Name", name) != null) {
                throw new Reply.Fail("您已经创建了相同的标签了");
            }
            return Reply.ok("创建成功", tag(newTag(g.getString("ID"), me, name)));
        });
        // GET /Api/GroupManage/displayTag?tagID=  toggles whether the tag is shown → ReturnData {TagID, IsDisplay}.
        BackendServer.route("/Api/GroupManage/displayTag", req -> {
            JSONObject t = Model.need("Tags", req.need("tagID"), "标签不存在");
            t.put("IsDisplay", t.getIntValue("IsDisplay") == 1 ? 0 : 1);
            return Reply.ok(t.getIntValue("IsDisplay") == 1 ? "标签已显示" : "标签已隐藏", tag(t));
        });
        // GET /Api/GroupManage/DeleteTag?tagID=  removes the tag (and from the posts carrying it).
        BackendServer.route("/Api/GroupManage/DeleteTag", req -> {
            JSONObject t = Model.need("Tags", req.need("tagID"), "标签不存在");
            Store.list("Tags").remove(t);
            for (Object o : Store.list("Posts")) {
                ((JSONObject) o).getJSONArray("TagIDs").remove(t.getString("ID"));
            }
            return Reply.ok("删除成功", null);
        });

        // GET /Api/Group/GetGroupTopicList?key=&pageIndex=  (GroupTopicListFragment/Activity) → ReturnData
        // {TotalRows, Data [{ID, Name, TopicName, GroupID, DynamicCount}]}, topics whose name holds key,
        // most posts first.
        BackendServer.route("/Api/Group/GetGroupTopicList", req -> {
            String key = req.param("key") == null ? "" : req.param("key");
            JSONArray all = new JSONArray();
            for (Object o : Store.list("Topics")) {
                JSONObject t = (JSONObject) ((JSONObject) o).clone();
                if (t.getString("Name").contains(key)) {
                    int n = 0;
                    for (Object po : Store.list("Posts")) {
                        n += ((JSONObject) po).getJSONArray("Topics").contains(t.getString("Name")) ? 1 : 0;
                    }
                    t.put("TopicName", t.getString("Name"));
                    t.put("DynamicCount", n);
                    all.add(t);
                }
            }
            all.sort((a, b) -> ((JSONObject) b).getIntValue("DynamicCount") - ((JSONObject) a).getIntValue("DynamicCount"));
            return Reply.ok("获取成功", Reply.rows(all.size(), Store.page(all, req.intParam("pageIndex", 1), PAGE)));
        });

        // GET /Api/Group/GetMineNew?mineID=&groupID=[&otherMineID=]  (AccentActivity) → the profile at the top
        // level (AccentMineBean / OldAccentMineBean): ID (MineID), Name, HeadImage, Sex, Autograph,
        // DynamicInfoCount, AttentionCount, FansCount, BeAttentionCount, IsAttention (mineID follows it),
        // MyNotification (unread), Identity {IsGroupHolder, IsAdministrator, Political, IsPartyMember},
        // IsGroupHolder, IsSuccess, Message; of otherMineID when given, else of mineID.
        BackendServer.route("/Api/Group/GetMineNew", req -> {
            String me = Model.mine(req, "mineID").getString("MineID");
            String other = req.param("otherMineID");
            JSONObject u = other == null || other.isEmpty() ? Model.userByMine(me) : Model.mine(req, "otherMineID");
            String id = u.getString("MineID");
            JSONObject rel = Model.relation(req.param("groupID"), id);
            JSONObject o = Reply.ok("获取成功", null);
            o.put("ID", id);
            o.put("Name", u.getString("MineName"));
            o.put("HeadImage", Model.url(req, u.getString("HeadImage")));
            o.put("Sex", u.getIntValue("Sex"));
            o.put("Autograph", u.getString("MineAutograph"));
            o.put("DynamicInfoCount", Model.postCount(id));
            o.put("AttentionCount", Model.following(id));
            o.put("FansCount", Model.fans(id));
            o.put("BeAttentionCount", Model.fans(id));
            o.put("IsAttention", Model.isAttention(me, id));
            int unread = 0;
            for (Object n : Store.filter(Store.list("Notifications"), "MineID", id)) {
                unread += ((JSONObject) n).getIntValue("IsNewNotify") == 1 ? 1 : 0;
            }
            o.put("MyNotification", unread);
            JSONObject identity = new JSONObject(true);
            identity.put("IsGroupHolder", Model.flag(rel, "IsGroupHolder"));
            identity.put("IsAdministrator", Model.flag(rel, "IsAdministrator"));
            identity.put("Political", u.getIntValue("Political"));
            identity.put("IsPartyMember", u.getIntValue("IsPartyMember"));
            o.put("Identity", identity);
            o.put("IsGroupHolder", Model.flag(rel, "IsGroupHolder"));
            return o;
        });

        // POST form /Api/Group/UpdateMine: mineID, headImage (encoded, optional), name, autograph
        // (AccentUpdateMineActivity, VoiceUpdateMineActivity) → Message "修改成功", ReturnData {HeadImage (URL)};
        // empty name → fail.
        BackendServer.route("/Api/Group/UpdateMine", req -> {
            JSONObject u = Model.mine(req, "mineID");
            String name = req.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw new Reply.Fail("请输入昵称");
            }
            u.put("MineName", name);
            u.put("MineAutograph", req.param("autograph") == null ? "" : req.param("autograph"));
            String img = req.param("headImage");
            if (img != null && !img.isEmpty()) {
                u.put("HeadImage", Store.saveImage(img));
            }
            JSONObject data = new JSONObject(true);
            data.put("HeadImage", Model.url(req, u.getString("HeadImage")));
            return Reply.ok("修改成功", data);
        });

        // POST JSON /Api/V2/CommonInfoCommentRecord/CommentOrReply {infoID, commentID ("" or the comment
        // answered), appUserID, content, commentType} (BaseReplyActivity: comments on goods and other info
        // items, kept under seed key InfoComments {ID, InfoID, ParentID, AppUserID, Content, CommentType,
        // CreateTime}) → ReturnData {ID, InfoID, ParentID, AppUserID, AppUserName, Content, CreateTime,
        // CommentCount (the item's comments now)}.
        BackendServer.route("/Api/V2/CommonInfoCommentRecord/CommentOrReply", req -> {
            JSONObject u = Model.appUser(req, "appUserID");
            String infoID = req.need("infoID");
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Reply.Fail("请输入要评论的内容");
            }
            String parent = req.param("commentID") == null ? "" : req.param("commentID");
            if (!parent.isEmpty() && Store.byId("InfoComments", parent) == null) {
                throw new Reply.Fail("评论不存在或已删除");
            }
            JSONObject c = new JSONObject(true);
            c.put("ID", Store.nextId());
            c.put("InfoID", infoID);
            c.put("ParentID", parent);
            c.put("AppUserID", u.getString("ID"));
            c.put("Content", content);
            c.put("CommentType", req.intParam("commentType", 1));
            c.put("CreateTime", Store.now());
            Store.list("InfoComments").add(c);
            JSONObject data = (JSONObject) c.clone();
            data.put("AppUserName", u.getString("Name"));
            data.put("CommentCount", Store.filter(Store.list("InfoComments"), "InfoID", infoID).size());
            return Reply.ok(parent.isEmpty() ? "评论成功" : "回复成功", data);
        });
    }

    /** The posts matching the request's filters, in the order asked for. */
    private static JSONArray select(Req req, String me, String groupID, String order) {
        String key = req.param("key");
        String tagID = req.param("tagID");
        String topic = req.param("topicName");
        String author = req.param("searchMineID");
        JSONArray out = new JSONArray();
        for (Object o : Store.list("Posts")) {
            JSONObject p = (JSONObject) o;
            JSONObject a = Model.userByMine(p.getString("MineID"));
            boolean ok = groupID == null || groupID.isEmpty() || groupID.equals(p.getString("GroupID"));
            ok &= key == null || key.isEmpty() || p.getString("Content").contains(key)
                    || a != null && a.getString("MineName").contains(key);
            ok &= tagID == null || tagID.isEmpty() || p.getJSONArray("TagIDs").contains(tagID);
            ok &= topic == null || topic.isEmpty() || p.getJSONArray("Topics").contains(topic)
                    || p.getString("Content").contains("#" + topic + "#");
            ok &= author == null || author.isEmpty() || author.equals(p.getString("MineID"));
            ok &= !"3".equals(order) || Model.isAttention(me, p.getString("MineID")) == 1;
            if (ok) {
                out.add(p);
            }
        }
        out.sort((x, y) -> ((JSONObject) y).getString("CreateTime").compareTo(((JSONObject) x).getString("CreateTime")));
        if ("2".equals(order)) {
            out.sort((x, y) -> heat((JSONObject) y) - heat((JSONObject) x));
        }
        return out;
    }

    private static int heat(JSONObject p) {
        return Model.likeCount(p.getString("ID")) + Model.commentCount(p.getString("ID"));
    }

    /** A post as the lists show it, seen by mineID me. */
    static JSONObject post(Req req, JSONObject p, String me) {
        JSONObject a = Model.userByMine(p.getString("MineID"));
        JSONObject g = Store.byId("Groups", p.getString("GroupID"));
        JSONObject rel = Model.relation(p.getString("GroupID"), p.getString("MineID"));
        JSONObject o = new JSONObject(true);
        o.put("ID", p.getString("ID"));
        o.put("Content", p.getString("Content"));
        o.put("MineID", p.getString("MineID"));
        o.put("MineName", a == null ? "" : a.getString("MineName"));
        o.put("MineSex", a == null ? 0 : a.getIntValue("Sex"));
        o.put("MineHeadImage", a == null ? "" : Model.url(req, a.getString("HeadImage")));
        o.put("DeptName", a == null ? "" : Model.deptName(a.getString("DeptID")));
        o.put("CreateTimeStr", Model.shortTime(p.getString("CreateTime")));
        o.put("DefCreateTime", p.getString("CreateTime"));
        JSONArray images = new JSONArray();
        for (Object i : p.getJSONArray("Images")) {
            images.add(Model.url(req, i.toString()));
        }
        o.put("Images", images);
        o.put("ImageUrl", images);
        JSONArray tags = new JSONArray();
        for (Object t : p.getJSONArray("TagIDs")) {
            JSONObject tag = Store.byId("Tags", t);
            if (tag != null) {
                tags.add(tag(tag));
            }
        }
        o.put("Tags", tags);
        o.put("Topics", p.getJSONArray("Topics"));
        o.put("LikeCount", Model.likeCount(p.getString("ID")));
        o.put("CommentCount", Model.commentCount(p.getString("ID")));
        o.put("IsLike", Model.like(p.getString("ID"), me) == null ? 0 : 1);
        o.put("IsAttention", Model.isAttention(me, p.getString("MineID")));
        o.put("IsPartyMember", a == null ? 0 : a.getIntValue("IsPartyMember"));
        o.put("IsAdministrator", Model.flag(rel, "IsAdministrator"));
        o.put("IsGroupHolder", Model.flag(rel, "IsGroupHolder"));
        o.put("GroupID", p.getString("GroupID"));
        o.put("GroupName", g == null ? "" : g.getString("Name"));
        return o;
    }

    /** A comment as CommentReplyBean; with children, its first two replies and their count. */
    private static JSONObject comment(Req req, JSONObject c, boolean children) {
        JSONObject o = new JSONObject(true);
        o.put("ID", c.getString("ID"));
        o.put("ParentID", c.getString("ParentID"));
        o.put("DynamicInfoID", c.getString("DynamicInfoID"));
        person(req, o, "Commentator_", c.getString("MineID"));
        JSONObject parent = Store.byId("Comments", c.getString("ParentID"));
        person(req, o, "CommentatorBy_", parent == null ? null : parent.getString("MineID"));
        o.put("Content", c.getString("Content"));
        o.put("DefCreateTimeStr", Model.shortTime(c.getString("CreateTime")));
        JSONArray replies = c.getString("RootID").isEmpty()
                ? Store.filter(Store.list("Comments"), "RootID", c.getString("ID")) : new JSONArray();
        o.put("ChildrenCount", replies.size());
        JSONArray kids = new JSONArray();
        for (int i = 0; children && i < replies.size() && i < 2; i++) {
            kids.add(comment(req, replies.getJSONObject(i), false));
        }
        o.put("children", kids);
        o.put("type", 1);
        return o;
    }

    private static void person(Req req, JSONObject o, String prefix, String mineID) {
        JSONObject u = Model.userByMine(mineID);
        o.put(prefix + "ID", u == null ? "" : mineID);
        o.put(prefix + "Name", u == null ? "" : u.getString("MineName"));
        o.put(prefix + "Sex", u == null ? 0 : u.getIntValue("Sex"));
        o.put(prefix + "HeadImage", u == null ? "" : Model.url(req, u.getString("HeadImage")));
        o.put(prefix + "Autograph", u == null ? "" : u.getString("MineAutograph"));
    }

    private static JSONArray likers(Req req, String postID) {
        JSONArray out = new JSONArray();
        for (Object o : Store.filter(Store.list("Likes"), "DynamicInfoID", postID)) {
            JSONObject l = (JSONObject) o;
            JSONObject u = Model.userByMine(l.getString("MineID"));
            if (u != null) {
                JSONObject v = new JSONObject(true);
                v.put("MineID", u.getString("MineID"));
                v.put("Name", u.getString("MineName"));
                v.put("HeadImage", Model.url(req, u.getString("HeadImage")));
                v.put("Sex", u.getIntValue("Sex"));
                v.put("CreateTimeStr", Model.shortTime(l.getString("CreateTime")));
                out.add(0, v);
            }
        }
        return out;
    }

    private static Object addImage(Req req, String postID, String image) {
        JSONObject p = Model.need("Posts", postID, "动态不存在或已删除");
        String path = Store.saveImage(image);
        p.getJSONArray("Images").add(path);
        JSONObject data = new JSONObject(true);
        data.put("ID", p.getString("ID"));
        data.put("Image", Model.url(req, path));
        return Reply.ok("上传成功", data);
    }

    static JSONObject newTag(String groupID, String mineID, String name) {
        JSONObject t = new JSONObject(true);
        t.put("ID", Store.nextId());
        t.put("Name", name);
        t.put("GroupID", groupID);
        t.put("MineID", mineID);
        t.put("IsDisplay", 1);
        Store.list("Tags").add(t);
        return t;
    }

    static JSONObject tag(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("TagID", t.getString("ID"));
        o.put("TagName", t.getString("Name"));
        o.put("GroupID", t.getString("GroupID"));
        o.put("MineID", t.getString("MineID"));
        o.put("IsDisplay", t.getIntValue("IsDisplay"));
        return o;
    }
}
