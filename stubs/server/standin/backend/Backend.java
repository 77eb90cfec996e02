/*
 * Stand-in for the app's own backend server (it can't be had here): a small HTTP server on 127.0.0.1 at
 * the port of the app's shipped config (src/main/assets/config.properties). Every app request is a POST of
 * {"head":{cmd,wkId,...},"content":{...}}; each answer is {"errorcode":"00"|..., "msg":..., "response":...}.
 * It keeps what it is sent in memory and answers from it. Each area registers its paths in its own Routes class.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Backend {

    /** One request as the handlers see it. */
    public static class Request {
        public String path;
        public String cmd = "";
        public JSONObject head = new JSONObject();
        public JSONObject content = new JSONObject();
        public Map<String, String> query = new HashMap<>();
        /** Multipart text fields and the stored URLs of uploaded files, in order. */
        public Map<String, String> fields = new HashMap<>();
        public List<String> fileUrls = new ArrayList<>();

        /** The caller: head.wkId, else content.wkId, else query wkId. */
        public String wkId() {
            String id = head.getString("wkId");
            if (id == null || id.isEmpty()) id = content.getString("wkId");
            if (id == null || id.isEmpty()) id = query.get("wkId");
            return id == null ? "" : id;
        }

        public String str(String key) {
            String v = content.getString(key);
            if (v == null) v = query.get(key);
            if (v == null) v = fields.get(key);
            return v == null ? "" : v;
        }

        public int integer(String key, int def) {
            String v = str(key);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Handler {
        /** Returns the whole answer (use ok/fail/page). */
        JSONObject handle(Request request) throws Exception;
    }

    /** An area's paths. */
    public interface Routes {
        void register(Backend backend);
    }

    private static Backend running;

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    private final Map<String, Object> areas = new ConcurrentHashMap<>();
    private HttpServer server;
    private int port;

    /** Starts the stand-in once per JVM (a second call returns the running one). */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            backend.port = configuredPort();
            backend.registerAll();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", backend.port), 0);
            backend.server.createContext("/", backend::serve);
            backend.server.setExecutor(Executors.newFixedThreadPool(4));
            backend.server.start();
            log("listening on 127.0.0.1:" + backend.port);
            running = backend;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private void registerAll() {
        area(AccountRoutes.class).register(this);

        area(MeRoutes.class).register(this);

        area(ClientRoutes.class).register(this);

        area(MessageRoutes.class).register(this);

        area(CircleRoutes.class).register(this);

        area(HomeRoutes.class).register(this);

        area(OrderRoutes.class).register(this);

        area(ViolationRoutes.class).register(this);

        area(TravelRoutes.class).register(this);

        area(DriveRoutes.class).register(this);

        area(TeamRoutes.class).register(this);

        area(WalletRoutes.class).register(this);
    }

    static int configuredPort() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/config.properties")) {
            p.load(in);
        }
        String address = p.getProperty("address").trim();
        String hostPort = address.contains("/") ? address.substring(0, address.indexOf('/')) : address;
        return hostPort.contains(":") ? Integer.parseInt(hostPort.substring(hostPort.indexOf(':') + 1)) : 80;
    }

    /** Serves a path; the key is the path (e.g. "/json/user/getArea") or path + "#" + head cmd. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void on(String path, String cmd, Handler handler) {
        handlers.put(path + "#" + cmd, handler);
    }

    /** Shared state of another area's Routes, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type) {
        return (T) areas.computeIfAbsent(type.getName(), k -> {
            try {
                return type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Keeps a file the stand-in made; a GET of the returned URL serves it like an upload. */
    public String putFile(String ext, byte[] data) {
        String key = "/files/" + newId() + ext;
        files.put(key, data);
        return baseUrl() + key;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static void log(String text) {
        System.out.println("[backend] " + text);
    }

    /**
     * Sends the user "to" a notice from the user "from" as the server does, a chat CMD message through the chat service
     * (the chat stand-in, in this process); attributes are name, value pairs, an int value set as an int.
     */
    public static void notice(String from, String to, String action, Object... attributes) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new CmdMessageBody(action));
        cmd.setFrom(from);
        cmd.setReceipt(to);
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] instanceof Integer) cmd.setAttribute((String) attributes[i], (Integer) attributes[i + 1]);
            else cmd.setAttribute((String) attributes[i], String.valueOf(attributes[i + 1]));
        }
        EMChatManager.getInstance().deliverFromServer(cmd);
    }

    public static JSONObject ok(Object response) {
        JSONObject answer = new JSONObject();
        answer.put("errorcode", "00");
        answer.put("msg", "成功");
        if (response != null) answer.put("response", response);
        return answer;
    }

    public static JSONObject fail(String errorcode, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("errorcode", errorcode);
        answer.put("msg", msg);
        return answer;
    }

    /** {"item":[...page...],"count":total} for page numbers from 1 (pageNum/pageSize or page/size fields). */
    public static JSONObject page(List<?> all, int pageNum, int pageSize) {
        JSONArray item = new JSONArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) item.add(all.get(i));
        JSONObject response = new JSONObject();
        response.put("item", item);
        response.put("count", all.size());
        return response;
    }

    public static JSONObject items(List<?> all) {
        JSONObject response = new JSONObject();
        response.put("item", new JSONArray(new ArrayList<Object>(all)));
        response.put("count", all.size());
        return response;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json;charset=UTF-8";
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path)) {
                out = files.get(path);
                type = "application/octet-stream";
            } else {
                Request request = parse(exchange, path);
                Handler handler = handlers.get(path + "#" + request.cmd);
                if (handler == null) handler = handlers.get(path);
                JSONObject answer;
                if (handler == null) {
                    status = 404;
                    answer = fail("404", "no such path: " + path + " cmd " + request.cmd);
                } else {
                    answer = handler.handle(request);
                }
                log(path + " " + request.cmd + " " + request.content + " -> " + answer);
                out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = JSON.toJSONString(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request();
        request.path = path;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) request.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(request, body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = JSON.parseObject(text);
                if (json.getJSONObject("head") != null) request.head = json.getJSONObject("head");
                if (json.getJSONObject("content") != null) request.content = json.getJSONObject("content");
            }
        }
        String cmd = request.head.getString("cmd");
        request.cmd = cmd == null ? "" : cmd;
        return request;
    }

    private void parseMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                String key = "/files/" + newId() + ext;
                files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                request.fileUrls.add(baseUrl() + key);
            } else if (name != null) {
                request.fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
