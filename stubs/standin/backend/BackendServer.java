package standin.backend;

/*
 * Stand-in for the app's HTTP backend (the server at RLIapi.HOST_PORT), which cannot be had.
 * A small working replacement on the JDK's com.sun.net.httpserver with fastjson: it listens on
 * 127.0.0.1 only, keeps its state in memory (Store, loaded from seed.json at each start) and serves
 * the paths the app calls, with the methods, parameters and reply shapes the app's code uses.
 * Tests: BackendServer srv = BackendServer.start(0); RLIapi.HOST_PORT = srv.url(); ... srv.stop();
 * By itself: java -cp <classes + fastjson> standin.backend.BackendServer [port] (default 8912).
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static boolean sRegistered;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;

    private BackendServer(HttpServer server, ExecutorService executor) {
        mServer = server;
        mExecutor = executor;
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the seed loaded fresh. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (!sRegistered) {
            route("/Files/*", req -> Store.file(req.path()));  // uploads, seed pictures, the update package
            UserRoutes.register();
            FeedRoutes.register();
            GroupRoutes.register();
            ServiceRoutes.register();
            ServiceExtraRoutes.register();
            sRegistered = true;
        }
        Store.load();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", BackendServer::serve);
        server.start();
        return new BackendServer(server, executor);
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Registers a path (matched without regard to case); a path ending in "/*" serves all below it. */
    public static void route(String path, Route r) {
        ROUTES.put(path.toLowerCase(), r);
    }

    public static void main(String[] args) throws Exception {
        BackendServer srv = start(args.length > 0 ? Integer.parseInt(args[0]) : 8912);
        System.out.println(srv.url());
        Thread.currentThread().join();
    }

    private static Route lookup(String path) {
        String p = path.toLowerCase();
        Route r = ROUTES.get(p);
        for (int i = p.lastIndexOf('/'); r == null && i > 0; i = p.lastIndexOf('/', i - 1)) {
            r = ROUTES.get(p.substring(0, i) + "/*");
        }
        return r;
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            Req req = Req.read(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestHeaders().getFirst("Host"), ex.getRequestBody());
            Route r = lookup(path);
            if (r == null) {
                out = null;
            } else {
                synchronized (Store.class) {
                    out = r.handle(req);
                }
            }
        } catch (Reply.Fail e) {
            out = Reply.fail(e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = Reply.fail("服务器错误：" + e);
        }
        byte[] bytes;
        String type;
        if (out == null) {
            status = 404;
            bytes = "Not Found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = "application/octet-stream";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            bytes = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
