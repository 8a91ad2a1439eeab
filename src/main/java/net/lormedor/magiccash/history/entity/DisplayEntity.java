/*
 * A row value holding a history entry's name, time, coins, status and offer type, all strings set
 * once in the constructor and never changed.
 */
package net.lormedor.magiccash.history.entity;

/**
 * One row of the history lists.
 */
public class DisplayEntity {
    private String name;
    private String time;
    private String coins;
    private String status;
    private String offerType;

    /**
     * The arguments are stored unchanged, and nulls are returned as they are by the getters.
     */
    public DisplayEntity(String name, String time, String coins, String status, String offerType) {
        this.name = name;
        this.time = time;
        this.coins = coins;
        this.status = status;
        this.offerType = offerType;
    }

    public String getName() {
        return name;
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

    public String getOfferType() {
        return offerType;
    }
}
