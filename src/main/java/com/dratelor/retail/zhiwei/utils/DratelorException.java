package com.dratelor.retail.zhiwei.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DratelorException extends Exception {
    /**
     * Used as the tag when the cause is logged.
     */
    private String TAG = "DratelorException";
    /**
     * Constructs a new {@code Exception} that includes the current stack
     * trace.
     */
    public DratelorException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public DratelorException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the cause of this exception.
     */
    public DratelorException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace
     * and the specified cause, and logs the cause's stack trace.
     *
     * @param cause the cause of this exception.
     */
    public DratelorException(Throwable cause) {
        super(cause);
        // cause must be non-null here. Only this constructor prints and logs; the others do
        // neither.
        cause.printStackTrace();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        cause.printStackTrace(pw);
        pw.close();
        // The full stack trace text goes into the action log under the key "Error".
        LogUtil.actionLog("Exception",TAG,"",JSONUtils.getJSONString("Error",sw.toString()), LogUtil.getLineInfo());
    }
}
