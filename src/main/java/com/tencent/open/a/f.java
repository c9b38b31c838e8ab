/*
 * Keeps a single logger that sends each message at a numbered priority to e.a and, when
 * d.a_2.a(c.b, priority) allows it, to the instance's a_2 as well. That a_2 wraps the b_2 in c_3,
 * which is built once at class load around the directory that c() picks. The first message after
 * an instance is created is preceded by a version line at priority 32. b() tears the instance down
 * through d(), and the next a() builds a fresh one, which writes the version line again.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f {

    /**
     * Singleton; b() sets it back to null.
     */
    public static volatile f a = null;
    /**
     * Per-instance writer around c_3; d() sets it to null, after which a(int, ...) drops every
     * message.
     */
    protected a_2 b;

    // set when the instance is created, cleared once the version header has been written
    private static volatile boolean d_3 = false;

    static {
        // Runs once at class load, so the directory from c() is fixed for the process, and every
        // rebuilt instance shares this c_3.
        int maxFileCount = c.m;
        long maxFileSize = c.n;
        File file = c();
        c_3 =
                new b_2(file, maxFileCount, c.g,
                        c.h, c.c, c.i,
                        10, c.e, maxFileSize);
    }
    protected static final b_2 c_3;

    /**
     * Double-checked lazy creation; the field is volatile, so the outer null check only sees a
     * fully constructed instance.
     */
    public static f a() {
        if (a == null) {
            synchronized (f.class) {
                if (a == null) {
                    a = new f();
                    // Set only when a new instance is built, so an instance recreated after b()
                    // writes the version line again.
                    d_3 = true;
                }
            }
        }

        return a;
    }


    private f() {
        b = new a_2(c_3);
    }


    protected void a(int priority, String tag, String msg, Throwable tr) {
        if (d_3) {
            String version = com.tencent.open.utils.e.b();
            // With an empty version the flag stays set, and the next call tries again.
            if (!TextUtils.isEmpty(version)) {
                version = version + " SDK_VERSION:3.3.3.lite";
                if (b == null) {
                    // Returns before e.a gets the message, so nothing is logged for this call.
                    return;
                }
                e.a.b(32, Thread.currentThread(),
                        System.currentTimeMillis(), "openSDK_LOG", version, null);

                b.b(32, Thread.currentThread(), System.currentTimeMillis(),
                        "openSDK_LOG", version, null);
                d_3 = false;
            }
        }
        e.a.b(priority, Thread.currentThread(), System.currentTimeMillis(), tag, msg,
                tr);

        // e.a gets every message that reaches this point, but b gets only those that pass this
        // check.
        if (d.a_2.a(c.b, priority)) {
            if (b == null) {
                return;
            }
            b.b(priority, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }


    /**
     * The wrappers use priorities 1, 2, 4, 8 and 16; the Throwable overloads share 2 and 16.
     */
    public static final void a(String tag, String msg) {
        a().a(1, tag, msg, null);
    }

    public static final void b(String tag, String msg) {
        a().a(2, tag, msg, null);
    }

    public static final void a(String tag, String msg, Throwable tr) {
        a().a(2, tag, msg, tr);
    }

    public static final void c(String tag, String msg) {
        a().a(4, tag, msg, null);
    }

    public static final void d(String tag, String msg) {
        a().a(8, tag, msg, null);
    }

    public static final void e(String tag, String msg) {
        a().a(16, tag, msg, null);
    }

    public static final void b(String tag, String msg, Throwable tr) {
        a().a(16, tag, msg, tr);
    }

    public static void b() {
        synchronized (f.class) {
            // With no instance, a() first creates one (setting the flag) and then tears it down.
            a().d();
            if (a != null) {
                a = null;
            }
        }
    }

    // picks external storage or the app directory as the log location
    protected static File c() {
        File f;
        String fileName = c.d;
        boolean ifExternal = false;

        // External storage is used only when d.b_2.b() returns non-null and its c() exceeds c.f;
        // any Throwable falls back to the app directory.
        try {
            d.c bInfo = d.b_2.b();

            if (bInfo != null) {
                if (bInfo.c() > c.f) {
                    ifExternal = true;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ifExternal) {
            f = new File(Environment.getExternalStorageDirectory(), fileName);
        } else {
            f = new File(com.tencent.open.utils.e.c(), fileName);
        }
        return f;
    }

    /**
     * Calls a() then b() on the writer and drops it; further calls do nothing.
     */
    protected void d() {
        if (b != null) {
            b.a();
            b.b();
            b = null;
        }
    }
}
