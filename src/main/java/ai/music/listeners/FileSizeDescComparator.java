/*
 * Orders MusicMsg entries by file size, largest first: the parsed sizes are passed to Long.compare
 * in swapped order.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.Comparator;

public final class FileSizeDescComparator implements java.util.Comparator {

    public FileSizeDescComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MusicMsg first = (MusicMsg) o1;
        // A size string that is not a valid long throws NumberFormatException.
        return Long.compare(Long.parseLong(((MusicMsg) o2).getFileSize()), Long.parseLong(first.getFileSize()));
    }
}
