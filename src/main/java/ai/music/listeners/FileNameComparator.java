/*
 * Orders MusicMsg entries by file name using String.compareTo, which compares UTF-16 code units,
 * so uppercase sorts before lowercase; for example "Zed" comes before "abc".
 */
package ai.music.listeners;

import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.Comparator;

public final class FileNameComparator implements java.util.Comparator {

    public FileNameComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MusicMsg first = (MusicMsg) o1;
        MusicMsg second = (MusicMsg) o2;
        return first.getFileName().compareTo(second.getFileName());
    }
}
