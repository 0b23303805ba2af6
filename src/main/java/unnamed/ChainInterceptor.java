/*
 * Request-chain step with two behaviours picked by kind. Kind 0 opens a connection for the call,
 * builds an exchange and passes the request on through a copy of the chain. Any other kind adds an
 * Accept-Encoding header and decodes br, gzip or zstd response bodies. Both read the request and
 * the call from the chain they receive. Kind 0 also checks flags on the call under the call's lock
 * and sets them afterwards.
 */
package unnamed;

import com.squareup.zstd.okio.OkioZstd;

import java.io.IOException;
import java.util.Locale;

public final class ChainInterceptor implements n41 {
    public final int kind;

    /**
     * Shared instances; constructing with any kind other than 0 gives the same behaviour as
     * DECODE_INTERCEPTOR.
     */
    public static final ChainInterceptor CONNECT_INTERCEPTOR = new ChainInterceptor(0);
    public static final ChainInterceptor DECODE_INTERCEPTOR = new ChainInterceptor(1);

    public ChainInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final vm2 a(wi2 chain) {
        vm2 result = null;
        switch (this.kind) {
            case 0: {
                ri2 call = chain.b;
                // Requires s set and both r and q clear, reporting released when s is clear and
                // Check failed. otherwise; r and q are set further down, so a second pass over the
                // same call fails here.
                synchronized (call) {
                    if (call.s) {
                        if (!call.r) {
                            if (call.q) {
                                throw new IllegalStateException("Check failed.");
                            }
                        } else {
                            throw new IllegalStateException("Check failed.");
                        }
                    } else {
                        throw new IllegalStateException("released");
                    }
                }
                tg0 finder = call.m;
                // getClass() only forces a NullPointerException if finder or client is null.
                finder.getClass();
                ex1 client = call.w;
                client.getClass();
                sg0 connection;
                try {
                    // The last argument is true for any method other than GET.
                    connection = finder.a(chain.g, chain.h, chain.i, client.n, !Checks.areEqual(chain.f.l, "GET")).j(client, chain);
                } catch (ko2 e) {
                    finder.b(e.i);
                    throw e;
                } catch (IOException e2) {
                    finder.b(e2);
                    throw new ko2(e2);
                }
                ps2 exchange = new ps2(call, finder, connection);
                call.p = exchange;
                call.u = exchange;
                // Set only after the exchange is stored on the call, under the same lock the
                // checks above used.
                synchronized (call) {
                    call.q = true;
                    call.r = true;
                }
                // When t is set, go0.d is called instead of sending the request, and null is
                // returned if that call returns.
                if (!call.t) {
                    result = wi2.a(chain, 0, exchange, null, 61).b(chain.f);
                } else {
                    go0.d("Canceled");
                }
                return result;
            }
            default: {
                s8 request = chain.f;
                // An Accept-Encoding header supplied by the caller is kept as is, yet decoding
                // below still runs whenever the response names a supported encoding.
                if (request.m.c("Accept-Encoding") == null) {
                    t20 builder = request.x();
                    builder.f("Accept-Encoding", "zstd, br, gzip");
                    request = builder.b();
                }
                vm2 response = chain.b(request);
                if (rz0.a(response)) {
                    wm2 body = response.p;
                    if (body != null) {
                        String encoding = response.o.c("Content-Encoding");
                        if (encoding != null) {
                            // Locale.ROOT keeps the match independent of the device locale, so
                            // GZIP matches gzip everywhere.
                            String lowerCase = encoding.toLowerCase(Locale.ROOT);
                            ni2 decoded;
                            // Only the encodings named in Accept-Encoding are decoded; others pass through
                            switch (lowerCase) {
                                case "br":
                                    xc brotli = v10.K(new jk(body.t().i()));
                                    decoded = new ni2(brotli);
                                    break;
                                case "gzip":
                                    rx0 gzip = new rx0(body.t());
                                    decoded = new ni2(gzip);
                                    break;
                                case "zstd":
                                    okio.Source zstdDecompress = OkioZstd.zstdDecompress(body.t());
                                    decoded = new ni2(zstdDecompress);
                                    break;
                                default:
                                    return response;
                            }
                            um2 responseBuilder = response.l();
                            // The decoded stream no longer matches these headers, so both are
                            // dropped and the new body gets length -1 while keeping the original
                            // media type.
                            responseBuilder.f.f("Content-Encoding");
                            responseBuilder.f.f("Content-Length");
                            do1 mediaType = body.s();
                            responseBuilder.g = new xi2(decoded, mediaType, -1L);
                            response = responseBuilder.a();
                        }
                    }
                }
                return response;
            }
        }
    }
}
