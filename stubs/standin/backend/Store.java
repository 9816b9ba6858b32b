package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the server's state, in memory. One JSONObject
 * loaded at each start from the seed file stubs/standin/backend/seed.json (relative to the working
 * directory; system property standin.seed overrides it), top-level keys per kind ("Users", "Posts", ...),
 * plus the files uploaded since the start (served under /Files/).
 */
public final class Store {
    public static final String SEED = "stubs/standin/backend/seed.json";
    private static JSONObject sData = new JSONObject();
    private static final Map<String, byte[]> sFiles = new HashMap<>();
    private static int sNextId = 10000;

    private Store() {
    }

    /** Loads the seed fresh: state changed since the last start is dropped. */
    static synchronized void load() throws IOException {
        String path = System.getProperty("standin.seed", SEED);
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        sData = JSON.parseObject(text, Feature.OrderedField);
        sFiles.clear();
        sNextId = 10000;
    }

    /** The whole state (the parsed seed as changed since). */
    public static JSONObject data() {
        return sData;
    }

    /** The list under a top-level key, created empty when the seed has none. */
    public static JSONArray list(String key) {
        JSONArray a = sData.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            sData.put(key, a);
        }
        return a;
    }

    /** A fresh id (a numeric string never used by the seed, whose ids stay below 10000). */
    public static synchronized String nextId() {
        return String.valueOf(++sNextId);
    }

    /** The first item whose field equals value as text; null when none (or value is null). */
    public static JSONObject find(JSONArray list, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value.toString().equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    /** find(list(key), "ID", id). */
    public static JSONObject byId(String key, Object id) {
        return find(list(key), "ID", id);
    }

    /** The items whose field equals value as text, in list order. */
    public static JSONArray filter(JSONArray list, String field, Object value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value != null && value.toString().equals(o.getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The items of page pageIndex (1-based; below 1 counts as 1) of pageSize items. */
    public static JSONArray page(JSONArray list, int pageIndex, int pageSize) {
        JSONArray out = new JSONArray();
        int from = (Math.max(pageIndex, 1) - 1) * pageSize;
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** Now as the server writes times: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Stores an uploaded image given as an encoded string (Base64, with or without a data: prefix;
     * text that is not Base64 is stored as it came) and returns the path it is served at on this server.
     */
    public static synchronized String saveImage(String encoded) {
        String s = encoded.trim();
        int comma = s.indexOf("base64,");
        if (comma >= 0) {
            s = s.substring(comma + 7);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(s.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            bytes = encoded.getBytes(StandardCharsets.UTF_8);
        }
        String path = "/Files/Images/" + nextId() + ".jpg";
        sFiles.put(path, bytes);
        return path;
    }

    /** Stores bytes to serve at path (a path under /Files/). */
    public static synchronized void putFile(String path, byte[] bytes) {
        sFiles.put(path, bytes);
    }

    /** The bytes served at path, or null; the seed's pictures (/Files/Seed/...) are one small PNG. */
    public static synchronized byte[] file(String path) {
        if (path.startsWith("/Files/Seed/")) {
            return Base64.getDecoder().decode(PNG);
        }
        return sFiles.get(path);
    }

    /** A 1x1 green PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwWR8AAAKWAUz5yDqGAAAAAElFTkSuQmCC";
}
