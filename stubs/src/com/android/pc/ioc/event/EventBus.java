// Stand-in for the EventBus of the com.android.pc.ioc framework (not served by any registry): a
// default bus whose post() hands the event to nobody (nothing registers here).
package com.android.pc.ioc.event;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
