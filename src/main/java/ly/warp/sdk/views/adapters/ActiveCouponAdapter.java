package ly.warp.sdk.views.adapters;

import android.content.Context;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.models.CouponList;

/**
 * The wallet's coupons: image, name and description of each.
 */
public class ActiveCouponAdapter extends ItemAdapter<Coupon> {

    public ActiveCouponAdapter(Context context, CouponList coupons) {
        // Rows show the coupon's own fields, so name, description and image must be filled before
        // binding.
        super(context, coupons, R.layout.item_coupon, Coupon::getImage, Coupon::getName, Coupon::getDescription);
    }
}
