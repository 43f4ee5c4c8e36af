/*
 * call() returns a new MusicBodyBean on every call, with only range and type set. Because it is a
 * Callable, the body can be built on a worker thread and handed back through a Future or an Rx
 * source.
 */
package app.music.data;

import com.vivo.accessibility.music.entity.MusicBodyBean;

import java.util.concurrent.Callable;

/**
 * Builds the body of a score-list request for a range such as "1-30" and a list type: 0 the
 * user's AI scores, 1 the hot list, 2 the user's collected scores.
 */
public final class MusicQueryRequest implements Callable<MusicBodyBean> {
    public final String range;
    public final int type;

    public MusicQueryRequest(String range, int type) {
        this.range = range;
        this.type = type;
    }

    @Override
    public MusicBodyBean call() {
        MusicBodyBean body = new MusicBodyBean();
        body.range = range;
        body.type = type;
        return body;
    }
}
