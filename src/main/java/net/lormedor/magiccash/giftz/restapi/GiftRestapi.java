/*
 * Sends gift, offer and IP-tracking requests through a Retrofit RestAdapter. The constructor
 * builds the adapter from the base URL and creates the HomeRestServiceApi proxy; if either step
 * fails, restApi stays null and only a log line is written. Each request method packs its
 * arguments into a JSON object and posts its text as one form field named "data". It also attaches
 * an Authorization header that getHeader builds from the HTTP method and the endpoint path.
 * Results come back through the given BaseCallback.
 */
package net.lormedor.magiccash.giftz.restapi;

import android.util.Log;

import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import net.lormedor.magiccash.giftz.entity.IpEntity;
import net.lormedor.magiccash.home.entity.CustomizeOfferResponse;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.utils.OauthUtils;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

public class GiftRestapi extends BaseRestApi {
	private static final String LOG_TAG = GiftRestapi.class.getSimpleName();
	/**
	 * Stays null when setup fails, so any later call throws a NullPointerException, which
	 * GiftService catches and passes to the callback as a failure.
	 */
	private HomeRestServiceApi restApi = null;
	/**
	 * These paths feed both the interface annotations and getHeader, so they must stay
	 * compile-time constants and match each other.
	 */
	private static final String urlUpdatePoint = "/updatepoint_home";
	private static final String urlListOffer = "/getlist_offers_home";
	private static final String urlAddIp = "/add_ip";
	private static final String urlCheckIp = "/check_ip";
	private static final String urlListIp = "/get_all_ip";

	public GiftRestapi() {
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
	 * "coins" carries the balance after the spend and "coins_request" the tier cost; the declared
	 * exceptions are caught in GiftService.updatePoint.
	 */
	public void updatePoint(String userId,String point,String pointRequest,String dateRequest,String giftName,BaseCallback<BaseResponse> callback) throws InvalidKeyException,SignatureException, NoSuchAlgorithmException{
		JsonObject json = new JsonObject();
		json.addProperty("user_id", userId);
		json.addProperty("coins", point);
		json.addProperty("coins_request", pointRequest);
		json.addProperty("date_request", dateRequest);
		json.addProperty("gift", giftName);
		Log.d("LOGIN", json.toString());
		restApi.updatePoint(getHeader(OauthUtils.METHOD.POST, urlUpdatePoint),json.toString(), callback);

	}

	/**
	 * A GET with no body; only the Authorization header travels with it.
	 */
	public void getListOffer(BaseCallback<CustomizeOfferResponse> callback){
		restApi.getListOffer(getHeader(OauthUtils.METHOD.GET, urlListOffer), callback);
	}

	/**
	 * The user key here is "userid", while updatePoint uses "user_id"; each must match what its
	 * endpoint expects.
	 */
	public void addIp(IpEntity ipEntity,BaseCallback<BaseResponse> callback){
		JsonObject json = new JsonObject();
		json.addProperty("userid", ipEntity.getUserId());
		json.addProperty("user_name", ipEntity.getUserName());
		json.addProperty("ip_address", ipEntity.getIpAddress());
		json.addProperty("offer_id", ipEntity.getOfferId());
		json.addProperty("offer_name", ipEntity.getOfferName());
		Log.d("LOGIN", json.toString());
		restApi.addIp(getHeader(OauthUtils.METHOD.POST,urlAddIp),json.toString(), callback);
	}

	/**
	 * Only the IP address and offer id are sent.
	 */
	public void checkIp(String ipAddress,String offerId,BaseCallback<BaseResponse> callback){
		JsonObject json = new JsonObject();
		json.addProperty("ip_address", ipAddress);
		json.addProperty("offer_id", offerId);
		restApi.checkIp(getHeader(OauthUtils.METHOD.POST,urlCheckIp),json.toString(),callback);
		Log.d("CHECKIP", json.toString());

	}

	private interface HomeRestServiceApi {
		@FormUrlEncoded
		@POST(urlUpdatePoint)
		void updatePoint(@Header("Authorization") String header,@Field("data") String data,BaseCallback<BaseResponse> callback);

		@GET(urlListOffer)
		void getListOffer(@Header("Authorization") String header,BaseCallback<CustomizeOfferResponse> callback);

		@FormUrlEncoded
		@POST(urlAddIp)
		void addIp(@Header("Authorization") String header,@Field("data") String data,BaseCallback<BaseResponse> callback);

		@FormUrlEncoded
		@POST(urlCheckIp)
		void checkIp(@Header("Authorization") String header,@Field("data") String data,BaseCallback<BaseResponse> callback);
	}

}
