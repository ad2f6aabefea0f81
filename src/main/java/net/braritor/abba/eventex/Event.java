package net.braritor.abba.eventex;

import java.util.Vector;

/**
 * Listeners subscribe under a key, or under null for every key. A publish calls them in the
 * caller's thread, over a copy of the list so they can unsubscribe while called.
 */
public class Event {

    private final Vector keys = new Vector();
    private final Vector listeners = new Vector();

    public synchronized void subscribe(String key, EventListener listener) {
        keys.addElement(key);
        listeners.addElement(listener);
    }

    public synchronized void unsubscribe(EventListener listener) {
        for (int i=listeners.size()-1;i>=0;i--) {
            if (listeners.elementAt(i)==listener) {
                keys.removeElementAt(i);
                listeners.removeElementAt(i);
            }
        }
    }

    public void publish(String key, Object message, Object rt) {
        Vector called = new Vector();
        synchronized (this) {
            for (int i=0;i<listeners.size();i++) {
                Object k = keys.elementAt(i);
                if (k==null || k.equals(key)) {
                    called.addElement(listeners.elementAt(i));
                }
            }
        }
        for (int i=0;i<called.size();i++) {
            ((EventListener)called.elementAt(i)).eventReceived(this, message, rt);
        }
    }
}
