package com.pelmeria.android.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to files in a log directory.
 */
public final class LogUtil {

    private static File _logDir;

    private LogUtil() {
    }

    public static synchronized void setLogDir(File logDir) {
        _logDir = logDir;
    }

    /**
     * Appends the message with a time stamp to "name.log" in the log directory; does nothing
     * before a directory is set.
     */
    public static synchronized void logToFile(String name, String message) {
        if (_logDir == null) {
            return;
        }
        if (!_logDir.isDirectory() && !_logDir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        try (Writer writer = new FileWriter(new File(_logDir, name + ".log"), true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.w("IFXShop", "cannot write log file " + name, e);
        }
    }
}
