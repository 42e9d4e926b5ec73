/*
 * Displays one coupon passed in the launching Intent under the "coupon" extra. Its name and
 * description fill two text views, and Glide loads its image URL into the image view, caching the
 * fetched source data on disk. Tapping the back view finishes the screen through onBackPressed.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Coupon;

/**
 * Shows the coupon it was handed (image, name, description); its back control closes it.
 */
public class CouponInfoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_info);

        // The extra must be a Coupon; without it getSerializableExtra returns null and the next
        // line throws.
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        ((TextView) findViewById(R.id.tv_item_title)).setText(coupon.getName());
        ((TextView) findViewById(R.id.tv_item_description)).setText(coupon.getDescription());
        Glide.with(this)
                .load(coupon.getImage())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into((ImageView) findViewById(R.id.iv_item_image));

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }
}
