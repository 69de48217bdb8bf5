package com.dratelor.retail.zhiwei.utils;

import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.dbcache.Session;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's action log: one line per entry, appended to the file given to open(). Entries made
 * while no file is open are dropped. All writes share one lock and are flushed at once.
 */
public class LogUtil {
    private static Writer mWriter;
    private static String saveFile = "";
    private static boolean debug = false;

    /**
     * Closes the current file first, so after a rotation nothing more is written to the old one.
     */
    public static synchronized void open(String path, boolean append) throws IOException {
        if (mWriter != null) {
            try {
                mWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mWriter = null;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        mWriter = new BufferedWriter(new FileWriter(file, append), 2048);
        saveFile = path;
    }

    /**
     * Full path of the file currently written, "" before the first open.
     */
    public static String getSaveFile() {
        return saveFile;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void actionLog(String module, String view, String action, String info, String lineInfo) {
        print("INFO", module, view, action, info, lineInfo);
    }

    /**
     * Written only in debug mode.
     */
    public static void actionLogD(String module, String view, String action, String info, String lineInfo) {
        if (debug) {
            print("DEBUG", module, view, action, info, lineInfo);
        }
    }

    public static void actionLogE(String module, String view, String action, String info, String lineInfo) {
        print("ERROR", module, view, action, info, lineInfo);
    }

    /**
     * File, method and line of the caller (stack index 1).
     */
    public static String getLineInfo() {
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return "File:" + ste.getFileName() + ",Func:" + ste.getMethodName() + ",line:" + ste.getLineNumber();
    }

    /**
     * Line: Android-LEVEL,Time:..,UDID:..,Username:..,Module:..,View:..,key:<action, or view when
     * empty>,Info:..,<line info>.
     */
    private static synchronized void print(String level, String module, String view, String action, String info, String lineInfo) {
        if (mWriter == null) {
            return;
        }
        try {
            MainApplication app = MainApplication.getInstance();
            StringBuilder sb = new StringBuilder("Android-").append(level).append(",");
            sb.append("Time:").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date())).append(",");
            sb.append("UDID:").append(DeviceUtils.getSecureAndroidId(app)).append(",");
            sb.append("Username:").append(app == null ? "" : Session.getUserName()).append(",");
            sb.append("Module:").append(module).append(",View:").append(view).append(",");
            sb.append("key:").append(action == null || action.isEmpty() ? view : action).append(",");
            sb.append("Info:").append(info).append(",").append(lineInfo);
            mWriter.write(sb.append("\n").toString());
            mWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
