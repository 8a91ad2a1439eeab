/*
 * Maps the conversation-history reply into Java objects through Gson. The outer response extends
 * the shared base response and holds a list of Conversation rows under the "record" key. Each row
 * carries its JSON fields as strings. HistoryConversationFragment reads the list through getRecord
 * and turns each row into a display entry.
 */
package net.lormedor.magiccash.history.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.lormedor.magiccash.restapi.BaseRestApi;

public class ConversationResponse extends BaseRestApi.BaseResponse {
    public static class Conversation {

        @SerializedName("coins")
        private String coins;
        @SerializedName("id")
        private String id;
        @SerializedName("network")
        private String network;
        @SerializedName("offer_name")
        private String offerName;
        @SerializedName("time")
        private String time;
        @SerializedName("user_id")
        private String userId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOfferName() {
            return offerName;
        }

        public void setOfferName(String offerName) {
            this.offerName = offerName;
        }
    }


    /**
     * Gson leaves this null when the "record" key is absent, as for a user with no conversation
     * history; getRecord then gives an empty list.
     */
    @SerializedName("record")

    private ArrayList<Conversation> record;

    public ArrayList<Conversation> getRecord() {
        // When record is null, a new empty list is returned on every call, so any items added to
        // that list are not kept.
        return record == null ? new ArrayList<Conversation>() : record;
    }

    public void setRecord(ArrayList<Conversation> record) {
        this.record = record;
    }
}
