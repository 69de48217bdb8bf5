/*
 * Crash handler: getInstance returns a lazily created singleton, and init gives it the Context
 * that StatService needs. uncaughtException logs the full stack trace, reports the throwable
 * through Baidu's StatService, closes the app's activities and ends the process with status 1.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.dratelor.retail.zhiwei.MainApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashThread implements Thread.UncaughtExceptionHandler {
    /**
     * 上下文
     */
    private Context context;

    private static CrashThread mCrashThread;

    public static CrashThread getInstance(){
        if(mCrashThread == null){
            mCrashThread = new CrashThread();
        }
        return mCrashThread;
    }

    /**
     * The context is used only by StatService.recordException, so it should be set before any
     * crash reaches this handler.
     */
    public void init(Context context){
        this.context = context;
    }


    private CrashThread(){

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        LogUtil.actionLogE("Exception","CrashThread","",JSONUtils.getJSONString("error",sw.toString()), LogUtil.getLineInfo());

        StatService.recordException(context,e);
        MainApplication.getInstance().exitActivity();
        // Ends the process at once with a nonzero status, so no code after this line runs.
        System.exit(1);
    }
}
