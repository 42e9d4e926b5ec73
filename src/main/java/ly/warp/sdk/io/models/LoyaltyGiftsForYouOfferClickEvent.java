package ly.warp.sdk.io.models;

/**
 * Posted when a "gifts for you" row is clicked; a package's click carries its title, id and image.
 */
public class LoyaltyGiftsForYouOfferClickEvent {

    /**
     * Fields stay null until set. A package's click copies them unchanged from its
     * LoyaltyGiftsForYouPackage.
     */
    private String title, loyaltyPackageId, imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLoyaltyPackageId() {
        return loyaltyPackageId;
    }

    public void setLoyaltyPackageId(String loyaltyPackageId) {
        this.loyaltyPackageId = loyaltyPackageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
