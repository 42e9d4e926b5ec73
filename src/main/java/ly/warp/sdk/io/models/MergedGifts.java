package ly.warp.sdk.io.models;

/**
 * A row of the "gifts for you" list: a campaign (data type 1) or a seasonal package (data type 2).
 */
public class MergedGifts {

    private Campaign campaign;
    private LoyaltyGiftsForYouPackage seasonalList;
    /**
     * Any value other than 1 is read as a package, so getSeasonalList() must then be non-null.
     * With 1, getCampaign() must be non-null.
     */
    private int dataType;

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public LoyaltyGiftsForYouPackage getSeasonalList() {
        return seasonalList;
    }

    public void setSeasonalList(LoyaltyGiftsForYouPackage seasonalList) {
        this.seasonalList = seasonalList;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
