/*
 * Stand-in for the score service that the music part reaches through app.score.net.ScoreApi (REST,
 * paths ai_score/v1/...) and beltara.socket (the AI score socket, see AiScoreSocket). It runs on
 * loopback over a folder of MusicXML files: the hot list, search by name, download as compressed
 * MusicXML, view counts, collect state per user, and the user's AI scores (rename, delete). Users
 * are told apart by the openid header that the app sends. State other than the files is kept in
 * memory.
 */
package scoreservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public final class ScoreService {
    private static final String API = "/ai_score/v1/";

    private final File folder;
    private final File aiFolder;
    private final HttpServer server;
    private final AiScoreSocket socket;
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();
    /** AI score id to the user it was made for, oldest first. */
    private final Map<String, String> aiOwners = new LinkedHashMap<>();
    private int aiCount;

    private ScoreService(File folder) throws IOException {
        this.folder = folder;
        this.aiFolder = Files.createTempDirectory("ai-scores").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API, this::handle);
        socket = new AiScoreSocket(this);
    }

    /** Serves the scores of folder (its *.musicxml files) until stop. */
    public static ScoreService start(File folder) throws Exception {
        ScoreService service = new ScoreService(folder);
        service.server.start();
        service.socket.startAndWait();
        return service;
    }

    public void stop() throws InterruptedException {
        server.stop(0);
        socket.stop();
    }

    /** The base URL of the REST calls, for persist.vivo.accessibility.music.common.baseurl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The AI score socket's URL, for persist.vivo.accessibility.music.ai.baseurl. */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + API + "ai-score";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(API.length());
        String user = user(exchange.getRequestHeaders().getFirst("openid"));
        JsonObject reply;
        try {
            if (call.startsWith("download/")) {
                download(exchange, call.substring("download/".length()));
                return;
            }
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                reply = answer(call, user, body);
            }
        } catch (RuntimeException e) {
            reply = reply(400, "bad request: " + e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String call, String user, JsonObject body) {
        String id = text(body, "score_id");
        Set<String> mine = collected.computeIfAbsent(user, k -> new LinkedHashSet<>());
        switch (call) {
            case "human_score_list": {
                List<Score> hot = publicScores();
                hot.sort(Comparator.comparing((Score s) -> -views.getOrDefault(s.id, 0)).thenComparing(s -> s.title));
                return page(hot, text(body, "range"));
            }
            case "query_human_score_list": {
                String keyword = text(body, "keyword");
                if (keyword == null || keyword.trim().isEmpty()) {
                    return reply(400, "keyword is empty");
                }
                List<Score> found = new ArrayList<>();
                for (Score score : publicScores()) {
                    if (score.title.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) {
                        found.add(score);
                    }
                }
                return page(found, text(body, "range"));
            }
            case "user_score_list": {
                int type = body.has("type") ? body.get("type").getAsInt() : 0;
                if (type != 0 && type != 2) {
                    return reply(400, "unknown list type " + type);
                }
                List<Score> list = new ArrayList<>();
                for (String scoreId : type == 2 ? mine : aiOwners.keySet()) {
                    if (type == 2 || user.equals(aiOwners.get(scoreId))) {
                        list.add(0, find(scoreId));
                    }
                }
                return page(list, text(body, "range"));
            }
            case "view_search":
                if (find(id) == null) {
                    return reply(404, "no score " + id);
                }
                views.merge(id, 1, Integer::sum);
                return reply(200, "counted " + text(body, "count_type"));
            case "collect_score":
                if (find(id) == null) {
                    return reply(404, "no score " + id);
                }
                if (mine.remove(id)) {
                    return reply(200, "uncollected");
                }
                mine.add(id);
                return reply(200, "collected");
            case "get_collect_state": {
                if (find(id) == null) {
                    return reply(404, "no score " + id);
                }
                JsonObject reply = reply(200, "ok");
                JsonObject data = new JsonObject();
                data.addProperty("tag", mine.contains(id) ? 0 : 1);
                reply.add("data", data);
                return reply;
            }
            case "alt_score_info": {
                if (!user.equals(aiOwners.get(id))) {
                    return reply(404, "no AI score " + id + " of this user");
                }
                Score score = find(id);
                rename(score.file, text(body, "score_title"), text(body, "score_composer"));
                JsonObject reply = reply(200, "modified");
                reply.add("data", find(id).toJson());
                return reply;
            }
            case "del_ai_score_list": {
                int deleted = 0;
                for (JsonElement element : body.getAsJsonArray("score_id_list")) {
                    String scoreId = element.getAsString();
                    if (user.equals(aiOwners.get(scoreId))) {
                        find(scoreId).file.delete();
                        aiOwners.remove(scoreId);
                        collected.values().forEach(ids -> ids.remove(scoreId));
                        deleted++;
                    }
                }
                return deleted == 0 ? reply(404, "no AI score of this user in the list") : reply(200, "deleted " + deleted);
            }
            default:
                return reply(404, "no call " + call);
        }
    }

    /** The scores from..to of range "from-to" (1-based, inclusive), with the total as num. */
    private JsonObject page(List<Score> scores, String range) {
        String[] bounds = range.split("-");
        int from = Integer.parseInt(bounds[0].trim());
        int to = Integer.parseInt(bounds[1].trim());
        if (from < 1 || to < from) {
            return reply(400, "bad range " + range);
        }
        JsonArray list = new JsonArray();
        for (int i = from - 1; i < Math.min(to, scores.size()); i++) {
            list.add(scores.get(i).toJson());
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", scores.size());
        data.add("list", list);
        JsonObject reply = reply(200, "ok");
        reply.add("data", data);
        return reply;
    }

    /** Sends the score as compressed MusicXML: a zip of META-INF/container.xml and the score. */
    private void download(HttpExchange exchange, String id) throws IOException {
        Score score;
        synchronized (this) {
            score = find(id);
        }
        if (score == null) {
            send(exchange, 404, "text/plain", ("no score " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<container><rootfiles><rootfile full-path=\""
                    + score.file.getName() + "\"/></rootfiles></container>\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(score.file.getName()));
            zip.write(Files.readAllBytes(score.file.toPath()));
        }
        send(exchange, 200, "application/vnd.recordare.musicxml", bytes.toByteArray());
    }

    /** Keeps a score that the AI socket made for user and gives its id. */
    synchronized String addAiScore(String user, String musicXml) throws IOException {
        String id = "ai-" + (++aiCount);
        Files.write(new File(aiFolder, id + ".musicxml").toPath(), musicXml.getBytes(StandardCharsets.UTF_8));
        aiOwners.put(id, user);
        return id;
    }

    String downloadUrl(String id) {
        return baseUrl() + API.substring(1) + "download/" + id;
    }

    private List<Score> publicScores() {
        List<Score> scores = new ArrayList<>();
        for (File file : folder.listFiles((dir, name) -> name.endsWith(".musicxml"))) {
            scores.add(new Score(file));
        }
        return scores;
    }

    private Score find(String id) {
        if (id == null) {
            return null;
        }
        for (File dir : new File[]{folder, aiFolder}) {
            File file = new File(dir, id + ".musicxml");
            if (file.isFile() && (dir == folder || aiOwners.containsKey(id))) {
                return new Score(file);
            }
        }
        return null;
    }

    /** The app sends a blank openid when no account is signed in; all such callers are one user. */
    static String user(String openid) {
        return openid == null ? "" : openid.trim();
    }

    private static String text(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Document parse(File file) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // MusicXML names its DTD by URL; the DTD isn't needed to read the score.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return factory.newDocumentBuilder().parse(file);
        } catch (Exception e) {
            throw new IllegalStateException("unreadable score " + file.getName(), e);
        }
    }

    /** Writes a new title (work-title) and composer (creator type="composer") into the file. */
    private static void rename(File file, String title, String composer) {
        Document document = parse(file);
        Element root = document.getDocumentElement();
        if (title != null) {
            child(document, child(document, root, "work", "", null), "work-title", "", null).setTextContent(title);
        }
        if (composer != null) {
            child(document, child(document, root, "identification", "", "part-list"), "creator", "composer", null)
                    .setTextContent(composer);
        }
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            throw new IllegalStateException("can't write " + file.getName(), e);
        }
    }

    /**
     * The element's child of that name (and type attribute), made when it has none: before the
     * child named before, or first when before is null, as MusicXML orders them.
     */
    private static Element child(Document document, Element parent, String name, String type, String before) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && node.getNodeName().equals(name)
                    && (type.isEmpty() || type.equals(((Element) node).getAttribute("type")))) {
                return (Element) node;
            }
        }
        Element element = document.createElement(name);
        if (!type.isEmpty()) {
            element.setAttribute("type", type);
        }
        Node next = parent.getFirstChild();
        while (before != null && next != null && !next.getNodeName().equals(before)) {
            next = next.getNextSibling();
        }
        parent.insertBefore(element, next);
        return element;
    }

    private static String first(Document document, String tag, String type) {
        for (Node node : iterable(document.getElementsByTagName(tag))) {
            if (type.isEmpty() || type.equals(((Element) node).getAttribute("type"))) {
                return node.getTextContent().trim();
            }
        }
        return null;
    }

    private static List<Node> iterable(org.w3c.dom.NodeList nodes) {
        List<Node> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add(nodes.item(i));
        }
        return list;
    }

    /** One score file with the title and composer that it names. */
    private final class Score {
        final File file;
        final String id;
        final String title;
        final String composer;

        Score(File file) {
            this.file = file;
            this.id = file.getName().substring(0, file.getName().length() - ".musicxml".length());
            Document document = parse(file);
            String workTitle = first(document, "work-title", "");
            String movementTitle = first(document, "movement-title", "");
            this.title = workTitle != null ? workTitle : movementTitle != null ? movementTitle : id;
            this.composer = first(document, "creator", "composer");
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("fileId", id);
            json.addProperty("fileName", title);
            // A score that names no composer (an AI score) has an empty author, not none.
            json.addProperty("authorName", composer != null ? composer : "");
            json.addProperty("fileUrl", downloadUrl(id));
            json.addProperty("fileType", "musicxml");
            json.addProperty("fileSize", String.valueOf(file.length()));
            json.addProperty("fileTime", String.valueOf(file.lastModified() / 1000L));
            return json;
        }
    }
}
