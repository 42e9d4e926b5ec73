package ly.warp.sdk.io.models;

/**
 * The set a coupon belongs to, with the name, description and image that its coupons show.
 */
public class Couponset {

    /**
     * uuid is matched against Coupon.getCouponsetUuid(). shortDescription becomes the coupon's
     * description and imgPreview its image.
     */
    private final String uuid, name, shortDescription, imgPreview;

    public Couponset(String uuid, String name, String shortDescription, String imgPreview) {
        this.uuid = uuid;
        this.name = name;
        this.shortDescription = shortDescription;
        this.imgPreview = imgPreview;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getImgPreview() {
        return imgPreview;
    }
}
