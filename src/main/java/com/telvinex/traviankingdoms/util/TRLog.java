/*
 * Static logging front that passes each message to RABLog at the matching level and, while a
 * shared static flag is on, also adds it to the Crashlytics log with a level prefix. Overloads
 * differ only in the first argument (none, an Object, a String tag or a Class), which goes to
 * RABLog alone; Crashlytics gets just the prefixed message text. Overloads that take a Throwable
 * also record it with recordException. The flag starts on, and turning it off affects every caller
 * while RABLog output continues.
 */
package com.telvinex.traviankingdoms.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evralin.log.RABLog;

public class TRLog {

    /**
     * Starts true, so Crashlytics gets entries from the first call until
     * setCrashlyticsEnabled(false) is called.
     */
    private static boolean mCrashlyticsEnabled = true;

    public static void d(String message) {
        RABLog.debug(message);
        // For example, d("loaded") writes "DEBUG:loaded" to the Crashlytics log.
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("DEBUG:" + message);
    }

    public static void e(String message) {
        RABLog.error(message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("ERROR:" + message);
    }

    public static void i(String message) {
        RABLog.info(message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("INFO:" + message);
    }

    public static void v(String message) {
        RABLog.verbose(message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("VERBOSE:" + message);
    }

    public static void w(String message) {
        RABLog.warn(message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("WARN:" + message);
    }

    /**
     * theObject is passed only to RABLog; the Crashlytics line holds just the prefix and the
     * message.
     */
    public static void d(Object theObject, String message) {
        RABLog.debug(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("DEBUG:" + message);
    }

    public static void e(Object theObject, String message) {
        RABLog.error(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("ERROR:" + message);
    }

    public static void i(Object theObject, String message) {
        RABLog.info(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("INFO:" + message);
    }

    /**
     * The tag reaches RABLog only; Crashlytics gets "VERBOSE:" plus the message.
     */
    public static void v(String TAG, String message) {
        RABLog.verbose(TAG, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("VERBOSE:" + message);
    }

    public static void w(Object theObject, String message) {
        RABLog.warn(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("WARN:" + message);
    }

    public static void d(String theObject, String message) {
        RABLog.debug(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("DEBUG:" + message);
    }

    public static void e(String theObject, String message) {
        RABLog.error(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("ERROR:" + message);
    }

    public static void i(String theObject, String message) {
        RABLog.info(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("INFO:" + message);
    }

    /**
     * Same pattern as above, with a Class as the first RABLog argument.
     */
    public static void v(Class<? extends Object> theObject, String message) {
        RABLog.verbose(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("VERBOSE:" + message);
    }

    public static void w(String theObject, String message) {
        RABLog.warn(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("WARN:" + message);
    }

    public static void d(Class<? extends Object> theObject, String message) {
        RABLog.debug(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("DEBUG:" + message);
    }

    public static void e(String theObject, Throwable throwable) {
        // Uses getMessage as the text, which can be null; a null throwable throws
        // NullPointerException here before anything is logged.
        RABLog.error(theObject, throwable.getMessage());
        if(mCrashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log("ERROR:" + throwable.getMessage());
            // Logged before recordException, so the ERROR line is written before the exception is
            // recorded.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public static void i(Class<? extends Object> theObject, String message) {
        RABLog.info(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("INFO:" + message);
    }

    public static void w(Class<? extends Object> theObject, String message) {
        RABLog.warn(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("WARN:" + message);
    }

    public static void e(Class<? extends Object> theObject, Throwable throwable) {
        RABLog.error(theObject, throwable.getMessage());
        if(mCrashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log("ERROR:" + throwable.getMessage());
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public static void e(Class<? extends Object> theObject, String message) {
        RABLog.error(theObject, message);
        if(mCrashlyticsEnabled) FirebaseCrashlytics.getInstance().log("ERROR:" + message);
    }

    public static void e(Class<? extends Object> theObject, String message, Throwable throwable) {
        // RABLog gets the message plus throwable.toString(); Crashlytics gets only the message
        // text and the recorded throwable.
        RABLog.error(theObject, message + " " + throwable.toString());
        if(mCrashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log("ERROR:" + message);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public static void e(String theObject, String message, Throwable throwable) {
        RABLog.error(theObject, message + " " + throwable.toString());
        if(mCrashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log("ERROR:" + message);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Reports the current state of the shared flag that every logging method checks.
     */
    public static boolean getCrashlyticsEnabled() {
        return mCrashlyticsEnabled;
    }

    /**
     * Switching this off stops only the Crashlytics calls; RABLog is still called on every log
     * method.
     */
    public static void setCrashlyticsEnabled(boolean newState) {
        mCrashlyticsEnabled = newState;
    }
}
