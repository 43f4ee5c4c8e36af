/*
 * Checks how the support check reads a system setting through Robolectric: bit 0 of the setting's
 * integer value decides the answer, and the parsed value is kept in CallUtils.serviceFlags for
 * later calls.
 */
package app.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system flag that says whether captions of WeChat calls are served. */
@RunWith(RobolectricTestRunner.class)
public class CallUtilsRulesTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = context.getContentResolver();

    /** Only bit 0 counts; a missing or non-numeric flag is no support; a read flag is kept. */
    @Test
    public void theServiceFlagIsReadByItsLowestBitAndKept() {
        // Clearing the kept value before each case forces a fresh read of the setting.
        CallUtils.serviceFlags = null;
        assertFalse(CallUtils.isServiceFrameworkSupportWechatCall(context));
        Settings.System.putString(resolver, "vivo_accessibility_im", "on");
        assertFalse(CallUtils.isServiceFrameworkSupportWechatCall(context));

        CallUtils.serviceFlags = null;
        // 2 is binary 10, so bit 0 is clear; 3 is binary 11 and sets it.
        Settings.System.putString(resolver, "vivo_accessibility_im", "2");
        assertFalse(CallUtils.isServiceFrameworkSupportWechatCall(context));

        CallUtils.serviceFlags = null;
        Settings.System.putString(resolver, "vivo_accessibility_im", "3");
        assertTrue(CallUtils.isServiceFrameworkSupportWechatCall(context));
        // There is no reset before this write, so the value kept from 3 still answers true.
        Settings.System.putString(resolver, "vivo_accessibility_im", "2");
        assertTrue(CallUtils.isServiceFrameworkSupportWechatCall(context));
        // Cleared again so later tests do not inherit the kept flag.
        CallUtils.serviceFlags = null;
    }
}
