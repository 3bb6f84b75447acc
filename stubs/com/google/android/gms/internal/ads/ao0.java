// Stand-in for Google Mobile Ads internals: a player's listener set; c queues an event, b delivers the queue.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ao0 {
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final ArrayList<Object[]> queued = new ArrayList<>();

    public void c(int eventId, Object event) {
        queued.add(new Object[]{eventId, event});
    }

    public void b() {
        ArrayList<Object[]> events = new ArrayList<>(queued);
        queued.clear();
        for (Object[] event : events) {
            for (Listener listener : listeners) {
                listener.onEvent((Integer) event[0], event[1]);
            }
        }
    }

    public interface Listener {
        void onEvent(int eventId, Object event);
    }
}
