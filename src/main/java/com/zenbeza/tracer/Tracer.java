/*
 * Every log call funnels into println, which writes the line to logcat and then passes the same
 * priority, tag and text to the listener that init stored, if there is one. The Throwable variants
 * turn the exception into its stack-trace text first, so listeners only ever receive strings.
 */
package com.zenbeza.tracer;

import android.content.Context;
import android.util.Log;

/**
 * The application log: every line goes to logcat and, once {@link #init} has been called, also to the log frame
 * listener (the debug-mode log writer).
 */
public class Tracer {

    /** Receives every log line written after {@link #init}. */
    public interface ILogFrameListener {
        void onLogFrame(int priority, String tag, String msg);
    }

    /**
     * This is static, so one listener serves the whole process. A later init replaces it, and
     * passing null stops the forwarding.
     */
    private static ILogFrameListener sListener;

    public static void init(Context context, ILogFrameListener listener) {
        sListener = listener;
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void debugException(Throwable e) {
        debugException(e, "Tracer");
    }

    public static void debugException(Throwable e, String tag) {
        println(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    private static void println(int priority, String tag, String msg) {
        // A null message becomes the text "null", so logcat and the listener always get a non-null
        // string.
        if (msg == null) {
            msg = "null";
        }
        Log.println(priority, tag, msg);
        // The field is read once into a local, so a concurrent init cannot swap the listener
        // between the null check and the call.
        ILogFrameListener listener = sListener;
        if (listener != null) {
            listener.onLogFrame(priority, tag, msg);
        }
    }
}
