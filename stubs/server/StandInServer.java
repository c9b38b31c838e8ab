// Stand-in for the hospital's business server, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the app's requests from its own state (Store, loaded from server/data.json) and from the
// requests' fields. Each area of endpoints is a class in package server.routes (see Routes). Paths that are
// not public need the ticket of a logged-in user; the sign of every JSON request body is checked (Signature); an
// upload (multipart/form-data) carries its fields and files in its parts.
// Start it on a free port with StandInServer.start(0) (tests), or alone with its main method:
//   java -cp <the build's class path> server.StandInServer [port]
// and point the app at url() with BusinessApplication.setBusinessUrl (and the outside hosts with setOutsideUrl).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final String ROUTES_PACKAGE = "server/routes";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Router router = new Router();
    private final Signature signature;
    private final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StandInServer(int port) throws Exception {
        signature = new Signature(store.object("settings").get("signKey").getAsString());
        for (Routes area : findAreas()) area.register(router, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (BusinessApplication.setBusinessUrl). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's state, for a test that needs what only the server knows (an SMS code it sent). */
    public Store store() {
        return store;
    }

    /** The requests the server has received, oldest first, as "METHOD /path". */
    public List<String> received() {
        return received;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(Reply.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.raw;
        if (reply.body != null) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            bytes = reply.body.toString().replace("{server}", base).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && path.startsWith("/static/")) return staticFile(path.substring("/static/".length()));

        Router.Route route = router.find(path);
        boolean legacy = route != null && route.legacy;
        JsonObject signed = new JsonObject();
        JsonObject biz;
        Map<String, byte[]> files = new HashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (legacy) {
            biz = query(exchange.getRequestURI().getRawQuery());
            String text = "POST".equals(method) ? new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8) : "";
            if (!text.trim().isEmpty() && JsonParser.parseString(text).isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    biz.add(field.getKey(), field.getValue());
                }
            }
        } else if ("POST".equals(method) && contentType.startsWith("multipart/form-data")) {
            biz = new JsonObject();
            files = multipart(readAll(exchange.getRequestBody()), contentType, biz);
        } else if ("POST".equals(method)) {
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (text.trim().isEmpty() || !JsonParser.parseString(text).isJsonObject()) {
                return Reply.error(Reply.BAD_REQUEST, "请求体不是JSON对象");
            }
            signed = JsonParser.parseString(text).getAsJsonObject();
            if (!signature.matches(signed)) return Reply.error(Reply.BAD_SIGN, "签名错误");
            biz = Request.parseBiz(signed);
        } else {
            biz = query(exchange.getRequestURI().getRawQuery());
        }
        Request request = new Request(method, path, signed, biz);
        request.files = files;
        synchronized (store) {
            if (legacy && store.first("tokens", "token", request.text("token")) == null) {
                return Reply.error(Reply.TOKEN, "token已失效");
            }
            if (route == null || !route.isPublic) {
                String ticket = "POST".equals(method) && !legacy ? Store.text(signed, "ticket") : request.text("ticket");
                String error = ticket.isEmpty() ? Reply.TICKET : Sessions.check(store, ticket);
                if (error != null) return Reply.error(error, sessionMessage(error));
                request.user = store.first("users", "userId", Sessions.userId(store, ticket));
            }
            if (route == null) return Reply.notFound();
            return route.handler.handle(request);
        }
    }

    private static String sessionMessage(String code) {
        switch (code) {
            case Reply.SSO:
                return "您的账号已在其他设备登录，请重新登录";
            case Reply.TICKET_EXPIRED:
                return "登录已过期，请重新登录";
            default:
                return "登录状态无效，请重新登录";
        }
    }

    private static JsonObject query(String rawQuery) throws IOException {
        JsonObject fields = new JsonObject();
        if (rawQuery == null) return fields;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            fields.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    /** The parts of a multipart/form-data body: text parts into fields; the files (parts with a file name) by name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType, JsonObject fields) {
        Map<String, byte[]> files = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.put(name.group(1), content);
            else fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
        return files;
    }

    private static Reply staticFile(String name) throws IOException {
        if (name.contains("..")) return Reply.notFound();
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server/static/" + name)) {
            if (in == null) return Reply.notFound();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
            return Reply.file(readAll(in), type);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The Routes classes of package server.routes, from a class folder or a jar. */
    private static List<Routes> findAreas() throws Exception {
        ClassLoader loader = StandInServer.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        Enumeration<URL> places = loader.getResources(ROUTES_PACKAGE);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(place.toURI()).listFiles();
                if (files == null) continue;
                for (File file : files) names.add(file.getName());
            } else if ("jar".equals(place.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) place.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(ROUTES_PACKAGE + "/")) names.add(entry.substring(ROUTES_PACKAGE.length() + 1));
                }
            }
        }
        List<Routes> areas = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$") || name.contains("/")) continue;
            Class<?> type = Class.forName(ROUTES_PACKAGE.replace('/', '.') + "." + name.substring(0, name.length() - 6), true, loader);
            if (Routes.class.isAssignableFrom(type)) areas.add((Routes) type.getDeclaredConstructor().newInstance());
        }
        return areas;
    }
}
