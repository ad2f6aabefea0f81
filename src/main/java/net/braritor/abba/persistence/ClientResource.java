/*
 * Holds a resource's bytes; each toStream call opens a new stream from the start, so the bytes can
 * be read more than once.
 */
package net.braritor.abba.persistence;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The bytes of a named resource.
 */
public class ClientResource {

    private final byte[] data;

    public ClientResource(byte[] data) {
        this.data = data;
    }

    public InputStream toStream() {
        return new ByteArrayInputStream(data);
    }
}
