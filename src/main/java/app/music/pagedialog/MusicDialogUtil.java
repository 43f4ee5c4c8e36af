package app.music.pagedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.a_2;
import com.torviria.widget.dialog.f_2;
import com.torviria.widget.dialog.u_2;
import com.vivo.accessibility.music.R;

public final class MusicDialogUtil {
    /**
     * Selected row of the speed dialog, written by SpeedSelectListener and read by
     * SpeedConfirmListener. 2 is the 1.0 entry. Being static, the choice carries over between
     * dialogs.
     */
    public static int speedIndex = 2;

    public static Dialog createLoginDialog(Context context, final DialogInterface.OnClickListener clickListener) {
        a_2 builder;
        // The builder type depends on the merged ROM version, split at 13.0.
        if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
            builder = new u_2(context, -2);
        } else {
            builder = new f_2(context, -2);
        }
        builder.u(context.getString(R.string.music_login_tips));
        builder.i(context.getString(R.string.music_login_content));
        // Each button reports a fixed BUTTON_ constant instead of the which value it received.
        builder.p(R.string.music_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        builder.k(R.string.music_dialog_request_recording_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        // Dismissal reports BUTTON_NEGATIVE, the same as the cancel button, so the listener cannot
        // tell the two apart.
        builder.n(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        return builder.a();
    }

    public static Dialog createRecordingDialog(final Context context, String message) {
        a_2 builder;
        if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
            builder = new u_2(context, -1);
        } else {
            builder = new f_2(context, -1);
        }
        builder.t(R.string.music_dialog_request_recording_title);
        builder.i(message);
        builder.p(R.string.music_dialog_request_recording_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                // Required when the context is not an Activity. Starting an activity from such a
                // context without this flag throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Targets this app's own details page in system settings.
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        builder.k(R.string.music_dialog_request_recording_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return builder.a();
    }


}
