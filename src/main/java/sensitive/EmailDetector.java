/*
 * Finds e-mail-like substrings at priority 200 and returns each one with its offsets in src and
 * its masked text.
 */
package sensitive;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmailDetector extends SensitiveDetector {
    public EmailDetector(Masker host) {
        super(host);
    }

    @Override
    public int getPriority() {
        return 200;
    }

    @Override
    public List<c_2> match(String src) {
        String regex = "([a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+)";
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
