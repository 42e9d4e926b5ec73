package ly.warp.sdk.io.models;

/**
 * A CCMS offer: its id and the session UUID of the loyalty campaign that it belongs to.
 */
public class LoyaltyContextualOfferModel {

    /**
     * loyaltyCampaignId is compared with Campaign.getSessionUUID(). On a match, id becomes the
     * page's offer_id parameter.
     */
    private final String id, loyaltyCampaignId;

    public LoyaltyContextualOfferModel(String id, String loyaltyCampaignId) {
        this.id = id;
        this.loyaltyCampaignId = loyaltyCampaignId;
    }

    public String getId() {
        return id;
    }

    public String getLoyaltyCampaignId() {
        return loyaltyCampaignId;
    }
}
