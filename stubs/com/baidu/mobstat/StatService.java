/* Stand-in for Baidu Mobile Statistics' StatService (not served): keeps the flags and writes the
 * reported exceptions to Logcat; it sends nothing. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static int flags;

    public static void setOn(Context context, int flags) {
        StatService.flags = flags;
    }

    public static void recordException(Context context, Throwable throwable) {
        Log.e("StatService", "exception (flags " + flags + ")", throwable);
    }
}
