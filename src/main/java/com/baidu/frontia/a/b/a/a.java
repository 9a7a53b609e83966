/*
 * Static logging helpers that join a tag and a message and send them either to a java.util.logging
 * Logger or to android.util.Log. Field a turns all output on or off. When b is true and c is set,
 * output goes to c; otherwise only d and e fall back to Log, and a, b and c write nothing.
 */
package com.baidu.frontia.a.b.a;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class a {
    private static boolean a = true;
    private static boolean b = false;
    private static Logger c;

    /**
     * Renders the full stack trace as a string by printing it to a PrintWriter over a
     * StringWriter; a null throwable yields an empty string.
     */
    public static String a(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            return sw.toString();
        }
    }

    public static void a(String classname, String msg) {
        if (a) {
            if (b && c != null) {
                c.log(Level.INFO, classname + ": " + msg);
            }
        }
    }

    public static void a(String classname, String msg, Throwable th) {
        // Logs at error level through e. The message always ends with a newline, so e's
        // empty-message check never skips it.
        e(classname, msg + "\n" + a(th));
    }

    public static void b(String classname, String msg) {
        if (a) {
            if (b && c != null) {
                c.log(Level.INFO, classname + ": " + msg);
            }
        }
    }

    public static void c(String classname, String msg) {
        if (a) {
            if (b && c != null) {
                c.log(Level.INFO, classname + ": " + msg);
            }
        }
    }

    public static void d(String classname, String msg) {
        if (a) {
            if (b && c != null) {
                c.log(Level.WARNING, classname + ": " + msg);
            } else {
                Log.w(classname, msg);
            }
        }
    }

    public static void e(String classname, String msg) {
        if (a) {
            if (b && c != null) {
                c.log(Level.SEVERE, classname + ": " + msg);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    Log.e(classname, msg);
                }
            }
        }
    }

}
