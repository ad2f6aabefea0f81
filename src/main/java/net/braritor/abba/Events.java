package net.braritor.abba;

import net.braritor.abba.eventex.Event;

/**
 * The application's events. Keys are resource names for both.
 */
public class Events {

    /** A resource arrived; the message is its ClientResource. */
    public static final Event CLIENT_RESOURCE = new Event();

    /** A resource is asked for; the message is its name. */
    public static final Event SERVER_GET_RESOURCE = new Event();
}
