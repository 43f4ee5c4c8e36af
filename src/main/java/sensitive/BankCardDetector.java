package sensitive;

import app.mask2.Masker;

import com.vivo.vcodeimpl.desen.b_2.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BankCardDetector extends SensitiveDetector {
    public BankCardDetector(Masker host) {
        super(host);
    }

    @Override
    public int getPriority() {
        return 500;
    }

    @Override
    public List<c_2> match(String src) {
        // Offsets refer to src itself. Example: in a 17-digit run the first 16 digits match and
        // the last digit is left unmasked.
        String regex = "((\\d{19}|\\d{16}))";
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
