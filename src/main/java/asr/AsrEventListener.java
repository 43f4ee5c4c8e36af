package asr;

import android.os.Bundle;

/**
 * Callbacks for one recognition session: recording, speech detection, results, errors, stop,
 * cancel and end.
 */
public interface AsrEventListener {
    /** 录音事件回调
     * @param type 事件类型
     * @param extra 附加参数
     */
     void onEvent(int type, Bundle extra);
    /** 识别结果回调
     * @param result Asr服务识别结果
     */
     void onResult(AsrResult result);
    /**  识别错误回调
     * @param type 错误类型
     * @param errOne 错误码1
     * @param errTwo 错误码2
     */
     void onError(int type,int errOne,String errTwo);


     void onStop();

     void onCancel();

     void onRecordStart(int pcmRecord);

     void onRecordEnd(int pcmRecord);

     void onSpeechStart(int pcmRecord);

     void onSpeechEnd(int pcmRecord);

    void onEnd(int code);
}
