// Stand-in for the vendor ROM's android.media.AudioFeatures, its query of vendor audio features.
// A query is a "key=value;..." tag string handed on to AudioManager.getParameters, so the answer is
// whatever the device's audio HAL gives (nothing on a host without the feature).
package android.media;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class AudioFeatures {
    public static final String VALUE_OK = "ok";

    private final AudioManager audioManager;

    public AudioFeatures(Context context, Object unusedA, Object unusedB) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public String getAudioFeature(String tags, Object unused) {
        return audioManager == null ? "" : audioManager.getParameters(tags);
    }

    /** A feature name followed by "key=value" pairs, written and read in the audio parameter form. */
    public static class TagParameters {
        private final Map<String, String> values = new LinkedHashMap<>();

        public TagParameters(String tags) {
            if (tags == null) {
                return;
            }
            for (String pair : tags.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                } else if (!pair.trim().isEmpty()) {
                    values.put(pair.trim(), "");
                }
            }
        }

        public void put(String key, boolean value) {
            values.put(key, String.valueOf(value));
        }

        public String get(String key) {
            return values.get(key);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            String value = values.get(key);
            return value == null ? defaultValue : Boolean.parseBoolean(value);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(e.getKey());
                if (!e.getValue().isEmpty()) {
                    sb.append('=').append(e.getValue());
                }
            }
            return sb.toString();
        }
    }
}
