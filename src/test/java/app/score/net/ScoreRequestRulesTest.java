/*
 * Sends one request through an OkHttp client that carries CommonParamsInterceptor to a local JDK
 * HTTP server, and checks which headers arrive. The request's stale openid shows that the
 * interceptor overrides the caller's own value.
 */
package app.score.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Every score request carries the common fields, and a signed-out user's account fields are blank, never absent. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRequestRulesTest {
    @Test
    public void signedOutRequestsCarryBlankAccountFields() throws Exception {
        AtomicReference<Headers> seen = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on a server thread, so the headers come back through an
            // AtomicReference. It stores them before replying, so they are in place once execute()
            // returns.
            seen.set(exchange.getRequestHeaders());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonParamsInterceptor()).build();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/hot").header("openid", "stale").build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(204, response.code());
            }
        } finally {
            server.stop(0);
        }
        Headers headers = seen.get();
        assertEquals("score", headers.getFirst("business_name"));
        assertEquals("com.vivo.accessibility", headers.getFirst("package"));
        // getFirst gives null for a missing header, which would make trim() throw, so the field
        // must be present and may hold only spaces.
        assertEquals("", headers.getFirst("vaid").trim());
        assertEquals("", headers.getFirst("openid").trim());
        assertEquals("", headers.getFirst("token").trim());
    }
}
