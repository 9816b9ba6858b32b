package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): one request. param() looks in the query string,
 * then the form body (x-www-form-urlencoded or multipart fields), then a top-level field of a JSON body.
 */
public final class Req {
    private final String mPath;
    private final String mMethod;
    private final String mBody;
    private final Map<String, String> mQuery = new LinkedHashMap<>();
    private final Map<String, String> mForm = new LinkedHashMap<>();
    private JSONObject mJson = new JSONObject();
    private String mBase = "";

    private Req(String method, String path, String rawQuery, String contentType, byte[] body) {
        mMethod = method;
        mPath = path;
        mBody = new String(body, StandardCharsets.UTF_8);
        parseUrlEncoded(rawQuery, mQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (ct.contains("x-www-form-urlencoded")) {
            parseUrlEncoded(mBody, mForm);
        }
        String t = mBody.trim();
        if (t.startsWith("{")) {
            try {
                mJson = JSON.parseObject(t);
            } catch (RuntimeException e) {
                mJson = new JSONObject();
            }
        }
    }

    static Req read(String method, String path, String rawQuery, String contentType, String host, InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        Req req = new Req(method, path, rawQuery, contentType, out.toByteArray());
        req.mBase = "http://" + host;
        return req;
    }

    /** This server's address as the client called it, e.g. "http://127.0.0.1:8912". */
    public String base() {
        return mBase;
    }

    public String path() {
        return mPath;
    }

    public String method() {
        return mMethod;
    }

    /**
     * The first non-empty value of name in the query string, the form body, the JSON body (in that
     * order); "" when it is only present empty; null when absent. (Callers send some fields empty in
     * the query and filled in the body.)
     */
    public String param(String name) {
        Object j = mJson.get(name);
        String[] found = {mQuery.get(name), mForm.get(name),
                j == null ? null : j instanceof String ? (String) j : JSON.toJSONString(j)};
        String empty = null;
        for (String v : found) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
            if (v != null) {
                empty = v;
            }
        }
        return empty;
    }

    /** param(name), refusing the request (IsSuccess false) when it is absent or empty. */
    public String need(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Reply.Fail("缺少参数" + name);
        }
        return v;
    }

    /** param(name) as an int; def when absent or empty; a request with a non-number is refused. */
    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Fail("参数" + name + "错误");
        }
    }

    public JSONObject json() {
        return mJson;
    }

    public String body() {
        return mBody;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) {
                continue;
            }
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            mForm.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
