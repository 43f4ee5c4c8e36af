/*
 * Shared setup for the music tests. startScores launches a local ScoreService over a folder of
 * scores, clears the process-wide ScoreApiClient, points the app's base URLs at the service
 * through system properties and marks consent as given; the caller must stop the returned service.
 * signIn adds an account to Robolectric's AccountManager and clears the cached account proxy.
 * waitFor polls by idling the main looper, and text flattens the visible TextView content of a
 * view tree for assertions.
 */
package com.vivo.accessibility.music;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.account3.AccountManagerProxy;
import app.score.net.ScoreApiClient;
import common.CollectionUtils;
import scoreservice.ScoreService;

/** What the music tests share: the score service over the test scores, consent given, signing in, waiting. */
final class MusicTestSupport {
    private MusicTestSupport() {
    }

    /** The score service's stand-in, where the app looks for it; the first-run consent given. */
    static ScoreService startScores() throws Exception {
        // The path is relative, so it resolves against the working directory and the tests must
        // run from the module root.
        return startScores(new File("src/test/resources/scores"));
    }

    /** The same, over the scores of folder. */
    static ScoreService startScores(File folder) throws Exception {
        ScoreService scores = ScoreService.start(folder);
        // The app builds its score client once a process; each test's service has its own port.
        ScoreApiClient.instance = null;
        // Both URLs come from the running service, so they follow the port this service was given.
        ShadowSystemProperties.override("persist.vivo.accessibility.music.common.baseurl", scores.baseUrl());
        ShadowSystemProperties.override("persist.vivo.accessibility.music.ai.baseurl", scores.socketUrl());
        // Marks first-run consent as given, so the screens under test get past it.
        CollectionUtils.markAgreed();
        return scores;
    }

    /** A folder of count scores named "Etude 1" to "Etude count". */
    static File etudes(int count) throws Exception {
        // Each call makes a new temporary directory, so separate calls never share files.
        File folder = Files.createTempDirectory("etudes").toFile();
        for (int i = 1; i <= count; i++) {
            // Each file holds only a work title; for a count of 3 the folder holds etude-1 to
            // etude-3.musicxml, titled Etude 1 to Etude 3.
            Files.write(new File(folder, "etude-" + i + ".musicxml").toPath(), ("<score-partwise><work><work-title>Etude "
                    + i + "</work-title></work></score-partwise>").getBytes(StandardCharsets.UTF_8));
        }
        return folder;
    }

    /**
     * Signed in: a vivo phone whose account app holds this account, with its user data given as
     * key, value pairs. The account source and its context are kept once a process: this test's.
     */
    static void signIn(String name, String... userData) {
        // Build.MANUFACTURER is a final static field, so it is written by reflection.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        Account account = new Account(name, "BBKOnLineService");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(account);
        // userData is read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when the last key has no value.
        for (int i = 0; i < userData.length; i += 2) {
            accounts.setUserData(account, userData[i], userData[i + 1]);
        }
        // The account source is cached once a process; clearing it and setting appContext makes
        // the next lookup read this test's accounts.
        AccountManagerProxy.instance = null;
        CollectionUtils.appContext = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. If the condition never holds, the loop
        // just ends and the caller's own assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            // The real sleep gives background threads time to finish and post back before the next
            // idle.
            Thread.sleep(25);
        }
        // A last idle runs anything posted after the condition turned true.
        ShadowLooper.idleMainLooper();
    }

    /** The visible text under a view, one piece per line. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible skips its whole subtree, so text under a GONE or INVISIBLE
        // parent is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Every TextView subclass, EditText and Button included, adds its text and a newline; a
        // null text adds nothing.
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
