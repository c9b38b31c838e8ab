package com.landatro.mobilemrb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for the stand-in server's answers to reach the main thread. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main thread's queue until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
