/*
 * Sends the two invite requests to the server through a Retrofit 1 interface. Each public method
 * packs its arguments into a JSON object, serialises it into the single form field "data", and
 * posts it with an Authorization header built for that relative path. The Retrofit proxy is
 * created once in the constructor from the base URL that BaseRestApi provides. Replies reach the
 * caller's BaseCallback.
 */
package net.lormedor.magiccash.invite.resapi;

import android.util.Log;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import net.lormedor.magiccash.invite.entity.InviteCodeResponse;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.utils.OauthUtils;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public class InviteRestapi extends BaseRestApi {

    private static final String LOG_TAG = InviteRestapi.class.getSimpleName();
    private static final String urlUpdateInviteCode = "/updateinvitecode_home";
    private static final String urlCheckInviteCode = "/checkinvitecode_home";
    private HomeRestServiceApi restApi = null;

    /**
     * Both endpoints are form-encoded POSTs whose body is one field "data" holding a JSON string;
     * the callback parameter makes Retrofit run them asynchronously.
     */
    private interface HomeRestServiceApi {

        @FormUrlEncoded
        @POST(urlCheckInviteCode)
        public void checkInviteCode(@Header("Authorization") String oauthHeader,
                              @Field("data") String data,
                              BaseCallback<InviteCodeResponse> callback);

        @FormUrlEncoded
        @POST(urlUpdateInviteCode)
        public void updateInviteCode(@Header("Authorization") String oauthHeader,
                               @Field("data") String data,
                               BaseCallback<BaseResponse> callback);

    }

    public InviteRestapi(){
        // BaseRestApi's constructor has already built the Gson used as converter, so the adapter
        // can be created inside this subclass constructor.
        RestAdapter restAdapter = initRestAdapter(getRestServerApiUrl());
        if (restAdapter != null) {
            restApi = restAdapter.create(HomeRestServiceApi.class);
            if (restApi == null) {
                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            } else {
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= "+getRestServerApiUrl());

            }
        } else {
            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }


    /**
     * For example, code "AB12", user "7" and coins "200" post
     * data={"invite_code":"AB12","user_id":"7","coins":"200"}. The header is built for the update
     * path, so that path has to match the one in the interface annotation.
     */
    public void updateInviteCode(String inviteCode, String userId, String coins, BaseCallback<BaseResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject json = new JsonObject();
        json.addProperty("invite_code", inviteCode);
        json.addProperty("user_id", userId);
        json.addProperty("coins", coins);
        Log.d("LOGIN", json.toString());
        restApi.updateInviteCode(getHeader(OauthUtils.METHOD.POST, urlUpdateInviteCode), json.toString(), callback);
    }
    public void checkInviteCode(String userId, BaseCallback<InviteCodeResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        Log.d("LOGIN", json.toString());
        restApi.checkInviteCode(getHeader(OauthUtils.METHOD.POST, urlCheckInviteCode), json.toString(), callback);
    }

}
