/*
 * Orders MusicMsg entries by file name with a collator for Locale.CHINA, giving locale-aware order
 * instead of raw character-code order.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.entity.MusicMsg;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class FileNameCollatorComparator implements java.util.Comparator {

    public FileNameCollatorComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be MusicMsg, or the casts throw ClassCastException.
        MusicMsg first = (MusicMsg) o1;
        MusicMsg second = (MusicMsg) o2;
        return Collator.getInstance(Locale.CHINA).compare(first.getFileName(), second.getFileName());
    }
}
