/*
 * Wraps LoginRestapi so that callers get every outcome through the callback. Any exception thrown
 * while a call is being started, such as while the signed header is built, is passed to
 * callback.failure as an unexpected RetrofitError and does not reach the caller.
 */
package net.lormedor.magiccash.user.service;

import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.user.entity.ConfigResponse;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.user.entity.PointResponse;
import net.lormedor.magiccash.user.restapi.LoginRestapi;

import retrofit.RetrofitError;

public class LoginService {
    protected static String LOG_TAG = LoginService.class.getSimpleName();
    private LoginRestapi loginRestapi = null;

    public LoginService() {
        // One LoginRestapi, and so one RestAdapter, is built for each service instance.
        loginRestapi = new LoginRestapi();
    }

    public void getConfig(BaseCallback<ConfigResponse> callback) {
        try {
            loginRestapi.getConfig(callback);
        } catch (Exception e) {
            // The error carries a null URL, and the failure is delivered at once on the calling
            // thread, before this method returns.
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void login(String username, String password, BaseCallback<LoginResponse> callback) {
        try {
            loginRestapi.login(username, password, callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void getPoints(String userId, BaseCallback<PointResponse> callback) {
        try {
            loginRestapi.getPoints(userId, callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
}
