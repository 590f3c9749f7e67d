/*
 * Wraps android.util.Log under many alias names. Methods that take a tag and message write
 * straight to Log at the level their body uses, and the trace family logs the current call stack
 * under the tag "Logger". Every method without arguments has an empty body, so calls such as
 * Logger.debug() across the SDK produce no output; only the tagged forms reach the log.
 */
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    /**
     * The Throwable is created but never thrown, only to capture the caller's stack;
     * getStackTraceString turns that stack into text, which is printed at the given priority.
     */
    private static void stackTrace(int priority) {
        Log.println(priority, TAG, Log.getStackTraceString(new Throwable()));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        Log.v(tag, msg, t);
    }

    /**
     * Despite its name, this overload logs a plain verbose line, not a stack.
     */
    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * d, debug, log and print with a tag and message are interchangeable; all of them log at debug
     * level.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Log.wtf reports a condition that should never happen, above error level.
     */
    public static void fatal(String tag, String msg) {
        Log.wtf(tag, msg);
    }

    public static void trace() {
        stackTrace(Log.VERBOSE);
    }

    public static void logTrace() {
        stackTrace(Log.VERBOSE);
    }

    public static void debugTrace() {
        stackTrace(Log.DEBUG);
    }

    public static void warnTrace() {
        stackTrace(Log.WARN);
    }

    public static void errorTrace() {
        stackTrace(Log.ERROR);
    }

    /**
     * This method and every one after it has an empty body and takes no message, so calling it has
     * no effect.
     */
    public static void v() {
    }

    public static void verbose() {
    }

    public static void d() {
    }

    public static void debug() {
    }

    public static void logDebug() {
    }

    public static void i() {
    }

    public static void info() {
    }

    public static void logInfo() {
    }

    public static void warn() {
    }

    public static void logWarn() {
    }

    public static void e() {
    }

    public static void error() {
    }

    public static void logError() {
    }

    public static void exception() {
    }

    public static void logException() {
    }

    public static void logCaught() {
    }

    public static void failure() {
    }

    public static void logFailure() {
    }

    public static void fault() {
    }

    public static void downloadFailure() {
    }

    public static void ioFailure() {
    }

    public static void writeFailed() {
    }

    public static void notFound() {
    }

    public static void logIgnoredCall() {
    }

    public static void logNotRegistered() {
    }

    public static void logSessionState() {
    }
}
