// Stand-in for com.vivo.ic.multiwebview.HtmlWebChromeClient, the web container's chrome client: it
// tells the CommonWebView's WebCallBack the load progress and page title, and answers a page's
// file chooser with a camera capture into the file URI that the app gives (after asking the app to
// check the camera permission; a pending permission request cancels the choice).
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;

public abstract class HtmlWebChromeClient extends WebChromeClient {
    private final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }

    /** True when a permission request was made, so the capture has to wait. */
    public abstract boolean checkCameraPermission();

    public abstract Uri generateFileUri(File file);

    /** Enters or leaves full screen for the activity's window. */
    public static void fullScreen(Activity activity, boolean full, View customView) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view instanceof CommonWebView && ((CommonWebView) view).getWebCallBack() != null) {
            ((CommonWebView) view).getWebCallBack().onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof CommonWebView && ((CommonWebView) view).getWebCallBack() != null) {
            ((CommonWebView) view).getWebCallBack().onReceivedTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback,
            FileChooserParams params) {
        if (checkCameraPermission()) {
            callback.onReceiveValue(null);
            return true;
        }
        Uri photo = generateFileUri(new File(context.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
        context.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onReceiveValue(new Uri[] {photo});
        return true;
    }

    /** The host's activity result. The chooser above is answered when the capture starts, so nothing waits for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
