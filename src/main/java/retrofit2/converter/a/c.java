/*
 * Retrofit converter factory for plain-text scalar bodies. Outgoing String, primitive and boxed
 * values all share the a.a request converter, and incoming bodies map to the matching converter
 * nested in b. Returning null for any other type lets Retrofit ask the next registered factory.
 */
package retrofit2.converter.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class c extends Converter.Factory {
    private c() {
    }

    /**
     * Each call creates a new factory; because the constructor is private, this is the only way to
     * obtain one.
     */
    public static c a() {
        return new c();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE || type == Short.class) {
            return a.a;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only String and the wrapper classes are matched here; a primitive class such as
        // Integer.TYPE falls through to null.
        if (type == String.class) {
            return b.i.a;
        }
        if (type == Boolean.class) {
            return b.a.a;
        }
        if (type == Byte.class) {
            return b.b_2.a;
        }
        if (type == Character.class) {
            return b.c.a;
        }
        if (type == Double.class) {
            return b.d.a;
        }
        if (type == Float.class) {
            return b.e.a;
        }
        if (type == Integer.class) {
            return b.f.a;
        }
        if (type == Long.class) {
            return b.g.a;
        }
        if (type == Short.class) {
            return b.h.a;
        }
        return null;
    }
}
