package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see BackendServer): lookups and views over the Store shared by the
 * User, Feed and Group routes. Users carry both an app user ID ("ID") and a voice-circle ID ("MineID");
 * likes, follows, posts, comments and notifications refer to MineIDs.
 */
final class Model {
    private Model() {
    }

    static JSONObject userByMine(String mineID) {
        return Store.find(Store.list("Users"), "MineID", mineID);
    }

    /** The user whose MineID the parameter names; refused when absent or unknown. */
    static JSONObject mine(Req req, String name) {
        JSONObject u = userByMine(req.need(name));
        if (u == null) {
            throw new Reply.Fail("用户不存在");
        }
        return u;
    }

    /** The user whose app user ID the parameter names; refused when absent or unknown. */
    static JSONObject appUser(Req req, String name) {
        JSONObject u = Store.byId("Users", req.need(name));
        if (u == null) {
            throw new Reply.Fail("用户不存在");
        }
        return u;
    }

    /** The item with that ID under key; refused with message when absent or unknown. */
    static JSONObject need(String key, String id, String message) {
        JSONObject o = Store.byId(key, id);
        if (o == null) {
            throw new Reply.Fail(message);
        }
        return o;
    }

    static String deptName(String deptID) {
        JSONObject d = Store.byId("Departments", deptID);
        return d == null ? "" : d.getString("Name");
    }

    /** A stored file path as the client loads it: this server's address + path ("" stays ""). */
    static String url(Req req, String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? (path == null ? "" : path) : req.base() + path;
    }

    static int fans(String mineID) {
        return Store.filter(Store.list("Attentions"), "BeAttentionID", mineID).size();
    }

    static int following(String mineID) {
        return Store.filter(Store.list("Attentions"), "MineID", mineID).size();
    }

    static JSONObject attention(String mineID, String otherID) {
        for (Object o : Store.filter(Store.list("Attentions"), "MineID", mineID)) {
            if (otherID != null && otherID.equals(((JSONObject) o).getString("BeAttentionID"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int isAttention(String mineID, String otherID) {
        return attention(mineID, otherID) == null ? 0 : 1;
    }

    static int postCount(String mineID) {
        return Store.filter(Store.list("Posts"), "MineID", mineID).size();
    }

    static JSONObject like(String postID, String mineID) {
        for (Object o : Store.filter(Store.list("Likes"), "DynamicInfoID", postID)) {
            if (mineID != null && mineID.equals(((JSONObject) o).getString("MineID"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int likeCount(String postID) {
        return Store.filter(Store.list("Likes"), "DynamicInfoID", postID).size();
    }

    static int commentCount(String postID) {
        return Store.filter(Store.list("Comments"), "DynamicInfoID", postID).size();
    }

    /** The membership (GroupMembers item, its ID is the GroupRelationID) of mineID in groupID, or null. */
    static JSONObject relation(String groupID, String mineID) {
        for (Object o : Store.filter(Store.list("GroupMembers"), "GroupID", groupID)) {
            if (mineID != null && mineID.equals(((JSONObject) o).getString("MineID"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int flag(JSONObject o, String field) {
        return o == null ? 0 : o.getIntValue(field);
    }

    /** Stores a notification for toMine (not for one's own act): type "1" like, "2" comment. */
    static void notify(String toMine, String fromMine, String type, String postID, String content) {
        if (toMine == null || toMine.equals(fromMine)) {
            return;
        }
        JSONObject n = new JSONObject(true);
        n.put("ID", Store.nextId());
        n.put("MineID", toMine);
        n.put("FromMineID", fromMine);
        n.put("Type", type);
        n.put("DynamicInfoID", postID);
        n.put("Content", content);
        n.put("IsNewNotify", 1);
        n.put("CreateTime", Store.now());
        Store.list("Notifications").add(0, n);
    }

    /** "yyyy-MM-dd HH:mm" of a stored time. */
    static String shortTime(String time) {
        return time == null || time.length() < 16 ? time : time.substring(0, 16);
    }

    /** A JSON array parameter (JSON body array, JSON text, or comma-separated text) as strings. */
    static JSONArray strings(Req req, String name) {
        JSONArray out = new JSONArray();
        Object v = req.json().get(name);
        if (v == null) {
            String s = req.param(name);
            if (s == null || s.trim().isEmpty()) {
                return out;
            }
            if (s.trim().startsWith("[")) {
                v = JSONArray.parseArray(s);
            } else {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
                return out;
            }
        }
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o != null && !o.toString().isEmpty()) {
                    out.add(o instanceof JSONObject ? o : o.toString());
                }
            }
        } else if (!v.toString().isEmpty()) {
            out.add(v.toString());
        }
        return out;
    }
}
