/*
 * Stand-in for the text-check server that app.call.RequestSigner asks before a reply typed or picked
 * in the call panel is spoken. It runs on loopback; the system property
 * persist.vivo.accessibility.call.textcheck.url points the app at url(). A request's parameters come
 * as headers with their signature, the text as the body: a signature that RequestSigner.sign's rule
 * does not give is refused (HTTP 403); otherwise the text is checked against the words of the system
 * property textcheck.stub.words ("word|other"): {"code":1} when it holds none, else code 2 and the
 * words it holds.
 */
package textcheckservice;

import app.call.RequestSigner;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

public final class TextCheckService {
    public static final String WORDS_PROPERTY = "textcheck.stub.words";
    private static final String[] PARAMETERS = {"requestId", "userId", "deviceId", "accessToken"};

    private final HttpServer server;

    private TextCheckService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static TextCheckService start() throws IOException {
        TextCheckService service = new TextCheckService();
        service.server.start();
        return service;
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        HashMap<String, String> parameters = new HashMap<>();
        for (String name : PARAMETERS) {
            parameters.put(name, String.valueOf(exchange.getRequestHeaders().getFirst(name)));
        }
        if (!RequestSigner.sign(text, parameters).equals(exchange.getRequestHeaders().getFirst("signature"))) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        String words = Arrays.stream(System.getProperty(WORDS_PROPERTY, "").split("\\|"))
                .filter(word -> !word.isEmpty() && text.contains(word))
                .collect(Collectors.joining(","));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", words.isEmpty() ? 1 : 2);
        answer.addProperty("words", words);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
