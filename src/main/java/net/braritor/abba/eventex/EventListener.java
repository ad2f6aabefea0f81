/*
 * Callback interface that Event.publish invokes for each matching subscriber.
 */
package net.braritor.abba.eventex;

public interface EventListener {

    public void eventReceived(Event event, Object message, Object rt);

    public boolean isUiEvent(Event event, Object rt);
}
