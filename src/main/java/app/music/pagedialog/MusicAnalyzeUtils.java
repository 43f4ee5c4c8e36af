/*
 * Runs two background jobs against a remote API and handles their outcome on the main thread.
 * updateMusicData runs an AnalyzeTask, flat-maps its result through a MusicApiDispatcher on the io
 * scheduler, and only logs the outcome. preDownload fetches a file by URL, streams it into mxlDir
 * under a unique name, and hands the updated MusicMsg to a DownloadCallback. The static
 * downloading flag and callback field are shared by all callers. preDownload will not start while
 * the flag is false, and clearData drops the pending callback so a later completion reports
 * nothing.
 */
package app.music.pagedialog;

import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.MusicCollectJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.ResponseBody;

import app.model.MusicApiDispatcher;
import app.score.net.ScoreApiClient;
import app.task.AnalyzeTask;
import app.util.ThreadPools;
import app.util.Va11yLog;

/**
 * The type of music analyze utils
 */
public final class MusicAnalyzeUtils {
    /**
     * Holds the latest callback registered by preDownload; completion handlers compare it by
     * identity with their own callback and report only on a match.
     */
    public static DownloadCallback callback;
    /**
     * Folder for downloaded files; requires BaseApplication.instance to be set when the class
     * loads.
     */
    public static final String mxlDir = BaseApplication.instance.getFilesDir().getAbsolutePath() + "/music" + "/mxl";
    /**
     * True when a new preDownload may start; preDownload clears it, and a matching completion or
     * clearData sets it back.
     */
    public static boolean downloading = true;

    /**
     * update music data
     *
     * @param musicMsg msg
     * @param imei  imei
     */
    public static void updateMusicData(final MusicMsg musicMsg, final String imei) {
        AnalyzeTask task = new AnalyzeTask(5, musicMsg, imei);
        Single source = new SingleFromCallable<>(task);
        MusicApiDispatcher dispatcher = new MusicApiDispatcher(8);
        // The callable runs on an io thread and its result feeds the dispatcher; SingleObserveOn
        // then delivers the outcome on the main thread.
        Single single = new SingleFlatMap(source, dispatcher).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        new SingleObserveOn<>(single, mainThread).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(Object collectJsonBean) {
                MusicCollectJsonBean json = (MusicCollectJsonBean) collectJsonBean;
                // Only a code of 200 is logged; other codes and errors change no state.
                if (json.getCode() == 200) {
                    Va11yLog.error("MusicAnalyzeUtils", "dataUpdate success");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Va11yLog.error("MusicAnalyzeUtils", "dataUpdate error");
            }
        });
    }

    /**
     * Downloads the music file of the message into the mxl folder.
     *
     * @param filePath      the music message to download
     * @param downloadCallback downloadCallback
     */
    public static void preDownload(final MusicMsg filePath, final DownloadCallback downloadCallback) {
        // Returns silently, without calling the callback, when the message has no URL or another
        // download holds the flag.
        if (TextUtils.isEmpty(filePath.getFileUrl()) || !downloading) {
            return;
        }
        // The flag is cleared before the request starts, so a second call made before completion
        // is rejected.
        downloading = false;
        callback = downloadCallback;
        Single download = ScoreApiClient.getInstance().getScoreApi().getByUrl(filePath.getFileUrl());
        // The one-slot array lets the mapping function pass the saved file to the success
        // consumer, because anonymous classes can only capture effectively final locals.
        final File[] savedFile = new File[1];
        Function saveToFile = new Function() {
            @Override
            public Boolean apply(Object obj) {
                ResponseBody responseBody = (ResponseBody) obj;
                Objects.requireNonNull(responseBody, "responseBody is null");
                OutputStream os = null;
                InputStream inputStream = responseBody.source().inputStream();
                try {
                    File file = new File(mxlDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // getName keeps only the last path segment, and String.valueOf turns a null
                    // name into "null". The timestamp prefix keeps repeated downloads apart: time
                    // 123 and name "a/song" give "123_song.mxl".
                    String fileName = new File(String.valueOf(filePath.getFileName())).getName();
                    savedFile[0] = new File(file, System.currentTimeMillis() + "_" + fileName + ".mxl");
                    os = new FileOutputStream(savedFile[0]);

                    byte[] buffer = new byte[1024];
                    int length = 0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((length = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                } catch (Exception e) {
                    // Errors are logged and rethrown, so the error handler runs.
                    Va11yLog.errorWithThrowable("MusicAnalyzeUtils", "error is", e);
                    // apply declares no checked exceptions, so wrapping in RuntimeException is
                    // what lets the failure reach the Single.
                    throw new RuntimeException(e);
                } finally {
                    // Each close has its own try, so a failure closing one resource does not skip
                    // the others.
                    try {
                        responseBody.close();
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("MusicAnalyzeUtils", "body error is", e);
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e) {
                            Va11yLog.errorWithThrowable("MusicAnalyzeUtils", "os error is", e);
                        }
                    }
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("MusicAnalyzeUtils", "inputStream error is", e);
                    }
                }
                return true;
            }
        };
        // Saving runs on the app's io pool, and the outcome is observed on the main thread, where
        // the consumers below run.
        Single saved = new SingleMap<>(download, saveToFile).subscribeOn(ThreadPools.getIoScheduler());
        new SingleObserveOn<>(saved, AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(new Consumer() {
                    @Override
                    public void accept(Object res) throws Exception {
                        Boolean value = (Boolean) res;
                        // If the callback was replaced or cleared meanwhile, the result is
                        // dropped; the file stays on disk and the flag is left unchanged.
                        if (callback != null && callback == downloadCallback) {
                            String localPath = savedFile[0].getAbsolutePath();
                            // The message is updated in place with the local path and unmarked as
                            // the default file before the callback sees it.
                            filePath.setFilePath(localPath);
                            filePath.setDefaultFile(false);
                            callback.onDownloadSuccess(filePath);
                            downloading = true;
                        }
                        Va11yLog.debug("MusicAnalyzeUtils", "preDownLoad success");
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        Throwable value = (Throwable) throwable;
                        DownloadCallback current = callback;
                        // Uses the same identity check as on success, so only the still-registered
                        // callback hears of the failure.
                        if (current != null && current == downloadCallback) {
                            current.onDownloadFailed();
                            downloading = true;
                        }
                        Va11yLog.error("MusicAnalyzeUtils", "preDownLoad error" + value.getMessage());
                    }
                }));
    }

    /**
     * Forgets the pending download's callback, so a screen that is gone is not called back.
     */
    public static void clearData() {
        // This also reopens downloading, so a new preDownload can start while an earlier one is
        // still in flight. That earlier one then reports nothing, unless the same callback object
        // is registered again.
        callback = null;
        downloading = true;
    }

    /**
     * define a DownloadCallback
     */
    public interface DownloadCallback {
        /**
         * download success
         *
         * @param musicMsg the message with the downloaded file path
         */
        void onDownloadSuccess(MusicMsg musicMsg);

        /**
         * download fail
         */
        void onDownloadFailed();
    }
}
