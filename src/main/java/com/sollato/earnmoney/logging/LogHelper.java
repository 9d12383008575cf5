/*
 * Wraps Android's log calls, dropping entries whose tag or message is null. It also logs
 * exceptions with a tag that names the place where the throwable was created.
 */
package com.sollato.earnmoney.logging;

import android.util.Log;

public class LogHelper {

    /**
     * These static fields are shared by all callers; logException is synchronized so that threads
     * logging at once do not mix up the tags.
     */
    private static String callerClassName;
    private static String callerSimpleName;
    private static String callerMethodName;
    private static int callerLineNumber;

    public static void logDebug(String tag, String message) {
        if (message != null && tag != null) {
            Log.d(tag, message);
        }
    }

    public static synchronized void logException(Throwable throwable) {
        recordCaller(throwable);
        // The tag reads like Worker.run():42. lastIndexOf finds the final dot in
        // com.example.Worker and substring keeps Worker. A class name with no dot gives -1 + 1 =
        // 0, which keeps the whole name.
        Log.e(callerSimpleName + '.' + callerMethodName + "():" + callerLineNumber,
                throwable.getMessage(), throwable);
    }

    public static void logInfo(String tag, String message) {
        if (message != null && tag != null) {
            Log.i(tag, message);
        }
    }

    private static void recordCaller(Throwable throwable) {
        // Only frame 0, the point where the throwable was created, is used. An empty stack trace
        // makes this index throw ArrayIndexOutOfBoundsException, and a null throwable throws
        // NullPointerException.
        callerClassName = throwable.getStackTrace()[0].getClassName();
        callerSimpleName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        callerMethodName = throwable.getStackTrace()[0].getMethodName();
        callerLineNumber = throwable.getStackTrace()[0].getLineNumber();
    }
}
