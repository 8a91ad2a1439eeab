/*
 * Gives the UI one entry point for gift and offer requests by forwarding each call to GiftRestapi.
 * Any exception thrown while a request is being started, including a null restApi, becomes a
 * RetrofitError.unexpectedError and goes to callback.failure. Callers therefore handle setup
 * failures and network errors through the same callback.
 */
package net.lormedor.magiccash.giftz.service;

import net.lormedor.magiccash.giftz.entity.IpEntity;
import net.lormedor.magiccash.giftz.restapi.GiftRestapi;
import net.lormedor.magiccash.home.entity.CustomizeOfferResponse;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class GiftService {
    protected static String LOG_TAG = GiftService.class.getSimpleName();
    private GiftRestapi giftRestapi = null;

    public GiftService() {
        // Each GiftService builds its own GiftRestapi, and with it a new RestAdapter.
        giftRestapi = new GiftRestapi();
    }

    public void updatePoint(String userId,String point,String pointRequest,String dateRequest,String giftName,BaseCallback<BaseRestApi.BaseResponse> callback){
        try{
            giftRestapi.updatePoint(userId,point,pointRequest,dateRequest,giftName,callback);
        }catch (Exception e) {
            // The URL argument is null because no request was made yet.
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
    public void getCustomizedOffer(BaseCallback<CustomizeOfferResponse> callback){
        try{
            giftRestapi.getListOffer(callback);
        }catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void checkIp(String ipAddress,String offerId,BaseCallback<BaseRestApi.BaseResponse> callback){
        try{
            giftRestapi.checkIp(ipAddress,offerId,callback);
        }catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void addIp(IpEntity ipEntity, BaseCallback<BaseRestApi.BaseResponse> callback){
        try{
            giftRestapi.addIp(ipEntity,callback);
        }catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

}
