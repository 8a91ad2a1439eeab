/*
 * Record linking a user, given by id and name, to an IP address and to an offer's id and name.
 * Every field is set once in the constructor and is only read through getters.
 */
package net.lormedor.magiccash.giftz.entity;

public class IpEntity {

    private String userId;
    private String userName;
    private String ipAddress;
    private String offerId;
    private String offerName;

    public IpEntity(String userId, String userName, String ipAddress, String offerId, String offerName) {
        this.userId = userId;
        this.userName = userName;
        this.ipAddress = ipAddress;
        this.offerId = offerId;
        this.offerName = offerName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

}
