/*
 * A serializable coupon whose couponset UUID is fixed at construction while its name, description
 * and image are set later, so it can travel as an Intent extra. Its display fields stay null until
 * filled.
 */
package ly.warp.sdk.io.models;

import java.io.Serializable;

/**
 * A coupon of the user's; the wallet fills its name, description and image from its couponset.
 */
public class Coupon implements Serializable {

    /**
     * The key that links this coupon to the Couponset supplying its display fields.
     */
    private final String couponsetUuid;
    private String name, description, image;

    public Coupon(String couponsetUuid) {
        this.couponsetUuid = couponsetUuid;
    }

    public String getCouponsetUuid() {
        return couponsetUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
