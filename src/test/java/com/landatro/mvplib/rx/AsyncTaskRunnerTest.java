/*
 * Runs two AsyncTaskRunner jobs, one returning a value and one throwing an IOException. It records
 * which thread does the work and which delivers the value or the error, then checks that the work
 * ran off the main thread and both deliveries ran on it.
 */
package com.landatro.mvplib.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskRunnerTest {

    @Test
    public void workRunsOffTheMainThreadAndItsResultOrErrorArrivesOnIt() throws Exception {
        List<Object> received = new ArrayList<>();
        // One-element arrays let the lambdas store threads, since captured locals must be
        // effectively final.
        Thread[] worker = new Thread[1];
        Thread[] deliverer = new Thread[2];
        new AsyncTaskRunner<String>().runAsync(() -> {
            worker[0] = Thread.currentThread();
            return "3KB";
        }).subscribe(value -> {
            deliverer[0] = Thread.currentThread();
            received.add(value);
        });
        new AsyncTaskRunner<String>().runAsync(() -> {
            throw new IOException("disk full");
        }).subscribe(received::add, error -> {
            deliverer[1] = Thread.currentThread();
            received.add(error.getMessage());
        });

        // Polls up to 200 times at 10 ms each, about two seconds, idling the main looper every
        // round so results posted there get delivered. It stops early once both have arrived.
        for (int i = 0; i < 200 && received.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(2, received.size());
        // contains is used because the two jobs race and their order is not fixed.
        assertEquals(true, received.contains("3KB") && received.contains("disk full"));
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
        assertSame(Looper.getMainLooper().getThread(), deliverer[0]);
        assertSame(Looper.getMainLooper().getThread(), deliverer[1]);
    }
}
