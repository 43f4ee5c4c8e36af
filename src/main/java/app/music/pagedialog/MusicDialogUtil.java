/*
 * Builds the app's alert dialogs, choosing one of two dialog builder classes from the merged ROM
 * version; holds the speed choice shared by the speed dialog's listeners. The login dialog relays
 * every outcome to one caller listener, while the recording dialog deals with its buttons itself.
 * Each method returns the created dialog without showing it.
 */
package app.music.pagedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.BaseDialogBuilder;
import com.torviria.widget.dialog.Rom13DialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.vivo.accessibility.music.R;

public final class MusicDialogUtil {
    /**
     * Index into the five speed choices, written by SpeedSelectListener and read by
     * SpeedConfirmListener; the default 2 means normal speed "1". It is static, so the last choice
     * carries over between dialogs.
     */
    public static int speedIndex = 2;

    public static Dialog createLoginDialog(Context context, final DialogInterface.OnClickListener clickListener) {
        BaseDialogBuilder builder;
        // Versions of 13.0 and above use Rom14DialogBuilder; anything lower uses
        // Rom13DialogBuilder.
        if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
            builder = new Rom14DialogBuilder(context, -2);
        } else {
            builder = new Rom13DialogBuilder(context, -2);
        }
        builder.setTitle(context.getString(R.string.music_login_tips));
        builder.setMessage(context.getString(R.string.music_login_content));
        builder.setPositiveButton(R.string.music_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    // The caller's listener always gets the constant BUTTON_POSITIVE, not the
                    // builder's own index.
                    clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        builder.setNegativeButton(R.string.music_dialog_request_recording_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        // Dismissal is reported as a negative press too, so the caller sees backing out and
        // tapping the negative button the same way.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        return builder.create();
    }

    /**
     * Dialog asking for the recording permission, whose positive button opens this app's system
     * settings page.
     */
    public static Dialog createRecordingDialog(final Context context, String message) {
        BaseDialogBuilder builder;
        if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
            builder = new Rom14DialogBuilder(context, -1);
        } else {
            builder = new Rom13DialogBuilder(context, -1);
        }
        builder.setTitle(R.string.music_dialog_request_recording_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.music_dialog_request_recording_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // For example, a package named a.b gives the URI "package:a.b", which selects that
                // app's details screen.
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        // The negative button does nothing beyond what the dialog does on any button press.
        builder.setNegativeButton(R.string.music_dialog_request_recording_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return builder.create();
    }


}
