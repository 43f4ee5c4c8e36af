/*
 * Every method ends in one Va11yLog call with the given tag. The throwable overloads and
 * appendAndLog(prefix, value, tag) append to the caller's StringBuilder, so the builder keeps what
 * was appended and reusing it repeats the text. The label overloads build a new string instead.
 * logException, logError(Throwable…) and appendAndLog(Throwable…) only forward to log(Throwable…);
 * logValue and logWithValue only forward to log(String…).
 */
package app.task;

import app.util.Va11yLog;

/**
 * Log lines made of a message prefix and one value: a throwable appended to the prefix is an
 * error; any other value is appended to its label at debug level.
 */
public final class ErrorLogger {

    public static void log(Throwable throwable, StringBuilder prefix, String tag) {
        // The throwable is appended through its toString. Example: a prefix of "load: " with an
        // IOException logs "load: java.io.IOException: " followed by its message, at error level.
        Va11yLog.error(tag, prefix.append(throwable).toString());
    }

    public static void logException(Throwable throwable, StringBuilder prefix, String tag) {
        log(throwable, prefix, tag);
    }

    public static void logError(Throwable throwable, StringBuilder prefix, String tag) {
        log(throwable, prefix, tag);
    }

    public static void appendAndLog(Throwable throwable, StringBuilder prefix, String tag) {
        log(throwable, prefix, tag);
    }

    public static void appendAndLog(StringBuilder prefix, Object value, String tag) {
        Va11yLog.debug(tag, prefix.append(value).toString());
    }

    public static void log(String label, Object value, String tag) {
        Va11yLog.debug(tag, label + value);
    }

    public static void logValue(String label, Object value, String tag) {
        log(label, value, tag);
    }

    public static void logWithValue(String label, Object value, String tag) {
        log(label, value, tag);
    }

    /**
     * Unlike the other label overloads, this one logs at error level. A null value prints as
     * "null".
     */
    public static void logError(String label, Object value, String tag) {
        Va11yLog.error(tag, label + value);
    }
}
