/*
 * Posts to the shared RxBus singleton before, during and after one subscription to BusEvent
 * objects filtered to code 15. Only the event posted while subscribed with that code may arrive.
 * So earlier posts are not replayed, later ones are not delivered, and the plain string is dropped
 * by the class passed to toObservable. It runs without Robolectric.
 */
package com.landatro.mvplib.rx.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    @Test
    public void subscribersReceiveEventsPostedWhileTheyListenAndPickThemByCode() {
        List<String> payResults = new ArrayList<>();
        RxBus.getInstance().post(new BusEvent(15, "before anyone listens"));
        Disposable subscription = RxBus.getInstance().toObservable(BusEvent.class)
                .filter(event -> event.getCode() == 15)
                .subscribe(event -> payResults.add(event.getMessage()));

        RxBus.getInstance().post("not a bus event");
        RxBus.getInstance().post(new BusEvent(10, "{\"payTy\":\"other\"}"));
        RxBus.getInstance().post(new BusEvent(15, "{\"errCode\":0}"));
        subscription.dispose();
        RxBus.getInstance().post(new BusEvent(15, "after leaving"));

        assertEquals(1, payResults.size());
        assertEquals("{\"errCode\":0}", payResults.get(0));
    }
}
