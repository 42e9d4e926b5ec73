package ly.warp.sdk.io.models;

import java.util.ArrayList;

/**
 * A list of {@link Couponset}.
 */
public class CouponsetsList extends ArrayList<Couponset> {
}
