package ly.warp.sdk.io.models;

import java.util.ArrayList;

/**
 * A list of {@link Coupon}.
 */
public class CouponList extends ArrayList<Coupon> {
}
