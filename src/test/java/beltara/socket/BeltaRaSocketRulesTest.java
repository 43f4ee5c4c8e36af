/*
 * Feeds JSON answers straight into BeltaRaWebSocketClient.onMessage and onClose, and checks how
 * BeltaRaWebSocketManager's state, its one-shot ready callback and the shared
 * BeltaRaHolder.sessions map respond. Every test starts from a new manager and client and an
 * emptied session map, because the map is reached through the class and is not reset with the
 * manager.
 */
package beltara.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** How the recogniser's socket answers move the recognition on, and which answers it drops. */
@RunWith(RobolectricTestRunner.class)
public class BeltaRaSocketRulesTest {
    private BeltaRaWebSocketManager manager;
    private BeltaRaWebSocketClient client;

    @Before
    public void setUp() {
        manager = new BeltaRaWebSocketManager();
        // The client is given a loopback URI on port 1 and is never connected here; the tests call
        // its message and close handlers by hand, so only its parsing and its hand-off to the
        // manager run.
        client = new BeltaRaWebSocketClient(URI.create("ws://127.0.0.1:1/"), new HashMap<>(), manager);
        // Clearing here keeps a session saved by one test out of another test's isEmpty checks.
        BeltaRaHolder.sessions.clear();
    }

    @Test
    public void startedRunsTheReadyCallbackOnceAndOnlyOnSuccess() {
        AtomicInteger ready = new AtomicInteger();
        manager.setReadyCallback(() -> {
            ready.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        // Code 1 leaves the state Idle and clears the callback without running it; only code 0
        // below runs it. Either way the field ends null, so a repeated started answer cannot run
        // it a second time.
        client.onMessage("{\"action\":\"started\",\"code\":1}");
        assertEquals(RecognizerState.IdleState.INSTANCE, manager.getState());
        assertEquals(0, ready.get());
        assertNull(manager.getReadyCallback());

        manager.setReadyCallback(() -> {
            ready.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        client.onMessage("{\"action\":\"started\",\"code\":0}");
        assertEquals(RecognizerState.ActiveState.INSTANCE, manager.getState());
        assertEquals(1, ready.get());
        assertNull(manager.getReadyCallback());
    }

    @Test
    public void uploadAnswersNeedCode200AndASessionAndKeepItsHolder() {
        // Any code but 200 is dropped: the state stays Idle and no session holder is made.
        client.onMessage("{\"action\":\"start_upload_audio\",\"code\":500,\"session_id\":\"s1\"}");
        assertEquals(RecognizerState.IdleState.INSTANCE, manager.getState());
        assertTrue(BeltaRaHolder.sessions.isEmpty());
        // no action field, or no JSON at all: dropped
        client.onMessage("{\"code\":200,\"session_id\":\"s1\"}");
        client.onMessage("not json");
        assertTrue(BeltaRaHolder.sessions.isEmpty());

        // With code 200 and a session id, start_upload_audio moves the manager to Stopped and
        // files a holder under that id.
        client.onMessage("{\"action\":\"start_upload_audio\",\"code\":200,\"session_id\":\"s1\"}");
        assertEquals(RecognizerState.StoppedState.INSTANCE, manager.getState());
        BeltaRaMessageHolder holder = BeltaRaHolder.sessions.get("s1");
        assertEquals("s1", holder.getSessionId());

        client.onMessage("{\"action\":\"end_upload_audio\",\"code\":200,\"session_id\":\"s1\"}");
        assertEquals(RecognizerState.PausedState.INSTANCE, manager.getState());
        // assertSame shows that end_upload_audio reuses the holder filed by start_upload_audio
        // instead of replacing it.
        assertSame(holder, BeltaRaHolder.sessions.get("s1"));

        // Closing the socket brings the manager from Paused back to Idle.
        client.onClose(1000, "", true);
        assertEquals(RecognizerState.IdleState.INSTANCE, manager.getState());
    }
}
