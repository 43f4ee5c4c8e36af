/*
 * Stand-in for the AI score socket that beltara.socket.BeltaRaWebSocketClient talks to: it speaks
 * the same protocol (a "started" greeting, then start_upload_audio, binary frames of 16 kHz mono
 * 16-bit PCM, end_upload_audio, and a "done" result with score_id and score_url) but does no real
 * transcription. Its result is built from what it received: each half second of audio becomes one
 * quarter note, at the pitch that the signal's zero crossings give, or a rest when it is quiet. The
 * score is kept by ScoreService as the user's AI score; audio with no sound in it is answered with
 * code 1007, more than a minute of it with audio_too_long.
 */
package scoreservice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

final class AiScoreSocket extends WebSocketServer {
    private static final int SAMPLE_RATE = 16000;
    /** Samples of one quarter note: half a second. */
    private static final int NOTE_SAMPLES = SAMPLE_RATE / 2;
    private static final int MAX_AUDIO_BYTES = 60 * SAMPLE_RATE * 2;
    /** Below this root-mean-square level a half second counts as silence. */
    private static final double QUIET = 500;
    private static final String[] STEPS = {"C", "C", "D", "D", "E", "F", "F", "G", "G", "A", "A", "B"};

    private final ScoreService service;
    private final CountDownLatch started = new CountDownLatch(1);

    AiScoreSocket(ScoreService service) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.service = service;
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    /** One connection's user, session and the audio of its current upload. */
    private static final class Session {
        final String user;
        final String id = UUID.randomUUID().toString();
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        boolean uploading;

        Session(String user) {
            this.user = user;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Session session = new Session(ScoreService.user(handshake.getFieldValue("openid")));
        conn.setAttachment(session);
        conn.send(message("started", 0, session.id, null).toString());
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = conn.getAttachment();
        String action = JsonParser.parseString(text).getAsJsonObject().get("action").getAsString();
        if ("start_upload_audio".equals(action)) {
            session.audio.reset();
            session.uploading = true;
            conn.send(message(action, 200, session.id, null).toString());
        } else if ("end_upload_audio".equals(action) && session.uploading) {
            session.uploading = false;
            conn.send(message(action, 200, session.id, null).toString());
            conn.send(result(session).toString());
        } else {
            conn.send(message(action, 400, session.id, null).toString());
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        Session session = conn.getAttachment();
        if (!session.uploading) {
            return;
        }
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        session.audio.write(bytes, 0, bytes.length);
        if (session.audio.size() > MAX_AUDIO_BYTES) {
            session.uploading = false;
            conn.send(message("audio_too_long", 200, session.id, null).toString());
        }
    }

    private JsonObject result(Session session) {
        String notes = notes(session.audio.toByteArray());
        if (notes == null) {
            return message("done", 1007, session.id, null);
        }
        try {
            String id = service.addAiScore(session.user, notes);
            JsonObject data = new JsonObject();
            data.addProperty("score_id", id);
            data.addProperty("score_url", service.downloadUrl(id));
            return message("done", 200, session.id, data);
        } catch (Exception e) {
            return message("done", 500, session.id, null);
        }
    }

    /**
     * The MusicXML of the audio (little-endian 16-bit samples) in 4/4, or null when no half second
     * of it is loud enough to be heard.
     */
    static String notes(byte[] pcm) {
        StringBuilder measures = new StringBuilder();
        int samples = pcm.length / 2;
        int count = 0;
        boolean heard = false;
        for (int start = 0; start < samples; start += NOTE_SAMPLES, count++) {
            int end = Math.min(samples, start + NOTE_SAMPLES);
            double energy = 0;
            int crossings = 0;
            short previous = 0;
            for (int i = start; i < end; i++) {
                short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                energy += (double) sample * sample;
                if (i > start && (previous < 0) != (sample < 0)) {
                    crossings++;
                }
                previous = sample;
            }
            if (count % 4 == 0) {
                measures.append(count == 0 ? "" : "</measure>").append("<measure number=\"").append(count / 4 + 1).append("\">")
                        .append(count == 0 ? "<attributes><divisions>1</divisions><key><fifths>0</fifths></key>"
                                + "<time><beats>4</beats><beat-type>4</beat-type></time><clef><sign>G</sign><line>2</line></clef></attributes>" : "");
            }
            if (Math.sqrt(energy / (end - start)) < QUIET || crossings == 0) {
                measures.append("<note><rest/><duration>1</duration><type>quarter</type></note>");
                continue;
            }
            heard = true;
            double frequency = crossings * (double) SAMPLE_RATE / (2.0 * (end - start));
            int midi = (int) Math.round(69 + 12 * Math.log(frequency / 440) / Math.log(2));
            int pitch = Math.floorMod(midi, 12);
            boolean sharp = pitch == 1 || pitch == 3 || pitch == 6 || pitch == 8 || pitch == 10;
            measures.append("<note><pitch><step>").append(STEPS[pitch]).append("</step>").append(sharp ? "<alter>1</alter>" : "")
                    .append("<octave>").append(Math.floorDiv(midi, 12) - 1).append("</octave></pitch>")
                    .append("<duration>1</duration><type>quarter</type></note>");
        }
        for (; count % 4 != 0; count++) {
            measures.append("<note><rest/><duration>1</duration><type>quarter</type></note>");
        }
        if (!heard) {
            return null;
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<score-partwise version=\"3.1\">"
                + "<work><work-title>AI score</work-title></work>"
                + "<part-list><score-part id=\"P1\"><part-name>Music</part-name></score-part></part-list>"
                + "<part id=\"P1\">" + measures + "</measure></part></score-partwise>\n";
    }

    private static JsonObject message(String action, int code, String session, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("action", action);
        message.addProperty("code", code);
        message.addProperty("session_id", session);
        message.add("data", data);
        return message;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
