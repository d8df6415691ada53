package com.mirino.h5game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import gamebox.GameboxServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the gamebox stand-in and points the app's HTTP client at it; counts the calls made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected GameboxServer server;
    protected final AtomicInteger calls = new AtomicInteger();

    @Before public void startServer() throws IOException {
        server = new GameboxServer();
        OkGo.getInstance().setOkHttpClient(server.client().newBuilder()
                .eventListener(new EventListener() {
                    @Override public void callEnd(Call call) {
                        calls.incrementAndGet();
                    }

                    @Override public void callFailed(Call call, IOException e) {
                        calls.incrementAndGet();
                    }
                }).build());
    }

    @After public void stopServer() {
        // Lets the views' last posts run, such as the one that takes clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Lets the background work and the main looper run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }
}
