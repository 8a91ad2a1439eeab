/*
 * Sends a user's point update to the server as one signed, form-encoded POST. The constructor
 * builds a Retrofit RestAdapter from the base URL that BaseRestApi supplies and creates the
 * HomeRestServiceApi proxy from it. updatePoint packs its arguments into a JSON string sent as the
 * single "data" field, with an Authorization header from getHeader built for the POST method and
 * the same path. The result comes back through the callback, not as a return value.
 */
package net.lormedor.magiccash.event.restapi;

import android.util.Log;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.utils.OauthUtils;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public class GiftRestapi extends BaseRestApi {
    private static final String LOG_TAG = GiftRestapi.class.getSimpleName();
    private HomeRestServiceApi restApi = null;

    private static final String urlUpdatePoint = "/updatepoint";


    public GiftRestapi() {

        RestAdapter restAdapter = this.initRestAdapter(this.getRestServerApiUrl());
        if (null != restAdapter) {

            this.restApi = restAdapter.create(HomeRestServiceApi.class);
            if (null == this.restApi) {

                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            } else {
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + this.getRestServerApiUrl());
            }
        } else {
            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }


    /**
     * In Retrofit's callback style, a void method whose last parameter is a callback runs the call
     * asynchronously.
     */
    private interface HomeRestServiceApi {

        @FormUrlEncoded
        @POST(urlUpdatePoint)
        void updatePoint(@Header("Authorization") String authorization,
                         @Field("data") String data, BaseCallback<BaseResponse> callback);

    }

    public void updatePoint(String userId, String point, String pointRequest, String dateRequest, String giftName,
                            BaseCallback<BaseResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        // Every value is sent as a JSON string, e.g. {"user_id":"7","coins":"100",...}. The server
        // sees them only inside the data field.
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        json.addProperty("coins", point);
        json.addProperty("coins_request", pointRequest);
        json.addProperty("date_request", dateRequest);
        json.addProperty("gift", giftName);
        Log.d("LOGIN", json.toString());
        // The declared key and signature exceptions can only come from getHeader here, so they are
        // thrown before any request is sent.
        this.restApi.updatePoint(getHeader(OauthUtils.METHOD.POST, urlUpdatePoint), json.toString(), callback);
    }

}
