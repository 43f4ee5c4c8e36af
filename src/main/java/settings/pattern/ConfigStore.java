/*
 * Read access to a setting's keys, its string values and its raw bytes.
 */
package settings.pattern;

import java.util.Iterator;

public interface ConfigStore {

    Iterator<String> keyIterator();

    byte[] getBytes();

    boolean containsKey(String key);

    String getValue(String key);
}
