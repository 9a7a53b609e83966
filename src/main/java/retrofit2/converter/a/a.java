/*
 * Request-body converter that turns any value into a text/plain UTF-8 body via String.valueOf, so
 * 42 becomes "42"; a is its shared instance.
 */
package retrofit2.converter.a;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class a<T> implements Converter<T, RequestBody> {
    static final a<Object> a = new a<>();
    private static final MediaType b = MediaType.parse("text/plain; charset=UTF-8");

    private a() {
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(b, String.valueOf(value));
    }
}
