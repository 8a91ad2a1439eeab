/*
 * Thin layer between screens and InviteRestapi. Each method forwards its call and turns any
 * exception thrown while building or sending the request into a call to the callback's failure, so
 * callers handle errors in one place.
 */
package net.lormedor.magiccash.invite.service;

import net.lormedor.magiccash.invite.entity.InviteCodeResponse;
import net.lormedor.magiccash.invite.resapi.InviteRestapi;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class InviteService {

    protected static String LOG_TAG = InviteService.class.getSimpleName();
    private InviteRestapi inviteRestapi = null;


    public InviteService(){
        inviteRestapi = new InviteRestapi();
    }

    public void checkInviteCode(String userId, BaseCallback<InviteCodeResponse> callback){
        try {
            inviteRestapi.checkInviteCode(userId, callback);
        } catch (Exception e) {
            // No URL is known at this point, so the error carries null. If resending is enabled,
            // failure may schedule a retry instead of reporting the error.
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void updateInviteCode(String inviteCode, String userId, String coins, BaseCallback<BaseRestApi.BaseResponse> callback){
        try {
            inviteRestapi.updateInviteCode(inviteCode, userId, coins, callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
}
