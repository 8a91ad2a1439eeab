/*
 * Checks BaseCallback's retry rules without a network. Counting records how the callback ends, and
 * failures are fed in by hand. With a resend listener, a failure schedules a delayed resend; three
 * resends that fail again end in a single error. Without a listener a failure ends at once, and a
 * success is never resent. Resends are delayed on the main looper's clock, so the tests advance
 * that clock as well as real time.
 */
package net.lormedor.magiccash.restapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    /**
     * Both error hooks add to errors, so the test sees one error whichever path the callback ends
     * on.
     */
    static class Counting extends BaseCallback<String> {
        volatile int errors;
        volatile int successes;
        volatile int finishes;

        protected void onFinishWithSuccess(String result) { successes++; }
        protected void onResponseError(RetrofitError error) { errors++; }
        protected void onFinishWithError(String result) { errors++; }
        protected void onFinish() { finishes++; super.onFinish(); }
        /**
         * Exposes the callback's protected hasFinished flag to the tests.
         */
        boolean finished() { return hasFinished; }
    }

    private static final RetrofitError FAILURE =
            RetrofitError.networkError("http://api.rewards.example/login_home", new IOException("refused"));

    private static void waitUntilFinished(Counting callback) throws InterruptedException {
        // the resend is delayed on the device's clock, which runs as the main looper idles
        for (int i = 0; i < 500 && !callback.finished(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void aFailedCallIsResentThreeTimesThenEndsWithTheError() throws Exception {
        final Counting callback = new Counting();
        final int[] resends = new int[1];
        // Each resend fails again, so the callback keeps resending until its limit of three.
        callback.setOnResendListener(() -> {
            resends[0]++;
            callback.failure(FAILURE);
        });
        callback.failure(FAILURE);
        waitUntilFinished(callback);
        assertEquals(3, resends[0]);
        assertEquals(1, callback.errors);
    }

    @Test
    public void withoutResendAFailureEndsAtOnceAndASuccessIsNotResent() throws Exception {
        Counting failing = new Counting();
        // With no resend listener the failure ends the callback synchronously, with no looper time
        // needed.
        failing.failure(FAILURE);
        assertEquals(true, failing.finished());
        assertEquals(1, failing.errors);

        Counting succeeding = new Counting();
        final int[] resends = new int[1];
        succeeding.setOnResendListener(() -> resends[0]++);
        succeeding.success("ok", null);
        // 100 ms of device time would run any delayed resend, so zero resends shows a success
        // schedules none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        assertEquals(1, succeeding.successes);
        assertEquals(0, succeeding.errors);
        assertEquals(1, succeeding.finishes);
        assertEquals(0, resends[0]);
    }
}
