/*
 * Wraps GiftRestapi so that callers get every outcome through the callback. Each service builds
 * one GiftRestapi, and any exception raised while preparing or sending the request becomes a
 * Retrofit unexpected-error failure.
 */
package net.lormedor.magiccash.event.service;

import net.lormedor.magiccash.event.restapi.GiftRestapi;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class GiftService {
    protected static String LOG_TAG = GiftService.class.getSimpleName();
    private GiftRestapi giftRestapi = null;

    public GiftService() {
        giftRestapi = new GiftRestapi();
    }

    public void updatePoint(String userId, String point, String pointRequest, String dateRequest, String giftName,
                            BaseCallback<BaseRestApi.BaseResponse> callback) {
        try {
            giftRestapi.updatePoint(userId, point, pointRequest, dateRequest, giftName, callback);
        } catch (Exception e) {
            // No URL is known at this stage, hence null. Callers handle this in the same failure
            // path as network errors.
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

}
