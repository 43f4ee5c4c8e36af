/*
 * Finds 18-character runs shaped like identity numbers at priority 2000, the highest among these
 * detectors, and returns their offsets with masked text.
 */
package sensitive;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IdCardDetector extends SensitiveDetector {
    public IdCardDetector(Masker host) {
        super(host);
    }

    @Override
    public int getPriority() {
        return 2000;
    }

    @Override
    public List<c_2> match(String src) {
        // Fields in order: six digits not starting with 0, four digits not starting with 0, month
        // 00–12, a day field (first character from [0|1|2] then a digit, or 30–31), three digits,
        // and a final digit or uppercase X; lowercase x does not match.
        String regex = "([1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X))";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(src);
        List<c_2> parts = new ArrayList<>();
        while (matcher.find()) {
            parts.add(new c_2(
                    matcher.start(),
                    matcher.end(),
                    host.mask(matcher.group())));
        }
        return parts;
    }
}
