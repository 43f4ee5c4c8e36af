/*
 * Builds the permission prompt as an AlertDialog.Builder with an inflated custom message view, a
 * fixed title and the app dialog theme; callers add buttons and show it themselves.
 */
package com.vivo.accessibility.hear.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.accessibility.hear.R;

import java.util.List;

public class PermissionDialog {

    public static AlertDialog.Builder setPrivacyDialog(Context context, String mMsg, List<String> needPermission, List<String> title) {
        // Inflated with a null parent, so the view is attached only when the builder sets it on
        // the dialog.
        View permissionView = LayoutInflater.from(context).inflate(R.layout.hear_dialog_message_permission, null);
        TextView tvMessage = permissionView.findViewById(R.id.dialog_message_user_privacy);
        permissionView.findViewById(R.id.ll_user_privacy);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default permission
        // text.
        if (TextUtils.isEmpty(mMsg)) {
            tvMessage.setText(context.getResources().getString(R.string.hear_permission_dialog_content));
        } else {
            tvMessage.setText(mMsg);
        }
        return new AlertDialog.Builder(context, R.style.hear_dialogTheme)
                .setTitle(context.getResources().getString(R.string.hear_permission_dialog_title))
                .setView(permissionView);
    }

    /**
     * Shorthand overload that passes null for both lists.
     */
    public static AlertDialog.Builder setPrivacyDialog(Context context, String msg) {
        return setPrivacyDialog(context, msg, null, null);
    }
}
