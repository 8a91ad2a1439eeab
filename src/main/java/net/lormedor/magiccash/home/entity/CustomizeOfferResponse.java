/*
 * Gson target for the custom offer list reply. Its record holds one OfferDataEntity per offer,
 * each field filled from the snake_case JSON key given in its SerializedName. The fields are only
 * read through getters; nothing here sets them.
 */
package net.lormedor.magiccash.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.lormedor.magiccash.restapi.BaseRestApi;

/**
 * Response body for the custom offer list.
 */
public class CustomizeOfferResponse extends BaseRestApi.BaseResponse {
    /**
     * Every field is a string, the id and payout included, so a reader has to parse any number it
     * needs.
     */
    public static class OfferDataEntity {
        @SerializedName("offer_id")
        private String offerId;
        @SerializedName("offer_name")
        private String offerName;
        @SerializedName("offer_des")
        private String offerDes;
        @SerializedName("payout")
        private String payout;
        @SerializedName("country")
        private String country;
        @SerializedName("net_name")
        private String netName;
        @SerializedName("offer_image")
        private String offerImage;
        // holds "userid" and "{your_gaid_param}" for the user's ids
        @SerializedName("offer_link")
        private String offerLink;

        public String getOfferId() {
            return offerId;
        }

        public String getOfferName() {
            return offerName;
        }

        public String getOfferDes() {
            return offerDes;
        }

        public String getPayout() {
            return payout;
        }

        public String getCountry() {
            return country;
        }

        public String getNetName() {
            return netName;
        }

        public String getOfferImage() {
            return offerImage;
        }

        public String getOfferLink() {
            return offerLink;
        }
    }

    /**
     * getRecord returns this field as it is, so it is null when the reply has no "record" key;
     * HistoryResponse substitutes an empty list in that case.
     */
    @SerializedName("record")
    private ArrayList<OfferDataEntity> record;

    public ArrayList<OfferDataEntity> getRecord() {
        return record;
    }
}
