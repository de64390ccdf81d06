package app.debugger;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Settings of the app's logcat capture: the folder of the log files, each named from the date and
 * time of its start, the file and process of the running capture, and for how many days old files
 * are kept (-1: all). MainActivity runs the capture; the log settings page sets the retention.
 */
public final class WriteLog {

    /** Empties logcat's buffers before a new capture starts. */
    public static final String CLEAR_COMMAND = "logcat -c";

    public static volatile WriteLog instance;

    /** Ends with a separator. */
    public final String logDir;
    /** Reads the date that starts a log file's name. */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public String logFilePath = "";
    public Process process;
    public int retentionDays;

    private WriteLog(Context context, String tag) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        logDir = new File(dir, tag).getAbsolutePath() + File.separator;
    }

    public static void init(Context context, String tag) {
        instance = new WriteLog(context, tag);
    }
}
