/*
 * Builds a Retrofit client for the two history endpoints and exposes one method per endpoint. Each
 * method wraps the user id in a small JSON object and sends it as the form field "data" in a POST.
 * The request is signed with an Authorization header built from the method and the same path
 * constant the interface posts to. Results arrive asynchronously through the given BaseCallback.
 */
package net.lormedor.magiccash.history.resapi;

import android.util.Log;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import net.lormedor.magiccash.history.entity.ConversationResponse;
import net.lormedor.magiccash.history.entity.HistoryResponse;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.utils.OauthUtils;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public class HistoryRestapi extends BaseRestApi {
    private static final String LOG_TAG = HistoryRestapi.class.getSimpleName();
    private static final String urlHistory = "/gethistory_home";
    private static final String urlConversation = "/getconversation_home";
    private HomeRestServiceApi restApi = null;

    public HistoryRestapi() {
        // If no adapter or proxy can be made, restApi stays null and each later request throws
        // NullPointerException, which HistoryService turns into a callback failure.
        final RestAdapter restAdapter = initRestAdapter(getRestServerApiUrl());
        if (null != restAdapter) {
            restApi = restAdapter.create(HomeRestServiceApi.class);
            if (null == restApi) {
                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            } else {
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + getRestServerApiUrl());
            }
        } else {

            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }

    private interface HomeRestServiceApi {
        @FormUrlEncoded
        @POST(urlHistory)
        void getHistory(@Header("Authorization") String header,
                        @Field("data") String data,
                        BaseCallback<HistoryResponse> callback);

        @FormUrlEncoded
        @POST(urlConversation)
        void getConversation(@Header("Authorization") String header,
                             @Field("data") String data,
                             BaseCallback<ConversationResponse> callback);
    }

    public void getHistory(String userId, BaseCallback<HistoryResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject json = new JsonObject();
        // For user id 42 the body field becomes data={"user_id":"42"}, since the id is added as a
        // string.
        json.addProperty("user_id", userId);

        Log.d("LOGIN", json.toString());
        restApi.getHistory(getHeader(OauthUtils.METHOD.POST, urlHistory), json.toString(), callback);
    }

    public void getConversation(String userId, BaseCallback<ConversationResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);

        Log.d("LOGIN", json.toString());
        restApi.getConversation(getHeader(OauthUtils.METHOD.POST, urlConversation), json.toString(), callback);
    }
}
