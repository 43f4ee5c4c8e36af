/*
 * Orders MusicMsg entries by file size, smallest first, parsing each size string as a long;
 * numeric order puts "900" before "1200", which string order would not.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.Comparator;

public final class FileSizeAscComparator implements java.util.Comparator {

    public FileSizeAscComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MusicMsg first = (MusicMsg) o1;
        MusicMsg second = (MusicMsg) o2;
        return Long.compare(Long.parseLong(first.getFileSize()), Long.parseLong(second.getFileSize()));
    }
}
