/*
 * Sends the three home calls, config, login and points, through a Retrofit RestAdapter built from
 * the base class's server URL. Each call posts a form with one "data" field holding a JSON object,
 * plus an Authorization header from getHeader for POST and that call's path. The reply goes to the
 * given callback. If the adapter cannot be built, restApi stays null and the problem is only
 * logged.
 */
package net.lormedor.magiccash.user.restapi;

import android.util.Log;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.user.entity.ConfigResponse;
import net.lormedor.magiccash.user.entity.LoginResponse;
import net.lormedor.magiccash.user.entity.PointResponse;
import net.lormedor.magiccash.utils.OauthUtils;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public class LoginRestapi extends BaseRestApi {
    private static final String LOG_TAG = LoginRestapi.class.getSimpleName();
    /**
     * These paths are used in two places, the POST annotations and getHeader, so one string serves
     * both.
     */
    private static final String urlConfig = "/getconfig_home";
    private static final String urlLogin = "/login_home";
    private static final String urlPoints = "/getpoints_home";
    /**
     * Left null when the adapter or service could not be built. The calls below then throw
     * NullPointerException, which LoginService catches and passes to the callback as a failure.
     */
    private HomeRestServiceApi restApi = null;

    public LoginRestapi() {
        RestAdapter restAdapter = initRestAdapter(getRestServerApiUrl());
        if (restAdapter != null) {
            restApi = restAdapter.create(HomeRestServiceApi.class);
            if (restApi == null) {
                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            } else {
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + getRestServerApiUrl());
            }
        } else {
            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }

    /**
     * Retrofit implements this interface; a void method that takes a callback runs asynchronously
     * and delivers its result to that callback.
     */
    private interface HomeRestServiceApi {
        @FormUrlEncoded
        @POST(urlConfig)
        void getConfig(@Header("Authorization") String header,
                       @Field("data") String data,
                       BaseCallback<ConfigResponse> callback);

        @FormUrlEncoded
        @POST(urlLogin)
        void login(@Header("Authorization") String header,
                   @Field("data") String data,
                   BaseCallback<LoginResponse> callback);

        @FormUrlEncoded
        @POST(urlPoints)
        void getPoints(@Header("Authorization") String header,
                       @Field("data") String data,
                       BaseCallback<PointResponse> callback);
    }

    public void getConfig(BaseCallback<ConfigResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        // The config call has no parameters, so its data field is the empty JSON object "{}".
        restApi.getConfig(getHeader(OauthUtils.METHOD.POST, urlConfig), new JsonObject().toString(), callback);
    }

    public void login(String username, String password, BaseCallback<LoginResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        // The credentials go inside the JSON data field, not as separate form fields.
        JsonObject json = new JsonObject();
        json.addProperty("email", username);
        json.addProperty("password", password);
        restApi.login(getHeader(OauthUtils.METHOD.POST, urlLogin), json.toString(), callback);
    }

    public void getPoints(String userId, BaseCallback<PointResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        // The user id is sent as the JSON string property user_id, e.g. {"user_id":"42"}.
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        Log.d("LOGIN", json.toString());
        restApi.getPoints(getHeader(OauthUtils.METHOD.POST, urlPoints), json.toString(), callback);
    }
}
