package net.lormedor.magiccash.history.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.lormedor.magiccash.restapi.BaseRestApi;

/**
 * Response body for the gift request history call.
 */
public class HistoryResponse extends BaseRestApi.BaseResponse {
    /**
     * One gift request. Every field is a string as sent, coins included, so callers parse what
     * they need.
     */
    public static class History {
        @SerializedName("gift")
        private String gift;
        @SerializedName("time")
        private String time;
        @SerializedName("coins")
        private String coins;
        @SerializedName("status")
        private String status;

        public String getGift() {
            return gift;
        }

        public String getTime() {
            return time;
        }

        public String getCoins() {
            return coins;
        }

        public String getStatus() {
            return status;
        }
    }

    @SerializedName("record")
    private ArrayList<History> record;

    // no "record" key, as for a user with no gift requests, gives an empty list
    public ArrayList<History> getRecord() {
        // The fallback is a new list on each call, so anything added to it is lost.
        return record == null ? new ArrayList<History>() : record;
    }
}
