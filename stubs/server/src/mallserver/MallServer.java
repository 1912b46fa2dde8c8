/*
 * Stand-in for the app's server, which cannot be had: a small working replacement written from the
 * app's requests (see README). It keeps its state in memory, seeded from stubs/server/data.json,
 * answers by path whatever the host, takes the form-encoded POST parameters the app sends, and
 * computes each JSON answer from that state and the request.
 *
 * Each area of the app registers its endpoints from a class of its own in this package
 * (`static void register(MallServer mall)`, called from register()). Uploaded files (multipart
 * parts) are kept and served back by GET under /files/; their URLs stand in the form parameters.
 * Files seeded under stubs/server/files/ are served by GET under their path there.
 *
 * Start alone:  mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=mallserver.MallServer -Dexec.args=8090
 * In a test:    MallServer server = MallServer.start(0); ... server.url() ... server.stop();
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class MallServer {

    /** One endpoint: computes the JSON answer from the state and the request's form parameters. */
    interface Endpoint {
        JsonElement answer(JsonObject state, Map<String, String> params);
    }

    public static final String DATA_FILE = "stubs/server/data.json";
    /** Seeded files (pictures, downloads), served by GET under their path below this folder. */
    public static final String FILES_DIR = "stubs/server/files";

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private MallServer(HttpServer server, JsonObject state) {
        this.server = server;
        this.state = state;
        register();
    }

    /** Starts on the given loopback port (0 picks a free one), seeded from the data file. */
    public static MallServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final MallServer mall = new MallServer(http, JsonParser.parseString(json).getAsJsonObject());
        Path files = Paths.get(FILES_DIR);
        if (Files.isDirectory(files)) {
            try (Stream<Path> paths = Files.walk(files)) {
                for (Path file : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                    mall.files.put("/" + files.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
                }
            }
        }
        http.createContext("/", mall::handle);
        http.start();
        return mall;
    }

    public static void main(String[] args) throws IOException {
        MallServer mall = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Mall server stand-in at " + mall.url());
    }

    /** The address to give the app's mall.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint under its path (whatever the host). */
    void put(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Keeps a file to serve by GET under /files/, and returns its URL. */
    String serve(String name, byte[] content) {
        String path = "/files/" + files.size() + "/" + name;
        files.put(path, content);
        return url() + path;
    }

    /** The usual answer: {"opflag": ok, "opmessage": message}. */
    static JsonObject reply(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("opflag", ok);
        answer.addProperty("opmessage", message);
        return answer;
    }

    private void register() {
        // 启动页广告：所有已上线的广告
        endpoints.put("/zlmall/AppZlGoodInfoController/queryZlMallAdvertisementPicListForAppAd.json",
                new Endpoint() {
                    @Override
                    public JsonElement answer(JsonObject state, Map<String, String> params) {
                        JsonArray ads = new JsonArray();
                        for (JsonElement ad : state.getAsJsonArray("welcomeAds")) {
                            if (ad.getAsJsonObject().get("online").getAsBoolean()) {
                                ads.add(ad);
                            }
                        }
                        JsonObject answer = new JsonObject();
                        answer.addProperty("opflag", ads.size() > 0);
                        answer.add("entity", ads);
                        return answer;
                    }
                });
        StartEndpoints.register(this);
        PersonalEndpoints.register(this);
        PayEndpoints.register(this);
        WalletEndpoints.register(this);
        CartEndpoints.register(this);
        LoginEndpoints.register(this);
        IntegralEndpoints.register(this);
        WebPageEndpoints.register(this);
        NewsEndpoints.register(this);
        QaEndpoints.register(this);
        FarmEndpoints.register(this);
        ServiceEndpoints.register(this);
        MallEndpoints.register(this);
        HomeEndpoints.register(this);
        LeagueEndpoints.register(this);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (files.containsKey(path)) {
                sendBytes(exchange, files.get(path));
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "{\"opflag\":false,\"opmessage\":\"no such endpoint\"}");
                return;
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            JsonElement answer;
            synchronized (state) {
                answer = endpoint.answer(state, params);
            }
            send(exchange, 200, GSON.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"opflag\":false,\"opmessage\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /** Text parts become parameters; each file part is kept and its URL becomes the parameter. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                params.put(name.group(1), serve(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendBytes(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The state's array under this key, added empty when the state lacks it. */
    static JsonArray array(JsonObject state, String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    /** The first object of the array that has the key with the value, or null. */
    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().has(key) && text(item, key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The object's value under the key as text, "" when it is missing or null. */
    static String text(JsonElement o, String key) {
        JsonElement value = o.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first of the given parameters that is a number, else 0. */
    static int param(Map<String, String> p, String... names) {
        for (String name : names) {
            try {
                return Integer.parseInt(p.get(name).trim());
            } catch (RuntimeException e) {
                // try the next name
            }
        }
        return 0;
    }

    /**
     * The page of the rows that processor.pageIndex (from 1) and processor.pageSize ask for (the app
     * also spells them PageIndex and PageSize); all rows when no size is given. As the app reads a
     * page: {records, totalCount, pageIndex, pageSize}.
     */
    static JsonObject page(Iterable<? extends JsonElement> rows, Map<String, String> params) {
        List<JsonElement> all = new ArrayList<>();
        rows.forEach(all::add);
        int index = Math.max(1, param(params, "processor.pageIndex", "processor.PageIndex"));
        int size = param(params, "processor.pageSize", "processor.PageSize");
        size = size > 0 ? size : all.size();
        JsonArray records = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            records.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("totalCount", all.size());
        data.addProperty("pageIndex", index);
        data.addProperty("pageSize", size);
        return data;
    }

    /** The usual answer with that page of the rows under "data". */
    static JsonObject paged(Iterable<? extends JsonElement> rows, Map<String, String> params) {
        JsonObject answer = reply(true, "");
        answer.add("data", page(rows, params));
        return answer;
    }

    /** The usual answer with the regions that keep takes, as {codevalue, codename}, under "codelist". */
    static JsonObject codeList(JsonObject state, Predicate<JsonObject> keep) {
        JsonArray codes = new JsonArray();
        for (JsonElement region : array(state, "regions")) {
            if (keep.test(region.getAsJsonObject())) {
                JsonObject code = new JsonObject();
                code.addProperty("codevalue", text(region, "code"));
                code.addProperty("codename", text(region, "name"));
                codes.add(code);
            }
        }
        JsonObject answer = reply(true, "");
        answer.add("codelist", codes);
        return answer;
    }

    /** Now, as the stand-in writes times. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
