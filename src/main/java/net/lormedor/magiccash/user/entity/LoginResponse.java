/*
 * Gson target for the login reply, and also the holder for the signed-in user. The static instance
 * is a separate object from any parsed reply. Its record stays null until setRecord copies one in,
 * as LoginActivity does after a successful login.
 */
package net.lormedor.magiccash.user.entity;

import com.google.gson.annotations.SerializedName;

import net.lormedor.magiccash.restapi.BaseRestApi;

/**
 * The login reply; the instance from getInstance() holds the signed-in user.
 */
public class LoginResponse extends BaseRestApi.BaseResponse {
    public static class User {
        /**
         * Kept as a string; LoginActivity turns it into the database id with Integer.parseInt.
         */
        @SerializedName("user_id")
        private String userId;
        // "-1" for a banned account
        @SerializedName("status")
        private String status;
        /**
         * Also a string, passed on as MainActivity's "point" extra.
         */
        @SerializedName("coins")
        private String coins;
        @SerializedName("email")
        private String email;
        @SerializedName("unique_code")
        private String uniqueCode;
        @SerializedName("adid")
        private String adid;

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public String getCoins() {
            return coins;
        }

        public String getEmail() {
            return email;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public String getAdid() {
            return adid;
        }
    }

    /**
     * Created when the class loads and final, so getInstance never returns null and always returns
     * this same object.
     */
    private static final LoginResponse instance = new LoginResponse();

    @SerializedName("record")
    private User record;

    public static LoginResponse getInstance() {
        return instance;
    }

    public User getRecord() {
        return record;
    }

    public void setRecord(User record) {
        this.record = record;
    }
}
