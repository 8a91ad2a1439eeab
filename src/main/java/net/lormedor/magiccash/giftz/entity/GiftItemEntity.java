/*
 * Holds one gift-card row: an integer card type that ListGiftAdapter maps to a logo and title,
 * plus the point cost and the reward as display strings. The constructor leaves nameCard null
 * until setNameCard is called.
 */
package net.lormedor.magiccash.giftz.entity;

public class GiftItemEntity {

    private String nameCard;
    /**
     * ListGiftAdapter only recognises 1, 2 and 3. Other values render with the layout's defaults.
     */
    private int typeCard;
    private String numberPoint;
    private String reward;

    public GiftItemEntity(int typeCard, String numberPoint, String reward) {
        super();
        this.typeCard = typeCard;
        this.numberPoint = numberPoint;
        this.reward = reward;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getNumberPoint() {
        return numberPoint;
    }

    public void setNumberPoint(String numberPoint) {
        this.numberPoint = numberPoint;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getTypeCard() {
        return typeCard;
    }

    public void setTypeCard(int typeCard) {
        this.typeCard = typeCard;
    }
}
