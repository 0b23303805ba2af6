// Stands in for OkHttp's RealInterceptorChain: hands the request to the interceptor at index.
package unnamed;

import java.util.List;

public final class wi2 {
    public final ri2 b;
    public final List<n41> interceptors;
    public final int index;
    public final ps2 exchange;
    public final s8 f;
    public final int g;
    public final int h;
    public final int i;

    public wi2(ri2 call, List<n41> interceptors, int index, ps2 exchange, s8 request, int connectTimeout, int readTimeout, int writeTimeout) {
        this.b = call;
        this.interceptors = interceptors;
        this.index = index;
        this.exchange = exchange;
        this.f = request;
        this.g = connectTimeout;
        this.h = readTimeout;
        this.i = writeTimeout;
    }

    /** copy$default: mask bits 1, 2, 4 keep this chain's index, exchange, request (8, 16, 32: timeouts, always kept). */
    public static wi2 a(wi2 chain, int index, ps2 exchange, s8 request, int mask) {
        return new wi2(chain.b, chain.interceptors, (mask & 1) != 0 ? chain.index : index, (mask & 2) != 0 ? chain.exchange : exchange,
                (mask & 4) != 0 ? chain.f : request, chain.g, chain.h, chain.i);
    }

    /** proceed */
    public vm2 b(s8 request) {
        // Unlike OkHttp's proceed, nothing checks that network interceptors call proceed exactly
        // once or that a non-null response with a body comes back.
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor left");
        }
        return interceptors.get(index).a(new wi2(b, interceptors, index + 1, exchange, request, g, h, i));
    }
}
