/*
 * onCreate picks a path from the startFrom extra. On the capture path, the permission result
 * arrives in onActivityResult. That method starts the caption service only for request code 1 with
 * RESULT_OK, and it finishes the activity in every case. A five-second timer closes the activity
 * if no result comes, and onDestroy cancels that timer.
 */
package com.vivo.accessibility.call.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.TaskScheduler;
import app.util.Va11yLog;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.service.NetworkCallHandlerService;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 中转activity：来自network_receiver时转交NetworkCallHandlerService，否则申请录屏权限后启动CallCaptionService
 */
public class EmptyBridgeActivity extends AppCompatActivity {
    private static final String TAG = "EmptyBridgeActivity";
    public final static int noneValue = 0;
    public Disposable captionDisposable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity_caption_empty);
        if ("network_receiver".equals(getIntent().getStringExtra("startFrom"))) {
            Va11yLog.info(TAG, "network call");
            String action = getIntent().getStringExtra("from_action");
            Intent mIntent = new Intent(this, NetworkCallHandlerService.class);
            mIntent.putExtra("from_action", action);
            startService(mIntent);
            // Finishes at once, so this path never schedules the timer or waits for a result.
            finish();
        } else {
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(), 1);
            // If the activity is still open 5 seconds after the request, it finishes itself.
            captionDisposable = TaskScheduler.getInstance().schedule(() -> {
                finish();
            }, 5L, TimeUnit.SECONDS);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Va11yLog.info(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent mIntent = new Intent(this, CallCaptionService.class);
            // The returned Intent is forwarded as an extra together with command_type 3. A
            // canceled result or another request code starts nothing.
            mIntent.putExtra("media_project_intent", data);
            mIntent.putExtra("command_type", 3);
            startService(mIntent);
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Va11yLog.info(TAG, "empty Activity finish");
        // Cancels a still-pending timer once the activity is gone. captionDisposable stays null on
        // the network path, hence the null check.
        if (captionDisposable != null && !captionDisposable.isDisposed()) {
            captionDisposable.dispose();
        }
    }
}
