package standin.backend;

/**
 * Part of the backend stand-in (see BackendServer): one served path. The returned object is written
 * back as JSON (JSONObject, Map or bean), as text (String) or as a file (byte[]); null gives 404.
 */
public interface Route {
    Object handle(Req req) throws Exception;
}
