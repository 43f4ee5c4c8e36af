/*
 * Orders MusicMsg entries by file type with String.compareTo, so an empty type sorts before any
 * non-empty one and a null type throws.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.Comparator;

public final class FileTypeComparator implements java.util.Comparator {

    public FileTypeComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MusicMsg first = (MusicMsg) o1;
        MusicMsg second = (MusicMsg) o2;
        return first.getFileType().compareTo(second.getFileType());
    }
}
