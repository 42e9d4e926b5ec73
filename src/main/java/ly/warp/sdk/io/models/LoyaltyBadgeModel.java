package ly.warp.sdk.io.models;

/**
 * The user's loyalty badge: the value of the gifts won and how many coupons they came in.
 */
public class LoyaltyBadgeModel {

    /**
     * Shown with a euro sign: 12.5f with 3 coupons reads "12.5€" and "You have won 12.5€ with 3
     * gifts".
     */
    private final float value;
    private final int couponCount;

    public LoyaltyBadgeModel(float value, int couponCount) {
        this.value = value;
        this.couponCount = couponCount;
    }

    public float getValue() {
        return value;
    }

    public int getCouponCount() {
        return couponCount;
    }
}
