/*
 * Runs one activity under Robolectric as a device would: it points the app's settings at local
 * servers, registers the host programs, builds the activity named by the activity system property
 * and follows each activity that one starts at once. It then prints every visible text of the last
 * window in depth-first order and renders the window into target/screen.png. installHostPrograms
 * needs no test instance and can run on its own before any activity is built.
 */
package com.vivo.accessibility;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;

import ais.AisManager;
import com.bbk.launcher2.FavoritesProvider;
import com.vivo.aiservice.MLUpdateService;
import scoreservice.ScoreService;

/**
 * The start command (README): Robolectric creates the Application, then the activity named by
 * -Dactivity; this prints the text that its window shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen
public class StartScreen {
    @Test
    public void start() throws Exception {
        // If -Dactivity is not given, name is null and Class.forName below throws, failing the
        // run.
        String name = System.getProperty("activity");
        // The score service's stand-in, on loopback, over the scores that the tests ship.
        ScoreService scores = ScoreService.start(new File("src/test/resources/scores"));
        // These properties are overridden before the activity is built, so code that reads them
        // while it is created sees the local service URLs.
        ShadowSystemProperties.override("persist.vivo.accessibility.music.common.baseurl", scores.baseUrl());
        ShadowSystemProperties.override("persist.vivo.accessibility.music.ai.baseurl", scores.socketUrl());
        installHostPrograms();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Idling runs the work posted during creation before the loop looks for an activity that
        // was started.
        ShadowLooper.idleMainLooper();
        // As the host does: a screen that starts another at once (a consent gate, say) has the other one
        // shown on top of it.
        Intent next;
        // Each round takes the next intent the current activity started; no intent, or one without
        // a component, ends the loop. The new activity is built with that intent, so its extras
        // reach it.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("== " + name + " started " + next.getComponent().getClassName());
            name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        // Whether the last activity is finishing shows when a screen closed itself right after it
        // started.
        System.out.println("== " + name + " (" + (activity.isFinishing() ? "finishing" : "shown") + ")");
        print(root);
        // Clamping to at least 1 keeps createBitmap from rejecting a zero size when the window was
        // never sized, giving a 1x1 image instead.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window drawn to target/screen.png (" + w + "x" + h + ")");
    }

    /**
     * The host programs as a device has them installed (stand-ins in stubs/): the launcher's
     * favourites provider and the AI service that answers AisManager.serviceIntent().
     */
    public static void installHostPrograms() {
        // Registering FavoritesProvider under its authority lets content queries for that
        // authority reach it during the run.
        Robolectric.setupContentProvider(FavoritesProvider.class, FavoritesProvider.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName aiService = new ComponentName(AisManager.AIS_PACKAGE, MLUpdateService.class.getName());
        // The service is added to the package manager with an intent filter for AIS_ACTION so
        // resolving that action finds it; the next call makes bindService with
        // AisManager.serviceIntent() connect to a new MLUpdateService.
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(aiService);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(aiService, new IntentFilter(AisManager.AIS_ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(AisManager.serviceIntent(), aiService, new MLUpdateService());
    }

    private static void print(View view) {
        // Returning on any view that is not VISIBLE also skips its whole subtree, so text inside a
        // hidden parent is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty or null texts are left out; the rest are printed with println in the order the
            // tree is walked.
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
