/*
 * call() creates a new MusicBodyBean each time, setting score_id to the score's file id and
 * count_type to countType. musicMsg must be non-null, or getFileId throws NullPointerException on
 * the worker thread.
 */
package app.task;

import com.vivo.accessibility.music.entity.MusicBodyBean;
import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.concurrent.Callable;

/**
 * Builds a score request body off the main thread. The one kind in use, 5, is the body of
 * view_search: it counts one view or search (countType) of the score.
 */
public final class AnalyzeTask implements Callable<MusicBodyBean> {
    public final int kind;
    public final MusicMsg musicMsg;
    public final String countType;

    public AnalyzeTask(int kind, MusicMsg musicMsg, String countType) {
        this.kind = kind;
        this.musicMsg = musicMsg;
        this.countType = countType;
    }

    @Override
    public MusicBodyBean call() {
        MusicBodyBean body = new MusicBodyBean();
        body.score_id = musicMsg.getFileId();
        body.count_type = countType;
        return body;
    }
}
