/*
 * An OkHttp interceptor that adds the JSON Accept header to every request of its client.
 */
package app.sticker.export.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Asks the pack server for JSON. */
public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any Accept value the request already carried, and the rebuilt copy goes
        // on down the chain.
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
