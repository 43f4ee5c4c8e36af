/*
 * HashSet built once at class load; a lookup must match a whole activity class name exactly, not a
 * package prefix.
 */
package app.call;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The screens over which the caption panel takes its call colours: the phone's in-call screens. */
public final class CallConfig {
    public static final Set<String> topList = new HashSet<>(Arrays.asList(
            "com.android.incallui.InCallActivity", "com.android.dialer.incallui.InCallActivity"));
}
