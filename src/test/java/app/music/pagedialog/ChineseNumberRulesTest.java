/*
 * Checks numberToChinese on single digits, units, inner zeros and the teens, its rejection of
 * negative numbers, and how parseIntOrNull turns unusable text into null.
 */
package app.music.pagedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseNumberRulesTest {
    @Test
    public void numbersAreReadWithUnitsZerosAndTheShortTen() {
        assertEquals("零", ChineseNumberUtil.numberToChinese(0));
        assertEquals("七", ChineseNumberUtil.numberToChinese(7));
        assertEquals("十", ChineseNumberUtil.numberToChinese(10));
        // 10 and 13 are written from the ten character with no digit before it, while 21 and 100
        // keep their leading digit.
        assertEquals("十三", ChineseNumberUtil.numberToChinese(13));
        assertEquals("二十一", ChineseNumberUtil.numberToChinese(21));
        assertEquals("一百", ChineseNumberUtil.numberToChinese(100));
        assertEquals("一百零八", ChineseNumberUtil.numberToChinese(108));
        // a run of zeros inside the number is read once
        assertEquals("一万零五", ChineseNumberUtil.numberToChinese(10005));
        // The trailing zeros of 100000 and 35000 are dropped, not read.
        assertEquals("十万", ChineseNumberUtil.numberToChinese(100000));
        assertEquals("三万五千", ChineseNumberUtil.numberToChinese(35000));
    }

    @Test(expected = NumberFormatException.class)
    public void aNegativeNumberIsRejected() {
        ChineseNumberUtil.numberToChinese(-3);
    }

    @Test
    public void textThatIsNoIntReadsAsNull() {
        assertEquals(Integer.valueOf(42), ChineseNumberUtil.parseIntOrNull("42"));
        assertNull(ChineseNumberUtil.parseIntOrNull(null));
        assertNull(ChineseNumberUtil.parseIntOrNull("4a"));
        // 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so it gives null just like
        // malformed text.
        assertNull(ChineseNumberUtil.parseIntOrNull("99999999999"));
    }
}
