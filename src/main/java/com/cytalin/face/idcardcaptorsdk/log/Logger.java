/*
 * Wraps android.util.Log behind global static switches: loggingEnabled silences everything, and
 * logLevel sets the lowest level that still prints. Each method returns Log's result, or 0 when
 * the message is suppressed. The tag comes from tagOf. error also prefixes the message with the
 * thread, file, line and method of the first stack frame whose class name ends with that tag.
 */
package com.cytalin.face.idcardcaptorsdk.log;

import android.util.Log;

public class Logger {
    public static boolean loggingEnabled = true;
    public static boolean verboseEnabled = false;
    public static boolean traceEnabled = false;
    /**
     * Log.VERBOSE is the lowest Android level, so with this default every method below passes its
     * level check.
     */
    public static int logLevel = Log.VERBOSE;

    public static int error(Object object, String message, Throwable tr) {
        // error prints only while logLevel is 4 or lower, so raising logLevel above 4 silences
        // errors as well.
        if (loggingEnabled && logLevel <= 4) {
            String tag = tagOf(object);
            String fullMsg = callerInfo(tag) + message;
            return Log.e(tag, fullMsg, tr);
        } else {
            return 0;
        }
    }

    /** Debug, info and warn log at their own Log level or above, under the same switches. */
    public static int debug(Object object, String message) {
        return loggingEnabled && logLevel <= Log.DEBUG ? Log.d(tagOf(object), message) : 0;
    }

    public static int info(Object object, String message) {
        return loggingEnabled && logLevel <= Log.INFO ? Log.i(tagOf(object), message) : 0;
    }

    public static int warn(Object object, String message) {
        return loggingEnabled && logLevel <= Log.WARN ? Log.w(tagOf(object), message) : 0;
    }

    public static int log(Object object, String message) {
        return info(object, message);
    }

    public static int logException(Object object, String message, Throwable tr) {
        return error(object, message, tr);
    }

    /**
     * null gives "Utility", a String is used as the tag itself, and any other object gives its
     * class's simple name.
     */
    public static String tagOf(Object obj) {
        if (obj == null) {
            return "Utility";
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        return obj.getClass().getSimpleName();
    }

    private static String callerInfo(String packageName) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement s : stackTraceElements) {
                // Native frames and frames of Thread itself, such as getStackTrace, are skipped.
                // For example, tag "FrameBuffer" matches a frame in
                // com.cytalin...capture.FrameBuffer and yields "[thread][FrameBuffer.java:86][put]
                // ". With no match the prefix is empty.
                if (!s.isNativeMethod() &&
                        !s.getClassName().equals(Thread.class.getName()) &&
                        s.getClassName().endsWith(packageName)) {
                    return "[" + Thread.currentThread().getName() + "]"
                            + "[" + s.getFileName() + ":" + s.getLineNumber() + "]"
                            + "[" + s.getMethodName() + "] ";
                }
            }
        }
        return "";
    }
}
