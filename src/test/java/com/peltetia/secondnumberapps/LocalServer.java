/*
 * Test helper that points Retrofit at a MockWebServer with Gson parsing and runs its callbacks on
 * the Robolectric main looper, counting each finished callback in delivered. Tests wait on that
 * counter, or on other conditions, with idleUntil.
 */
package com.peltetia.secondnumberapps;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * A Retrofit instance on a local MockWebServer that delivers its callbacks on the main thread, as
 * Retrofit does on a device.
 */
public final class LocalServer {
    public static final AtomicInteger delivered = new AtomicInteger();

    public static Retrofit retrofit(MockWebServer server) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Reset for every new instance, so a test waiting for delivered > 0 waits for that
        // instance's first callback.
        delivered.set(0);
        return new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> main.post(() -> {
                    command.run();
                    // Counted after the callback has run, so a higher count means its effects are
                    // already in place.
                    delivered.incrementAndGet();
                }))
                .build();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 milliseconds. On timeout it returns without failing, leaving
        // the caller's assertions to catch it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs any work posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
