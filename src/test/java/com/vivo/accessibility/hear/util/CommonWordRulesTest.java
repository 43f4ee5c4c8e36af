/*
 * Checks RegexUtil.isEditTextLegal on short phrases. Punctuation alone, including full-width
 * punctuation, is refused, but one letter, digit or Chinese character among it is enough; empty
 * and null input are also refused. Finally, doMatch with a pattern that does not compile must
 * return false.
 */
package com.vivo.accessibility.hear.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which typed phrases a common word may be: one letter, digit or Chinese character is enough. */
@RunWith(RobolectricTestRunner.class)
public class CommonWordRulesTest {
    @Test
    public void aPhraseNeedsALetterDigitOrChineseCharacter() {
        assertTrue(RegexUtil.isEditTextLegal("!a"));
        assertTrue(RegexUtil.isEditTextLegal("，好。"));
        assertTrue(RegexUtil.isEditTextLegal("#7"));
        assertFalse(RegexUtil.isEditTextLegal("!? ，"));
        assertFalse(RegexUtil.isEditTextLegal(""));
        assertFalse(RegexUtil.isEditTextLegal(null));
        // A pattern that does not compile is no match rather than an error.
        assertFalse(RegexUtil.doMatch("[", "a"));
    }
}
