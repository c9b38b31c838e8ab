package com.landatro.mobilemrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for the stand-in server's answers, and the texts a screen shows. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Runs the main thread's queue until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes the screen the only one of its task, as a page opened from a push message is. */
    public static void aloneInItsTask(Activity screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = screen.getComponentName();
        task.numActivities = 1;
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Holds back the first request whose path ends with {@code path} until the returned gate is released
     * with {@link #release}; {@code requests} counts the requests to that path.
     */
    public static Semaphore holdFirstRequest(String path, AtomicInteger requests) {
        Semaphore held = new Semaphore(0);
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(path) && requests.getAndIncrement() == 0) {
                held.acquireUninterruptibly();
            }
            return chain.proceed(chain.request());
        }).build());
        return held;
    }

    /** Lets a held request go, and runs the main thread's queue once its answer has come (at most five seconds). */
    public static void release(Semaphore held) throws InterruptedException {
        held.release();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
