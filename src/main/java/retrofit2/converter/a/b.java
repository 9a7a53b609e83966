/*
 * Groups shared response converters that read the entire response body as one string and parse it
 * into a scalar with the matching wrapper's valueOf method. Each nested class exposes an instance
 * through a static field named a, which the factory in c returns according to the declared
 * response type. Parsing failures in the numeric converters surface as NumberFormatException
 * rather than IOException.
 */
package retrofit2.converter.a;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class b {
    static final class h implements Converter<ResponseBody, Short> {
        static final h a = new h();

        @Override
        public Short convert(ResponseBody value) throws IOException {
            // Values outside the short range, such as "40000", fail to parse just like non-numeric
            // text.
            return Short.valueOf(value.string());
        }
    }

    static final class g implements Converter<ResponseBody, Long> {
        static final g a = new g();

        @Override
        public Long convert(ResponseBody value) throws IOException {
            return Long.valueOf(value.string());
        }
    }

    static final class f implements Converter<ResponseBody, Integer> {
        static final f a = new f();

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            return Integer.valueOf(value.string());
        }
    }

    static final class e implements Converter<ResponseBody, Float> {
        static final e a = new e();

        @Override
        public Float convert(ResponseBody value) throws IOException {
            return Float.valueOf(value.string());
        }
    }

    static final class d implements Converter<ResponseBody, Double> {
        static final d a = new d();

        @Override
        public Double convert(ResponseBody value) throws IOException {
            return Double.valueOf(value.string());
        }
    }

    static final class c implements Converter<ResponseBody, Character> {
        static final c a = new c();

        @Override
        public Character convert(ResponseBody value) throws IOException {
            String body = value.string();
            // A Character needs a body of exactly one character: "x" gives 'x', while "" or "xy"
            // raise an IOException reporting length 0 or 2.
            if (body.length() == 1) {
                return Character.valueOf(body.charAt(0));
            }
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }
    }

    static final class b_2 implements Converter<ResponseBody, Byte> {
        static final b_2 a = new b_2();

        @Override
        public Byte convert(ResponseBody value) throws IOException {
            // Byte accepts only -128 to 127, so a body of "200" is rejected.
            return Byte.valueOf(value.string());
        }
    }

    static final class a implements Converter<ResponseBody, Boolean> {
        static final a a = new a();

        @Override
        public Boolean convert(ResponseBody value) throws IOException {
            // Boolean.valueOf never throws: "true" in any letter case gives true, and every other
            // body, including "yes", gives false.
            return Boolean.valueOf(value.string());
        }
    }

    static final class i implements Converter<ResponseBody, String> {
        static final i a = new i();

        @Override
        public String convert(ResponseBody value) throws IOException {
            return value.string();
        }
    }
}
