package androidx.activity.result;

import android.content.Context;

import com.vivo.accessibility.searsh.SearchIndexEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import report.ReportManager;

/**
 * Small statics many files share: report parameters, string building, and the search-index row step.
 */
public final class SharedHelpers {

    /** Puts two report parameters into params and returns the reporter that sends them. */
    public static ReportManager putTwoParams(Map<String, String> params, String key1, String value1, String key2, String value2) {
        params.put(key1, value1);
        params.put(key2, value2);
        return ReportManager.getInstance();
    }

    /** A report parameter map holding one pair. */
    public static HashMap<String, String> paramsOf(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /** Adds the finished row to the list and starts the next one. */
    public static SearchIndexEntry addRowAndStartNext(List<SearchIndexEntry> list, SearchIndexEntry entry, Context context) {
        list.add(entry);
        return new SearchIndexEntry(context);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String appendToString(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** Appends the colour in hex, then the separator. */
    public static void appendHex(int color, StringBuilder builder, String separator) {
        builder.append(Integer.toHexString(color)).append(separator);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, int b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
