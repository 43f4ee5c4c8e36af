/*
 * Asks for the user's nickname. It tags the request with the caller's package as cpPkgName. On a
 * result, it copies the nickname and avatar fields into a fresh Bundle, but only for stat -3,
 * 20002, -1 or 0. It then passes the stat and that Bundle to the NickNameCallback.
 */
package command;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.account3.NickNameCallback;

/**
 * Get user Nick name  command model
 **/
public class NickNameCommand extends Command {

    private final Context context;
    private final NickNameCallback callback;

    public NickNameCommand(Context context, NickNameCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void initialize() {}

    @Override
    public void fillExtras(Bundle extras) {
        // With a null context, no cpPkgName is added.
        if (context != null) {
            extras.putString("cpPkgName", context.getPackageName());
        }
    }

    @Override
    public void handleResult(Bundle extras) {
        try {
            // A result without stat defaults to -1, which is an accepted code, so its fields are
            // still copied.
            int stat = extras.getInt("stat", -1);
            String msg = extras.getString("msg");
            Bundle result = new Bundle();
            // For any other stat the callback still runs, but with an empty Bundle.
            if (stat == -3
                    || stat == 20002 ||
                    stat == -1
                    || stat == 0) {
                String nickName = extras.getString("nickName");
                String tip = extras.getString("tip");
                // Example: nickName "" and tip "Guest" gives nickName "Guest"; if both are empty,
                // nickName is stored as received.
                if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(tip)) {
                    result.putString("nickName", tip);
                } else {
                    result.putString("nickName", nickName);
                }
                result.putString("smallAvatar", extras.getString("smallAvatar"));
                result.putString("biggerAvatar", extras.getString("biggerAvatar"));
            }
            if (callback != null) {
                callback.onNickNameResult(stat, result);
            }
        } catch (Exception e) {
            // This also catches exceptions thrown from inside the callback.
            e.printStackTrace();
        }
    }
}
