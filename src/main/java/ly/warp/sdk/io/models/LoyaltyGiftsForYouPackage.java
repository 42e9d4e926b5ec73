/*
 * Immutable holder of a seasonal package's title, id and image URL, all fixed in the constructor.
 * MergedGiftsAdapter shows its image and title for any row whose data type is not 1.
 */
package ly.warp.sdk.io.models;

/**
 * A seasonal loyalty package: its title, id and image.
 */
public class LoyaltyGiftsForYouPackage {

    private final String title, loyaltyPackageId, imageUrl;

    public LoyaltyGiftsForYouPackage(String title, String loyaltyPackageId, String imageUrl) {
        this.title = title;
        this.loyaltyPackageId = loyaltyPackageId;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLoyaltyPackageId() {
        return loyaltyPackageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
