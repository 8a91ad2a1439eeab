/*
 * Gson target for the invite code reply, whose record object carries a single string, the invite
 * code.
 */
package net.lormedor.magiccash.invite.entity;

import com.google.gson.annotations.SerializedName;

import net.lormedor.magiccash.restapi.BaseRestApi;

public class InviteCodeResponse extends BaseRestApi.BaseResponse {
    public static class InviteCode {
        // the code the user entered, or "0" for none
        @SerializedName("invite_code")
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }
    }

    @SerializedName("record")
    private InviteCode record;

    /**
     * Null when the reply has no "record" key.
     */
    public InviteCode getRecord() {
        return record;
    }
}
