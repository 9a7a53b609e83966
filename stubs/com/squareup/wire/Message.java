// Stand-in for the Wire 1.x protobuf runtime variant that the app's message classes use
// (dalberen.pb, mystock.pb, briridor.pb, client, common); written from its callers.
package com.squareup.wire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base class of the generated protobuf messages. A message is immutable; its public final fields
 * carry {@link ProtoField} annotations, from which encoding, equality and toString are derived.
 */
public abstract class Message implements Serializable {

    private static final long serialVersionUID = 0L;

    /** Protobuf scalar and composite types of a field. */
    public enum Datatype {
        INT32, INT64, UINT32, UINT64, SINT32, SINT64, BOOL, ENUM, STRING, BYTES, MESSAGE,
        FIXED32, SFIXED32, FIXED64, SFIXED64, FLOAT, DOUBLE
    }

    /** Protobuf field labels; PACKED is a repeated scalar written as one length-delimited run. */
    public enum Label {
        REQUIRED, OPTIONAL, REPEATED, PACKED;

        public boolean isRepeated() {
            return this == REPEATED || this == PACKED;
        }

        public boolean isPacked() {
            return this == PACKED;
        }
    }

    protected Message(Builder<?> builder) {
    }

    /** A null list gives the shared empty list; any other list an unmodifiable copy of it. */
    protected static <T> List<T> immutableCopyOf(List<T> source) {
        if (source == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<T>(source));
    }

    /** A modifiable copy of the list, or null for null. */
    protected static <T> List<T> copyOf(List<T> source) {
        return source == null ? null : new ArrayList<T>(source);
    }

    /** The protobuf encoding of this message; null fields are left out. */
    public byte[] toByteArray() {
        return WireCodec.encode(this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        for (WireCodec.FieldInfo info : WireCodec.fields(getClass())) {
            if (!Arrays.deepEquals(new Object[] {info.get(this)},
                    new Object[] {info.get(other)})) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (WireCodec.FieldInfo info : WireCodec.fields(getClass())) {
            result = result * 37 + Arrays.deepHashCode(new Object[] {info.get(this)});
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
        String sep = "";
        for (WireCodec.FieldInfo info : WireCodec.fields(getClass())) {
            Object value = info.get(this);
            if (value != null) {
                sb.append(sep).append(info.name).append('=');
                sb.append(value instanceof byte[] ? Arrays.toString((byte[]) value) : value);
                sep = ", ";
            }
        }
        return sb.append('}').toString();
    }

    /**
     * Mutable builder of a message: its public fields have the same names as the message's
     * fields. {@code build(boolean)} is written by each message; the runtime's decoder calls
     * {@code build(true)}.
     */
    public abstract static class Builder<T extends Message> {

        public Builder() {
        }

        /** The message's own Builder(T) copies the fields; a null message leaves it empty. */
        public Builder(Message message) {
        }

        public abstract T build(boolean checked);

        /**
         * Throws IllegalStateException naming every REQUIRED field of the message that is null in
         * this builder.
         */
        protected void checkRequiredFields() {
            List<String> missing = WireCodec.missingRequiredFields(this);
            if (!missing.isEmpty()) {
                StringBuilder sb = new StringBuilder("Required field");
                if (missing.size() > 1) {
                    sb.append('s');
                }
                sb.append(" not set:");
                for (String name : missing) {
                    sb.append("\n  ").append(name);
                }
                throw new IllegalStateException(sb.toString());
            }
        }
    }
}
