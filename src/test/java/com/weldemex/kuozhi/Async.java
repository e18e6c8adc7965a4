/*
 * Polling helpers for Robolectric tests whose results arrive on the main looper. waitFor drains
 * the looper and checks a condition until it holds, and settle is a fixed 500 ms of that draining.
 * await subscribes to an Observable and waits until it has emitted a value or an error.
 */
package com.weldemex.kuozhi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * The app delivers results on the main looper, which Robolectric runs only when told to.
 */
public final class Async {

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining before each check lets queued deliveries run first; the 10 ms sleep gives
            // background threads time to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // After 10 s, fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets any call in flight finish, for checking that nothing happened. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static <T> T await(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Values and errors share one slot, so a Throwable becomes an AssertionError, and an
        // Observable that only completes or emits null waits out the full timeout.
        observable.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }
}
