package asr;

/**
 * Receives recognition errors and status changes as plain integer codes.
 */
public interface AsrErrorCallback {

    /**
     * 错误回调
     *
     * @param type 错误类型
     * @param err  错误码
     * @param msg  具体信息
     */
    void onError(int type, int err, String msg);

    void onStatus(int status);
}
