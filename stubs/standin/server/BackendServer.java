// Stand-in for the app's backend server, which can't be had: a small HTTP server on a free
// loopback port. It answers each path that the app calls by the rule that seed.json, or a seed
// file that it names (beside this class), gives it, and keeps what it is sent: a rule may add
// the request's fields or the item found to a list, remove from it, change or find an item of it
// (fields inside fields by "a.b"), be chosen by a request field's value or a count, or run more
// rules after it (which know the fields of the item found), and a reply may show a list or its
// items with some fields' values (a request field's among them, no test where the request leaves
// that field out), the item found, a field of the request or a count. A change may take an amount
// off a field or add one to it. A rule may find the last of a list's items with some fields'
// values (below or above a request field's among them), the newest where the list is kept oldest
// first. A page "static/<name>.html" is answered by the rule "static/page", given the field
// file_name, as an HTML page of the reply's title and text. In the seed files "{today}" and
// "{tomorrow}" stand for those days' dates ("yyyy-MM-dd").
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {

    private static final String PORT = "standin.server.port";

    private final HttpServer http;
    private final JsonObject paths;
    private final JsonObject lists;
    private int nextId = 1000;

    private BackendServer(JsonObject seed) throws IOException {
        paths = seed.getAsJsonObject("paths");
        lists = seed.getAsJsonObject("lists");
        // The app builds its server connection once per process, so a later start takes the
        // port of the first one again.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger(PORT, 0)), 0);
        System.setProperty(PORT, String.valueOf(http.getAddress().getPort()));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port with the seed data. */
    public static BackendServer start() throws IOException {
        JsonObject seed = read("seed.json");
        for (JsonElement part : seed.getAsJsonArray("parts")) {
            JsonObject more = read(part.getAsString());
            for (String section : new String[]{"lists", "paths"}) {
                for (Map.Entry<String, JsonElement> e : more.getAsJsonObject(section).entrySet()) {
                    seed.getAsJsonObject(section).add(e.getKey(), e.getValue());
                }
            }
        }
        return new BackendServer(seed);
    }

    /** Reads a seed file beside this class; seed.json names the others under "parts". */
    private static JsonObject read(String name) {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        String text = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines()
                .collect(Collectors.joining("\n"));
        return new JsonParser().parse(text.replace("{today}", LocalDate.now().toString())
                .replace("{tomorrow}", LocalDate.now().plusDays(1).toString())).getAsJsonObject();
    }

    /** The address the app's server setting takes, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What a list holds now: what was seeded and what the app has sent since. */
    public synchronized JsonArray list(String name) {
        return lists.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
        JsonObject params = params(exchange);
        boolean page = path.matches("static/\\w+\\.html");
        if (page) {
            params.addProperty("file_name", path.substring(7, path.length() - 5));
            path = "static/page";
        }
        JsonObject reply;
        synchronized (this) {
            JsonObject rule = paths.getAsJsonObject(path);
            reply = rule == null ? error(404, "unknown path " + path) : apply(rule, params);
        }
        page &= !reply.has("error_desc");
        String title = page ? reply.get("title").getAsString() : null;
        byte[] body = (page ? "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + reply.get("text").getAsString() + "</p></body></html>"
                : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject apply(JsonObject rule, JsonObject params) {
        while (rule.has("by")) {
            String by = rule.get("by").getAsString();
            JsonElement value = by.startsWith("%") ? fill(new JsonPrimitive(by), params, null) : params.get(by);
            JsonObject cases = rule.getAsJsonObject("cases");
            String key = value != null && cases.has(value.getAsString()) ? value.getAsString() : "*";
            if (!cases.has(key)) {
                return error(400, by + " " + value + " is not known");
            }
            rule = cases.getAsJsonObject(key);
        }
        if (rule.has("need")) {
            for (JsonElement field : rule.getAsJsonArray("need")) {
                String name = field.getAsString();
                if (!params.has(name) || params.get(name).getAsString().isEmpty()) {
                    return error(400, name + " is missing");
                }
            }
        }
        JsonObject found = null;
        if (rule.has("find")) {
            String list = rule.get("find").getAsString();
            JsonElement keys = rule.has("key") ? rule.get("key") : new JsonArray();
            for (JsonElement e : list.contains(":") ? matching(list, params) : lists.getAsJsonArray(list)) {
                boolean match = true;
                for (JsonElement key : keys.isJsonArray() ? keys.getAsJsonArray() : single(keys)) {
                    match &= same(e.getAsJsonObject(), params, key.getAsString());
                }
                if (match) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                return error(rule.has("missing") ? rule.get("missing").getAsInt() : 404, "no such " + keys);
            }
            if (rule.has("copy")) {
                lists.getAsJsonArray(rule.get("copy").getAsString()).add(found.deepCopy());
            }
        }
        if (rule.has("add")) {
            JsonObject item = params.deepCopy();
            if (!item.has("id")) {
                item.addProperty("id", nextId++);
            }
            lists.getAsJsonArray(rule.get("add").getAsString()).add(item);
            params.add("id", item.get("id"));
        }
        if (rule.has("remove") || rule.has("update")) {
            boolean remove = rule.has("remove");
            JsonArray list = lists.getAsJsonArray(rule.get(remove ? "remove" : "update").getAsString());
            JsonElement keys = rule.get("key");
            boolean changed = false;
            for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                JsonObject item = it.next().getAsJsonObject();
                boolean match = true;
                if (keys.isJsonArray()) {
                    for (JsonElement key : keys.getAsJsonArray()) {
                        match &= same(item, params, key.getAsString());
                    }
                } else {
                    String key = keys.getAsString();
                    String param = rule.has("param") ? rule.get("param").getAsString() : key;
                    match = params.has(param) && get(item, key) != null
                            && get(item, key).getAsString().equals(params.get(param).getAsString());
                }
                if (match) {
                    changed = true;
                    if (remove) {
                        it.remove();
                    } else {
                        for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) {
                            put(item, e.getKey(), set(get(item, e.getKey()), e.getValue(), params));
                        }
                    }
                }
            }
            if (!changed) {
                return error(404, "no such item");
            }
        }
        if (rule.has("also")) {
            // The further rules also know the fields of the item found, as "#field".
            JsonObject known = params.deepCopy();
            if (found != null) {
                for (Map.Entry<String, JsonElement> e : found.entrySet()) {
                    known.add("#" + e.getKey(), e.getValue());
                }
            }
            for (JsonElement more : rule.getAsJsonArray("also")) {
                JsonObject done = apply(more.getAsJsonObject(), known);
                if (done.has("error_desc")) {
                    return done;
                }
            }
        }
        return rule.has("reply") ? fill(rule.get("reply"), params, found).getAsJsonObject() : new JsonObject();
    }

    /** A field of an item; "a.b" is field b of field a. */
    private static JsonElement get(JsonObject item, String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return item.get(path);
        }
        JsonElement inner = item.get(path.substring(0, dot));
        return inner != null && inner.isJsonObject() ? get(inner.getAsJsonObject(), path.substring(dot + 1)) : null;
    }

    private static void put(JsonObject item, String path, JsonElement value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            item.add(path, value);
            return;
        }
        String name = path.substring(0, dot);
        if (!item.has(name) || !item.get(name).isJsonObject()) {
            item.add(name, new JsonObject());
        }
        put(item.getAsJsonObject(name), path.substring(dot + 1), value);
    }

    /**
     * The items of a list whose fields have the values: "name:field=value&field!=value...", or
     * are below or above them ("field<value", "field>value", as numbers), where
     * "$x" is a request field; a test on a request field that the request leaves out is dropped.
     */
    private JsonArray matching(String spec, JsonObject params) {
        JsonArray out = new JsonArray();
        for (JsonElement e : lists.getAsJsonArray(spec.substring(0, spec.indexOf(':')))) {
            boolean match = true;
            for (String one : spec.substring(spec.indexOf(':') + 1).split("&")) {
                String op = one.contains("!=") ? "!=" : one.contains("<") ? "<" : one.contains(">") ? ">" : "=";
                String[] test = one.split(Pattern.quote(op), 2);
                if (test[1].startsWith("$") && !params.has(test[1].substring(1))) {
                    continue;
                }
                String want = test[1].startsWith("$") ? params.get(test[1].substring(1)).getAsString() : test[1];
                JsonElement value = get(e.getAsJsonObject(), test[0]);
                boolean is = value != null && (op.endsWith("=") ? value.getAsString().equals(want)
                        : new BigDecimal(value.getAsString()).compareTo(new BigDecimal(want)) == (op.equals("<") ? -1 : 1));
                match &= op.equals("!=") != is;
            }
            if (match) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /**
     * A new value for a field: "-$field" takes the request field off the old amount, "+$field"
     * adds it (to 0 where there is none), and "$field" (or "$a.b") that the request leaves out
     * keeps the old value.
     */
    private JsonElement set(JsonElement old, JsonElement value, JsonObject params) {
        String s = value.isJsonPrimitive() ? value.getAsString() : "";
        if (s.startsWith("$") && get(params, s.substring(1)) == null && old != null) {
            return old;
        }
        if ((s.startsWith("-$") || s.startsWith("+$")) && params.has(s.substring(2))) {
            BigDecimal was = old == null ? BigDecimal.ZERO : new BigDecimal(old.getAsString());
            BigDecimal by = new BigDecimal(params.get(s.substring(2)).getAsString());
            return new JsonPrimitive((s.startsWith("+") ? was.add(by) : was.subtract(by)).toPlainString());
        }
        return fill(value, params, null);
    }

    /**
     * Copies a reply template: "@name" stands for the list name, "@name:field=value" for its items
     * whose field has that value (several tests joined by "&"), "$field" for a request field (and
     * "$a.b" for field b of one), "#" for the item found, "#field" for a field of it, and
     * "%name:field=value" for the number of those items.
     */
    private JsonElement fill(JsonElement template, JsonObject params, JsonObject found) {
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), fill(e.getValue(), params, found));
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(fill(e, params, found));
            }
            return out;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String s = template.getAsString();
            if (s.startsWith("@") && lists.has(s.substring(1))) {
                return lists.getAsJsonArray(s.substring(1)).deepCopy();
            }
            boolean filter = (s.startsWith("@") || s.startsWith("%")) && s.indexOf(':') > 1 && s.matches(".*[=<>].*");
            if (filter && lists.has(s.substring(1, s.indexOf(':')))) {
                JsonArray items = matching(s.substring(1), params);
                return s.startsWith("@") ? items : new JsonPrimitive(items.size());
            }
            if (s.startsWith("#") && found != null) {
                return s.length() == 1 ? found.deepCopy() : get(found, s.substring(1));
            }
            if (s.startsWith("$")) {
                JsonElement value = get(params, s.substring(1));
                return value == null ? new JsonPrimitive("") : value;
            }
        }
        return template;
    }

    private static boolean same(JsonObject item, JsonObject params, String key) {
        return params.has(key) && get(item, key) != null
                && get(item, key).getAsString().equals(params.get(key).getAsString());
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject error(int status, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error_desc", desc);
        return o;
    }

    /** The request's fields: a JSON body, a form or multipart body or the query string. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            return new JsonParser().parse(body).getAsJsonObject();
        }
        JsonObject params = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            // A text part gives its value, a file part the file's name.
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (end > 0 && name.find()) {
                    params.addProperty(name.group(1), name.group(2) != null ? name.group(3)
                            : part.substring(end + 4).replaceFirst("\r\n$", ""));
                }
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String form : new String[]{query, body}) {
            if (form == null || form.isEmpty() || form.contains("\r\n")) {
                continue;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(kv[0], "UTF-8"),
                        kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }
}
