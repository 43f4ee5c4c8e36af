/*
 * Finds phone numbers at priority 400 and returns their offsets with masked text.
 */
package sensitive;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneDetector extends SensitiveDetector {
    public PhoneDetector(Masker host) {
        super(host);
    }

    @Override
    public int getPriority() {
        return 400;
    }

    @Override
    public List<c_2> match(String src) {
        // Mobile: any number of + signs, any number of repeats of 86, a listed three-digit prefix,
        // then eight digits. Landline: 0 with two digits then eight, or 0 with three digits then
        // seven, each with an optional dash. For example, "+8613812345678" and "010-12345678" each
        // match whole.
        String regex = "\\+{0,}(86){0,}(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}|((0\\d{2}-?\\d{8})|(0\\d{3}-?\\d{7}))";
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
