// Stand-in for the Wire 1.x protobuf runtime variant that the app's message classes use
// (dalberen.pb, mystock.pb, briridor.pb, client, common); written from its callers.
package com.squareup.wire;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The byte level of the runtime: the reflective field tables of the messages, and protobuf
 * encoding and decoding over them.
 */
final class WireCodec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int MAX_DEPTH = 100;

    private static final int WIRE_VARINT = 0;
    private static final int WIRE_FIXED64 = 1;
    private static final int WIRE_LENGTH = 2;
    private static final int WIRE_START_GROUP = 3;
    private static final int WIRE_END_GROUP = 4;
    private static final int WIRE_FIXED32 = 5;

    private static final Map<Class<?>, List<FieldInfo>> FIELDS =
            new ConcurrentHashMap<Class<?>, List<FieldInfo>>();
    private static final Map<Class<?>, BuilderInfo> BUILDERS =
            new ConcurrentHashMap<Class<?>, BuilderInfo>();
    private static final Map<Class<?>, Map<Integer, Object>> ENUMS =
            new ConcurrentHashMap<Class<?>, Map<Integer, Object>>();

    private WireCodec() {
    }

    // ---------------------------------------------------------------- field tables

    /** One @ProtoField field; elementType is the list's element type for repeated fields. */
    static final class FieldInfo {
        final int tag;
        final Message.Datatype type;
        final Message.Label label;
        final Field field;
        final String name;
        final Class<?> elementType;

        FieldInfo(ProtoField annotation, Field field) {
            this.tag = annotation.tag();
            this.type = annotation.type();
            this.label = annotation.label();
            this.field = field;
            this.name = field.getName();
            this.elementType = label.isRepeated() ? listElementType(field) : field.getType();
        }

        Object get(Object target) {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The @ProtoField fields of a class and its superclasses, ordered by tag. */
    static List<FieldInfo> fields(Class<?> type) {
        List<FieldInfo> result = FIELDS.get(type);
        if (result == null) {
            List<FieldInfo> list = new ArrayList<FieldInfo>();
            for (Class<?> c = type; c != null && c != Message.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ProtoField annotation = field.getAnnotation(ProtoField.class);
                    if (annotation != null && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        list.add(new FieldInfo(annotation, field));
                    }
                }
            }
            Collections.sort(list, new Comparator<FieldInfo>() {
                @Override
                public int compare(FieldInfo a, FieldInfo b) {
                    return a.tag < b.tag ? -1 : (a.tag == b.tag ? 0 : 1);
                }
            });
            result = Collections.unmodifiableList(list);
            FIELDS.put(type, result);
        }
        return result;
    }

    private static Class<?> listElementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1) {
                Type arg = args[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The message class T of a {@code Message.Builder<T>} subclass. */
    private static Class<?> messageClassOf(Class<?> builderClass) {
        for (Class<?> c = builderClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == Message.Builder.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return builderClass.getDeclaringClass();
    }

    /** Names of the REQUIRED message fields that are null in the builder. */
    static List<String> missingRequiredFields(Message.Builder<?> builder) {
        List<String> missing = new ArrayList<String>();
        Class<?> messageClass = messageClassOf(builder.getClass());
        if (messageClass == null) {
            return missing;
        }
        for (FieldInfo info : fields(messageClass)) {
            if (info.label != Message.Label.REQUIRED) {
                continue;
            }
            Field field = findField(builder.getClass(), info.name);
            try {
                if (field != null && field.get(builder) == null) {
                    missing.add(info.name);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return missing;
    }

    /** How a message class is rebuilt while decoding: its Builder and the builder's fields. */
    private static final class BuilderInfo {
        final List<FieldInfo> fields;
        final Map<Integer, Integer> indexByTag = new HashMap<Integer, Integer>();
        final Field[] builderFields;
        final Constructor<?> constructor;
        final Method build;

        BuilderInfo(Class<?> messageClass) {
            Class<?> builderClass = null;
            for (Class<?> c : messageClass.getDeclaredClasses()) {
                if (Message.Builder.class.isAssignableFrom(c)
                        && !Modifier.isAbstract(c.getModifiers())
                        && (builderClass == null || c.getSimpleName().equals("Builder"))) {
                    builderClass = c;
                }
            }
            if (builderClass == null) {
                throw new IllegalArgumentException("No Builder in " + messageClass.getName());
            }
            try {
                constructor = builderClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                build = builderClass.getMethod("build", boolean.class);
                build.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(builderClass.getName() + ": " + e, e);
            }
            fields = fields(messageClass);
            builderFields = new Field[fields.size()];
            for (int i = 0; i < builderFields.length; i++) {
                builderFields[i] = findField(builderClass, fields.get(i).name);
                indexByTag.put(fields.get(i).tag, i);
            }
        }
    }

    private static BuilderInfo builderInfo(Class<?> messageClass) {
        BuilderInfo info = BUILDERS.get(messageClass);
        if (info == null) {
            info = new BuilderInfo(messageClass);
            BUILDERS.put(messageClass, info);
        }
        return info;
    }

    private static Object enumConstant(Class<?> enumType, int value) {
        Map<Integer, Object> byValue = ENUMS.get(enumType);
        if (byValue == null) {
            byValue = new HashMap<Integer, Object>();
            Object[] constants = enumType.getEnumConstants();
            if (constants != null) {
                for (Object constant : constants) {
                    if (constant instanceof ProtoEnum) {
                        Integer key = ((ProtoEnum) constant).getValue();
                        if (!byValue.containsKey(key)) {
                            byValue.put(key, constant);
                        }
                    }
                }
            }
            ENUMS.put(enumType, byValue);
        }
        return byValue.get(value);
    }

    private static int wireType(Message.Datatype type) {
        switch (type) {
            case FIXED64:
            case SFIXED64:
            case DOUBLE:
                return WIRE_FIXED64;
            case FIXED32:
            case SFIXED32:
            case FLOAT:
                return WIRE_FIXED32;
            case STRING:
            case BYTES:
            case MESSAGE:
                return WIRE_LENGTH;
            default:
                return WIRE_VARINT;
        }
    }

    // ---------------------------------------------------------------- encoding

    static byte[] encode(Message message) {
        Output out = new Output();
        writeMessage(out, message);
        return out.toByteArray();
    }

    private static void writeMessage(Output out, Object message) {
        for (FieldInfo info : fields(message.getClass())) {
            Object value = info.get(message);
            if (value == null) {
                continue;
            }
            if (!info.label.isRepeated()) {
                out.writeTag(info.tag, wireType(info.type));
                writeValue(out, info.type, value);
                continue;
            }
            List<?> list = (List<?>) value;
            if (list.isEmpty()) {
                continue;
            }
            if (info.label.isPacked() && wireType(info.type) != WIRE_LENGTH) {
                Output run = new Output();
                for (Object element : list) {
                    if (element != null) {
                        writeValue(run, info.type, element);
                    }
                }
                out.writeTag(info.tag, WIRE_LENGTH);
                out.writeVarint(run.size());
                out.write(run.toByteArray());
            } else {
                for (Object element : list) {
                    if (element != null) {
                        out.writeTag(info.tag, wireType(info.type));
                        writeValue(out, info.type, element);
                    }
                }
            }
        }
    }

    private static void writeValue(Output out, Message.Datatype type, Object value) {
        switch (type) {
            case INT32:
                out.writeVarint(((Number) value).intValue());
                break;
            case UINT32:
                out.writeVarint(((Number) value).intValue() & 0xFFFFFFFFL);
                break;
            case SINT32: {
                int v = ((Number) value).intValue();
                out.writeVarint(((v << 1) ^ (v >> 31)) & 0xFFFFFFFFL);
                break;
            }
            case INT64:
            case UINT64:
                out.writeVarint(((Number) value).longValue());
                break;
            case SINT64: {
                long v = ((Number) value).longValue();
                out.writeVarint((v << 1) ^ (v >> 63));
                break;
            }
            case BOOL:
                out.writeVarint(((Boolean) value).booleanValue() ? 1 : 0);
                break;
            case ENUM:
                out.writeVarint(((ProtoEnum) value).getValue());
                break;
            case FIXED32:
            case SFIXED32:
                out.writeFixed32(((Number) value).intValue());
                break;
            case FLOAT:
                out.writeFixed32(Float.floatToIntBits(((Number) value).floatValue()));
                break;
            case FIXED64:
            case SFIXED64:
                out.writeFixed64(((Number) value).longValue());
                break;
            case DOUBLE:
                out.writeFixed64(Double.doubleToLongBits(((Number) value).doubleValue()));
                break;
            case STRING: {
                byte[] bytes = value.toString().getBytes(UTF_8);
                out.writeVarint(bytes.length);
                out.write(bytes);
                break;
            }
            case BYTES: {
                byte[] bytes = (byte[]) value;
                out.writeVarint(bytes.length);
                out.write(bytes);
                break;
            }
            case MESSAGE: {
                Output nested = new Output();
                writeMessage(nested, value);
                out.writeVarint(nested.size());
                out.write(nested.toByteArray());
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported type " + type);
        }
    }

    /** A growable byte buffer with the protobuf primitives. */
    private static final class Output {
        private byte[] buf = new byte[64];
        private int size;

        int size() {
            return size;
        }

        byte[] toByteArray() {
            return Arrays.copyOf(buf, size);
        }

        private void ensure(int extra) {
            if (size + extra > buf.length) {
                buf = Arrays.copyOf(buf, Math.max(buf.length * 2, size + extra));
            }
        }

        void write(byte[] bytes) {
            ensure(bytes.length);
            System.arraycopy(bytes, 0, buf, size, bytes.length);
            size += bytes.length;
        }

        void writeTag(int tag, int wireType) {
            writeVarint(((long) tag << 3 | wireType) & 0xFFFFFFFFL);
        }

        /** Writes the 64 bits of value as a varint; negative values take ten bytes. */
        void writeVarint(long value) {
            ensure(10);
            while ((value & ~0x7FL) != 0) {
                buf[size++] = (byte) ((value & 0x7F) | 0x80);
                value >>>= 7;
            }
            buf[size++] = (byte) value;
        }

        void writeFixed32(int value) {
            ensure(4);
            for (int i = 0; i < 4; i++) {
                buf[size++] = (byte) (value >>> (8 * i));
            }
        }

        void writeFixed64(long value) {
            ensure(8);
            for (int i = 0; i < 8; i++) {
                buf[size++] = (byte) (value >>> (8 * i));
            }
        }
    }

    // ---------------------------------------------------------------- decoding

    static <M extends Message> M decode(byte[] bytes, int offset, int length, Class<M> type)
            throws IOException {
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw new IOException("Bad range " + offset + "+" + length + " of " + bytes.length);
        }
        return readMessage(new Input(bytes, offset, offset + length), type, 0);
    }

    private static <M extends Message> M readMessage(Input in, Class<M> type, int depth)
            throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Messages nested too deeply");
        }
        BuilderInfo info;
        try {
            info = builderInfo(type);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        Object builder;
        try {
            builder = info.constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IOException("Cannot create builder of " + type.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot create builder of " + type.getName(), e);
        }
        List<?>[] lists = new List<?>[info.fields.size()];
        while (!in.atEnd()) {
            long key = in.readVarint();
            int tag = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (tag <= 0) {
                throw new IOException("Invalid tag " + tag);
            }
            Integer index = info.indexByTag.get(tag);
            Field target = index == null ? null : info.builderFields[index];
            if (target == null) {
                // An unknown tag is skipped and its bytes are dropped, so the decoded message
                // keeps no trace of it and toByteArray never writes it back; Wire 1.x instead
                // keeps such fields on the message as unknown fields and writes them out again
                // when encoding.
                in.skip(tag, wire);
                continue;
            }
            FieldInfo field = info.fields.get(index);
            int expected = wireType(field.type);
            if (field.label.isRepeated() && wire == WIRE_LENGTH && expected != WIRE_LENGTH) {
                Input run = in.slice(in.readLength());
                while (!run.atEnd()) {
                    add(lists, index, readValue(run, field, depth));
                }
            } else if (wire == expected) {
                Object value = readValue(in, field, depth);
                if (field.label.isRepeated()) {
                    add(lists, index, value);
                } else if (value != null) {
                    set(target, builder, value);
                }
            } else {
                in.skip(tag, wire);
            }
        }
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] != null) {
                set(info.builderFields[i], builder, lists[i]);
            }
        }
        try {
            return type.cast(info.build.invoke(builder, Boolean.TRUE));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw new IOException(type.getSimpleName() + ": " + cause.getMessage(), cause);
        } catch (IllegalAccessException e) {
            throw new IOException("Cannot build " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void add(List<?>[] lists, int index, Object value) {
        if (value == null) {
            return;
        }
        if (lists[index] == null) {
            lists[index] = new ArrayList<Object>();
        }
        ((List<Object>) lists[index]).add(value);
    }

    private static void set(Field field, Object builder, Object value) throws IOException {
        try {
            field.set(builder, coerce(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new IOException("Cannot set " + field.getName(), e);
        } catch (IllegalArgumentException e) {
            throw new IOException("Cannot set " + field.getName() + " to " + value, e);
        }
    }

    /** Fits a decoded number to the Java type that the field declares. */
    private static Object coerce(Object value, Class<?> target) {
        if (!(value instanceof Number) || target.isInstance(value)) {
            return value;
        }
        Number n = (Number) value;
        if (target == Integer.class || target == int.class) {
            return n.intValue();
        } else if (target == Long.class || target == long.class) {
            return n.longValue();
        } else if (target == Float.class || target == float.class) {
            return n.floatValue();
        } else if (target == Double.class || target == double.class) {
            return n.doubleValue();
        } else if (target == Short.class || target == short.class) {
            return n.shortValue();
        } else if (target == Byte.class || target == byte.class) {
            return n.byteValue();
        }
        return value;
    }

    /** One value of the field's type; null for an enum number that has no constant. */
    private static Object readValue(Input in, FieldInfo field, int depth) throws IOException {
        Object value;
        switch (field.type) {
            case INT32:
            case UINT32:
                value = (int) in.readVarint();
                break;
            case SINT32: {
                int v = (int) in.readVarint();
                value = (v >>> 1) ^ -(v & 1);
                break;
            }
            case INT64:
            case UINT64:
                value = in.readVarint();
                break;
            case SINT64: {
                long v = in.readVarint();
                value = (v >>> 1) ^ -(v & 1);
                break;
            }
            case BOOL:
                value = in.readVarint() != 0;
                break;
            case ENUM:
                // An enum number with no constant gives null here and the number is lost: a
                // repeated field leaves it out of its list, and a single field stays unset in the
                // builder. Wire 1.x keeps such a number on the message as an unknown varint field.
                return enumConstant(field.elementType, (int) in.readVarint());
            case FIXED32:
            case SFIXED32:
                value = in.readFixed32();
                break;
            case FLOAT:
                value = Float.intBitsToFloat(in.readFixed32());
                break;
            case FIXED64:
            case SFIXED64:
                value = in.readFixed64();
                break;
            case DOUBLE:
                value = Double.longBitsToDouble(in.readFixed64());
                break;
            case STRING:
                return new String(in.readBytes(in.readLength()), UTF_8);
            case BYTES:
                return in.readBytes(in.readLength());
            case MESSAGE:
                if (!Message.class.isAssignableFrom(field.elementType)) {
                    throw new IOException(field.name + " is not a message type");
                }
                return readMessage(in.slice(in.readLength()),
                        field.elementType.asSubclass(Message.class), depth + 1);
            default:
                throw new IOException("Unsupported type " + field.type);
        }
        return coerce(value, field.elementType);
    }

    /** A bounded reader over a byte array. */
    private static final class Input {
        private final byte[] buf;
        private int pos;
        private final int limit;

        Input(byte[] buf, int pos, int limit) {
            this.buf = buf;
            this.pos = pos;
            this.limit = limit;
        }

        boolean atEnd() {
            return pos >= limit;
        }

        private void require(int count) throws IOException {
            if (count < 0 || count > limit - pos) {
                throw new EOFException("Truncated message");
            }
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                require(1);
                byte b = buf[pos++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("Malformed varint");
        }

        int readFixed32() throws IOException {
            require(4);
            int result = 0;
            for (int i = 0; i < 4; i++) {
                result |= (buf[pos++] & 0xFF) << (8 * i);
            }
            return result;
        }

        long readFixed64() throws IOException {
            require(8);
            long result = 0;
            for (int i = 0; i < 8; i++) {
                result |= (long) (buf[pos++] & 0xFF) << (8 * i);
            }
            return result;
        }

        int readLength() throws IOException {
            long length = readVarint();
            if (length < 0 || length > limit - pos) {
                throw new EOFException("Truncated message");
            }
            return (int) length;
        }

        byte[] readBytes(int count) throws IOException {
            require(count);
            byte[] result = Arrays.copyOfRange(buf, pos, pos + count);
            pos += count;
            return result;
        }

        Input slice(int count) throws IOException {
            require(count);
            Input slice = new Input(buf, pos, pos + count);
            pos += count;
            return slice;
        }

        /** Skips the value of an unknown field, groups included. */
        void skip(int tag, int wireType) throws IOException {
            switch (wireType) {
                case WIRE_VARINT:
                    readVarint();
                    break;
                case WIRE_FIXED64:
                    require(8);
                    pos += 8;
                    break;
                case WIRE_LENGTH: {
                    int length = readLength();
                    pos += length;
                    break;
                }
                case WIRE_FIXED32:
                    require(4);
                    pos += 4;
                    break;
                case WIRE_START_GROUP:
                    while (true) {
                        if (atEnd()) {
                            throw new EOFException("Unterminated group " + tag);
                        }
                        long key = readVarint();
                        int innerTag = (int) (key >>> 3);
                        int innerWire = (int) (key & 7);
                        if (innerWire == WIRE_END_GROUP) {
                            if (innerTag != tag) {
                                throw new IOException("Mismatched end group " + innerTag);
                            }
                            break;
                        }
                        skip(innerTag, innerWire);
                    }
                    break;
                default:
                    throw new IOException("Unexpected wire type " + wireType + " for tag " + tag);
            }
        }
    }
}
