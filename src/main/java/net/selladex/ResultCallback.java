/*
 * Reports an API call's outcome: either a typed result, or an error code and message.
 */
package net.selladex;

/**
 * 接口访问结果回调
 */
public interface ResultCallback<T> {
    void onSuccess(T object);

    void onError(int code, String msg);
}
