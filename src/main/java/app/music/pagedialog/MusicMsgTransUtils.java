package app.music.pagedialog;

import android.app.AlertDialog;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.MusicMsg;

import app.util.NetworkUtils;
import app.util.Va11yLog;
import app.task.ErrorLogger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The type of music msg trans utils.
 */
public final class MusicMsgTransUtils {

    public static String scoreServerUrl = "https://score-service.example/";

    public static AlertDialog dialog;

    /**
     * Format file size string.
     *
     * @param size the size
     * @return the string
     */
    public static String formatFileSize(long size) {
        // Thresholds are binary units. Example: 1610612736 bytes / 1073741824 gives 1.50GB, and
        // 1572864 bytes gives 1.50MB.
        if (size >= 1 << 30) {
            return divideToString("" + size, "" + (1 << 30)) + "GB";
        } else if (size >= 1 << 20) {
            return divideToString("" + size, "" + (1 << 20)) + "MB";
        } else if (size > 1 << 10) {
            // KB needs strictly more than 1024 bytes, so exactly 1024 bytes takes the byte branch
            // and reads 1024.00B.
            return divideToString("" + size, "" + (1 << 10)) + "KB";
        } else {
            // Dividing by 1 only adds the two decimals: 500 gives 500.00B.
            return divideToString("" + size, "1") + "B";
        }
    }

    /**
     * Both strings must parse as BigDecimal, else NumberFormatException; a zero denominator throws
     * ArithmeticException. Keeps two decimals and rounds ties down: 1.125 gives 1.12.
     */
    public static String divideToString(String numerator, String denominator) {
        return new BigDecimal(numerator).divide(
                new BigDecimal(denominator)
                , 2
                , BigDecimal.ROUND_HALF_DOWN)
                .toString();
    }

    /**
     * Format date string.
     *
     * @param timeMills the time in seconds
     * @return the string
     */
    public static String formatLongDate(long timeMills) {
        Va11yLog.debug("MusicMsgTransUtils", "convertTimeMillsToLongDate");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Stays empty when formatting throws, so callers get "" rather than null.
        String str = "";
        // Input is seconds and is scaled to milliseconds here: 86400 becomes 86400000. Formatting
        // uses the default locale and time zone.
        long millis = timeMills * 1000L;
        try {
            str = sdf.format(millis);
            Va11yLog.debug("MusicMsgTransUtils", "convert " + timeMills + " to " + str);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("convertTimeStringToTimeMillis FAILED!---"), "MusicMsgTransUtils");
        }
        return str;
    }

    /**
     * Format short date string.
     *
     * @param timeMills the time mills
     * @return the string
     */
    public static String formatShortDate(long timeMills) {
        Va11yLog.debug("MusicMsgTransUtils", "convertTimeMillsToShortDate");
        // Unlike formatLongDate, the argument is already milliseconds and is used unscaled.
        // Month-day is formatted in the China locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        String str = "";
        try {
            str = sdf.format(timeMills);
            Va11yLog.debug("MusicMsgTransUtils", "convert " + timeMills + " to " + str);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("convertTimeStringToTimeMillis FAILED!---"), "MusicMsgTransUtils");
        }
        return str;
    }

    /**
     * build MusicMsg(where to record the header of file)
     *
     * @param mFilesList    mFilesList
     * @param startPosition start position
     * @param displayTime   displayTime
     */
    @NonNull
    public static MusicMsg buildFileHeaderMsg(ArrayList<MusicMsg> mFilesList, int startPosition, String displayTime) {
        MusicMsg fileHeader = new MusicMsg();
        // startPosition must be a valid index into mFilesList, else IndexOutOfBoundsException.
        // Only the id and time are copied from that entry.
        fileHeader.setFileId(mFilesList.get(startPosition).getFileId());
        fileHeader.setFileTime(mFilesList.get(startPosition).getFileTime());
        fileHeader.setFileHeader(true);
        fileHeader.setFileDisplayTime(displayTime);
        return fileHeader;
    }

    /**
     * Maps the current network type to a flag: "1" for type 2, "0" for type 1, else "-1".
     */
    public static String getRotationFlag() {
        int netWorkType = NetworkUtils.getNetworkTypeFor(BaseApplication.appContext);
        String flag = "-1";
        if (netWorkType == 2) {
            flag = "1";
        } else if (netWorkType == 1) {
            flag = "0";
        }
        return flag;
    }
}
