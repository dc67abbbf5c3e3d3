/*
 * Static registry of listeners by event name; dispatchEvent calls them synchronously on the
 * caller's thread, in registration order.
 */
package com.obtalor.sdk.base.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GEventsDispatcher {

    private static final Map<String, List<GEvents>> sEvents = new ConcurrentHashMap<String, List<GEvents>>();

    public static void registerEvents(String eventName, GEvents events) {
        // computeIfAbsent creates each list once even under concurrent registration; registering
        // the same listener twice makes it fire twice.
        sEvents.computeIfAbsent(eventName, key -> new CopyOnWriteArrayList<GEvents>()).add(events);
    }

    public static void removeEvents(String eventName, GEvents events) {
        List<GEvents> list = sEvents.get(eventName);
        if (list != null)
            list.remove(events);
    }

    public static void dispatchEvent(String eventName, JSONObject params) {
        List<GEvents> list = sEvents.get(eventName);
        if (list == null)
            return;
        // The copy-on-write list lets a listener unregister during dispatch without breaking this
        // loop.
        for (GEvents events : list) {
            events.onEvent(eventName, params);
        }
    }
}
