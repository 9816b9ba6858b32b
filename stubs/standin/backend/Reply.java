package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see BackendServer): the reply shape {IsSuccess, Message, ReturnData}
 * the app's JsonCommonBean/JsonCommonBeanV2 read. Fail is thrown by Req.need and answered as fail(message).
 */
public final class Reply {
    private Reply() {
    }

    public static JSONObject ok(Object returnData) {
        return ok("操作成功", returnData);
    }

    public static JSONObject ok(String message, Object returnData) {
        JSONObject o = new JSONObject(true);
        o.put("IsSuccess", true);
        o.put("Message", message);
        o.put("ReturnData", returnData);
        return o;
    }

    public static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("IsSuccess", false);
        o.put("Message", message);
        o.put("ReturnData", null);
        return o;
    }

    /** ok with ReturnData as the JSON text of data (for callers that parse ReturnData a second time). */
    public static JSONObject okText(String message, Object data) {
        return ok(message, data == null ? null : JSON.toJSONString(data));
    }

    /** {TotalRows, Data} — the page object most Group callers read from ReturnData. */
    public static JSONObject rows(int totalRows, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("TotalRows", totalRows);
        o.put("Data", data);
        return o;
    }

    /** A request the server refuses: answered as fail(message). */
    public static final class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }
}
