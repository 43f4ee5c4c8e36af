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
public final class a_2 {

    /** Puts two report parameters into params and returns the reporter that sends them. */
    public static ReportManager E(Map<String, String> params, String key1, String value1, String key2, String value2) {
        params.put(key1, value1);
        params.put(key2, value2);
        return ReportManager.getInstance();
    }

    public static ReportManager w(Map<String, String> params, String key1, String value1, String key2, String value2) {
        return E(params, key1, value1, key2, value2);
    }

    /** A report parameter map holding one pair. */
    public static HashMap<String, String> u(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /** Adds the finished row to the list and starts the next one. */
    public static SearchIndexEntry e(List<SearchIndexEntry> list, SearchIndexEntry entry, Context context) {
        list.add(entry);
        return new SearchIndexEntry(context);
    }

    public static StringBuilder o(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder q(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String n(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** Appends the colour in hex, then the separator. */
    public static void x(int color, StringBuilder builder, String separator) {
        builder.append(Integer.toHexString(color)).append(separator);
    }

    public static String C(String a, String b) {
        return a + b;
    }

    public static String i(String a, String b) {
        return a + b;
    }

    public static String g(String a, int b) {
        return a + b;
    }

    public static String D(String a, String b, String c) {
        return a + b + c;
    }
}
