/*
 * Base for Retrofit callbacks that adds optional delayed resending. Subclasses implement
 * onFinishWithSuccess, while failure and success decide through canResend whether to schedule the
 * registered onResendListener after resendTimeInterval ms or to finish. Resending stays off until
 * enableResend or setOnResendListener is called, and the listener itself must repeat the request.
 * Errors that end without a resend are logged by onResponseError.
 */
package net.lormedor.magiccash.restapi;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import net.lormedor.magiccash.configuration.Settings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseCallback<T> implements Callback<T> {
    public interface onResendListener {
        public void resend();
    }
    protected static final String LOG_TAG = BaseCallback.class.getSimpleName();
    /**
     * Counts canResend calls that passed the enable and success checks. It is never reset, so one
     * instance allows at most maxResendCount resends over its lifetime.
     */
    protected Integer resendCount = 0;
    protected Integer resendTimeInterval = Settings.REST_API_RESEND_TIME_INTERVAL;
    protected Integer maxResendCount = Settings.REST_API_MAX_RESEND_COUNT;
    protected Boolean isResultSuccessful = false;
    protected Boolean hasFinished = false;
    protected Boolean enableResend = false;
    protected onResendListener onResend = null;

    public BaseCallback() {

    }

    public void enableResend() {
        enableResend = true;
    }

    public void disableResend() {
        enableResend = false;
    }

    @Override
    public void failure(RetrofitError error) {
        if (canResend()) {
            delayExecuteOfResendData(resendTimeInterval);
        } else {
            onFinish();
            onResponseError(error);
        }
    }

    protected abstract void onFinishWithSuccess(T pResult);

    @Override
    public void success(T result, Response response) {
        try {
            // Set before the check below, so canResend returns false here and onFinish follows. If
            // onFinishWithSuccess throws, the exception is only printed.
            isResultSuccessful = true;
            onFinishWithSuccess(result);
            if (canResend()) {
                delayExecuteOfResendData(resendTimeInterval);
            } else {
                onFinish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnResendListener(onResendListener onResendListener) {
        enableResend();
        onResend = onResendListener;
    }

    protected void delayExecuteOfResendData(final long delayms) {
        // Each resend gets its own HandlerThread, which quits after the runnable runs, so the
        // listener's resend runs on that background thread rather than the caller's.
        final HandlerThread hThread = new HandlerThread("DelayExacuteOfCallback");
        hThread.start();
        Handler mHandler = new Handler(hThread.getLooper());
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onResend();
                hThread.quit();
            }
        }, delayms);
    }

    protected void onResponseError(RetrofitError error) {

        Log.e(LOG_TAG, "onResponseError");
        if (error.getResponse() == null) {
            if (error.isNetworkError()) {
                Log.e(LOG_TAG, " RESPONSE NETWORK ERROR");
            } else {
                Log.e(LOG_TAG, " RESPONSE ERROR NOT HANDLED BY RETROFIT");
            }
        } else if (error.getResponse() != null) {
            Log.e(LOG_TAG, " RESPONSE ERROR: " + error.getMessage());
            Log.e(LOG_TAG, " RESPONSE ERROR status: " + error.getResponse().getStatus());
            Log.e(LOG_TAG, " RESPONSE ERROR reason: " + error.getResponse().getReason());
            Log.e(LOG_TAG, " RESPONSE ERROR url: " + error.getResponse().getUrl());
            Log.e(LOG_TAG, " RESPONSE ERROR body: " + error.getResponse().getBody());
            Log.e(LOG_TAG, " RESPONSE ERROR headers: " + error.getResponse().getHeaders());
        }
    }

    protected boolean canResend() {
        // Increments resendCount as a side effect, but only when resending is enabled and no
        // success has arrived. If the max were 3, failures one to three schedule resends, and the
        // fourth makes the count 4, which ends in onFinish and onResponseError.
        return enableResend && (!isResultSuccessful) && ((++resendCount) <= maxResendCount);
    }

    protected void onFinishWithError(T result) {
        Log.d(LOG_TAG, "onFinishWithError");
    }

    protected void onFinish() {
        hasFinished = true;
    }

    private void onResend() {
        Log.d(LOG_TAG, "onResend::times::" + resendCount);
        if (enableResend && (onResend != null)) {
            onResend.resend();
        }
    }
}
