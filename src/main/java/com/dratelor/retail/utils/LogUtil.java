/*
 * Keeps one shared file log: open creates the directories and a buffered writer, and print appends
 * each line and flushes it at once. actionLog and actionLogD build a comma-separated user-action
 * line from a timestamp, the secure Android ID, an optional SDK user name, a key, info and extra.
 * They also pass the raw fields to a static LogOutCallback when one is set. If no file has been
 * opened when an action line is written, outputActionLog first opens a fixed SDK_LOG.txt under
 * external storage. saveFile holds the last opened path and is reused to reopen the writer when a
 * write fails because the stream was closed.
 */
package com.dratelor.retail.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import com.dratelor.retail.request.LogOutCallback;
import com.dratelor.retail.stitch.StitchingSDK;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class LogUtil {
	/**
	 * Created lazily by getInstance; open also returns it.
	 */
	private static LogUtil mLogUtil;
	private int log_level = 0;
	private static LogOutCallback mLogOutCallback;
	private String saveFile = "";
	private String mPath;

	private LogUtil() {
	}

	private Writer mWriter;
	private SimpleDateFormat sdf;

	private boolean outputLog = false;

	/**
	 * Only records the path and drops any current writer after flushing and closing it; the caller
	 * must create the new writer, as open does.
	 */
	private void openFile(String path) {
		mPath = path;
		if (mWriter != null) {
			try {
				mWriter.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				mWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mWriter = null;
	}

	public static LogUtil getInstance() {
		if (mLogUtil == null) {
			mLogUtil = new LogUtil();
		}
		return mLogUtil;
	}

    private void outputActionLog(String module, String saleID, String action, String info, String extra) {
        // An empty saveFile means open has not yet succeeded.
        if(TextUtils.isEmpty(saveFile)){
			try {
				LogUtil.getInstance().open(Environment.getExternalStorageDirectory().getPath() + "/dratelor/com.dratelor.stitch.sdk/log/" + "SDK_LOG.txt", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
            StringBuffer sb = new StringBuffer();
            sb.append("Android-INFO,");
            sb.append("Time:").append(getLogCurrentDateISO8601()).append(",");
            sb.append("UDID:").append(com.dratelor.retail.zhiwei.utils.DeviceUtils.getSecureAndroidId(StitchingSDK.getPackageContext())).append(",");

            String username = com.dratelor.retail.stitch.StitchingSDK.getInstance().getUserName();
            if(!TextUtils.isEmpty(username)){
                sb.append("Username:").append(username).append(",");
            }

            // An empty action is replaced by saleID, which both callers pass as "", so the key
            // stays empty in that case.
            if(TextUtils.isEmpty(action)){
                action = saleID;
            }

            sb.append("key:").append(action).append(",");
            sb.append("Info:").append(info).append(",");
            sb.append(extra);

            print("UserAction",sb.toString());
    }

	private synchronized void print(String tag, String msg) {
		try {
			// Before open succeeds there is no writer, so the message is dropped.
			if (mWriter == null) {
				return;
			}
			mWriter.write(msg);
			mWriter.write("\n");
			mWriter.flush();
		} catch (Exception e) {
			try {
				// A write on a closed writer is retried once after reopening saveFile in append
				// mode; unlike the normal path, the retried line is prefixed with the tag and the
				// sdf timestamp.
				if (e.getMessage().toLowerCase(Locale.ENGLISH).indexOf("closed") != -1) {
					getInstance().open(saveFile, true);
					if (mWriter == null) {
						return;
					}
					mWriter.write(tag + "   ");
					mWriter.write(sdf.format(new Date()) + "   ");
					mWriter.write(msg);
					mWriter.write("\n");
					mWriter.flush();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	public static void setLogOutCallback(LogOutCallback callback){
		mLogOutCallback = callback;
	}

    public void actionLog(String lineInfo,String action,String info,String extra){
        // Only the file write depends on outputLog; the callback receives every call.
        if(outputLog){
            outputActionLog(lineInfo,"",action,info,extra);
        }
		if(mLogOutCallback != null){

			mLogOutCallback.logOutFile(lineInfo,action,info,extra);
		}
    }

    public void actionLogD(String lineInfo,String action,String info,String extra){
        // Both outputs need a callback and the SDK debug flag, so without a callback nothing is
        // written, not even to the file.
        if(mLogOutCallback != null && com.dratelor.retail.stitch.StitchingSDK.getInstance().isDebug()){
            outputActionLog(lineInfo,"",action,info,extra);
			mLogOutCallback.logOutFile(lineInfo,action,info,extra);
        }
    }

	public void close() {
		try {
			if (mWriter != null) {
				mWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void e(Object obj, Exception e) {

		String TAG;
		if (obj instanceof String) {
			TAG = obj.toString();
		} else {
			TAG = obj.getClass().getName();
		}

		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		e.printStackTrace(printWriter);
		printWriter.close();

		String errorMessage = info.toString();
		// With log_level at its initial 0, this check passes, so errors reach print as full stack
		// traces.
		if(log_level <=1)
			print(TAG, errorMessage);
	}

	public void e(Object obj, String msg) {

		String TAG;
		if (obj instanceof String) {
			TAG = obj.toString();
		} else {
			TAG = obj.getClass().getName();
		}
		if(log_level <=1)
			print(TAG, msg);
	}


	public String getLineInfo() {
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		return "File:" + ste.getFileName() + ",Func:"
				+ ste.getMethodName() + ",line:" + ste.getLineNumber();
	}

	public String getLogCurrentDateISO8601() {
		// A new formatter is built on each call, with milliseconds and a numeric zone offset such
		// as +0800.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Date curDate = new Date();
		return df.format(curDate);
	}

    public String getLogPath() {
        return saveFile;
    }

	public void i(Object obj, String msg) {
		String TAG;
		if (obj instanceof String) {
			TAG = obj.toString();
		} else {
			TAG = obj.getClass().getName();
		}
		if(log_level <=1)
			print(TAG, msg);
	}

	/**
	 * The path must contain "/", otherwise substring throws. logName keeps the leading "/", so
	 * logPath + logName rebuilds the full path. mkdirs creates any missing parent directories too.
	 * saveFile is updated only after the writer opens, so a failed open keeps the previous path.
	 */
	public LogUtil open(String name, boolean append) throws IOException {
        // openFile runs on the singleton and sets mPath, which the substrings below read.
        LogUtil.getInstance().openFile(name);

        String logName  = mPath.substring(mPath.lastIndexOf("/"), mPath.length());
        String logPath =  mPath.substring(0, mPath.lastIndexOf("/")) ;

        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

		// sdf is used only by the reopen branch in print.
		sdf = new SimpleDateFormat("[yy-MM-dd HH:mm:ss SSS]: ");
		mWriter = new BufferedWriter(new FileWriter(logPath + logName, append), 2048);

		saveFile = name;

		return mLogUtil;
	}

	public void setOutputLog(boolean outputLog) {
		this.outputLog = outputLog;
	}
}
