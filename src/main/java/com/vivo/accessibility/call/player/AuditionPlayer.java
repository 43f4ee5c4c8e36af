/*
 * Plays one sound at a time through a single MediaPlayer, from either a raw resource or a file
 * path, and reports start and end to an AuditionListener. Each play call stops and resets the
 * current sound, prepares synchronously and starts it, then calls onBegin with the resource id.
 * onEnd comes from stop, from natural completion or from a playback error. After release the
 * player is null, and both play methods then do nothing.
 */
package com.vivo.accessibility.call.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.vivo.accessibility.lib.util.FileUtil;
import com.vivo.accessibility.call.util.LogUtil;

public class AuditionPlayer {
    private static final String TAG = "AuditionPlayer";

    public volatile AuditionListener listener;

    public MediaPlayer mediaPlayer;
    public Context context;

    /**
     * 是否已开始播放
     */
    public volatile boolean playing = false;

    /**
     * Resetting returns the player to the idle state so the next play can set a new source.
     * Returning true marks the error as handled, so Android does not also call the completion
     * listener and onEnd fires only once.
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            player.reset();
            if(listener != null) {
                listener.onEnd();
            }
            return true;
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if(listener != null) {
                listener.onEnd();
            }
        }
    };

    public AuditionPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    public void setAuditionListener(AuditionListener listener) {
        this.listener = listener;
    }

    /**
     * onEnd is reported only when a sound was started and the MediaPlayer is still playing, so
     * stopping after natural completion gives no second onEnd. Exceptions thrown by the player
     * here are logged, not rethrown.
     */
    public void stop() {
        try {
            if(playing) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if(listener != null) {
                        listener.onEnd();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "error is " + e);
        }
    }

    public void play(int resId) {
        if(mediaPlayer != null) {
            stop();
            // setDataSource is allowed only from the idle state, and a player that was prepared,
            // stopped or completed is not in that state.
            mediaPlayer.reset();
            playing = true;
            AssetFileDescriptor afd = null;
            try {
                afd = context.getResources().openRawResourceFd(resId);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
                if(listener != null) {
                    listener.onBegin(resId);
                }
            } catch (Exception e) {
                playing = false;
                LogUtil.d(TAG, "error is " + e);
            } finally {
                FileUtil.close(afd);
            }
        }
    }


    /**
     * A null or empty path falls back to play(resId). resId is also the value onBegin receives
     * when the file plays.
     */
    public void play(String filePath, int resId) {
        if(mediaPlayer != null) {
            if(!TextUtils.isEmpty(filePath)) {
                stop();
                mediaPlayer.reset();
                playing = true;
                try {
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    if(listener != null) {
                        listener.onBegin(resId);
                    }
                } catch (Exception e) {
                    playing = false;
                    LogUtil.d(TAG, "error is " + e);
                }
            }else {
                play(resId);
            }

        }
    }


    /**
     * stop runs before the listener is cleared, so a sound that is still playing delivers onEnd.
     * Afterwards mediaPlayer is null, which turns later play calls into no-ops.
     */
    public void release(){
        stop();
        listener = null;
        mediaPlayer.release();
        playing = false;
        mediaPlayer = null;
        context = null;
    }
}
