// Stand-in for the Wire 1.x protobuf runtime variant that the app's message classes use
// (dalberen.pb, mystock.pb, briridor.pb, client, common); written from its callers.
package com.squareup.wire;

import java.io.IOException;

/** Entry point for decoding protobuf bytes into message objects. Instances hold no state. */
public final class Wire {

    public Wire() {
    }

    /**
     * Decodes {@code bytes} into a new {@code messageClass}. The decoded fields are set on the
     * message's nested {@code Builder}, which is then built with {@code build(true)}, so absent
     * fields read as the message's DEFAULT_ values and absent lists as empty lists. Unknown fields
     * and enum numbers without a constant are skipped. Malformed input, or a reply that lacks a
     * required field, raises an IOException.
     */
    public <M extends Message> M parseFrom(byte[] bytes, Class<M> messageClass) throws IOException {
        if (bytes == null) {
            throw new IOException("bytes == null");
        }
        if (messageClass == null) {
            throw new IOException("messageClass == null");
        }
        return WireCodec.decode(bytes, 0, bytes.length, messageClass);
    }
}
