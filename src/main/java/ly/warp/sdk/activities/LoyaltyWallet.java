/*
 * Builds the loyalty wallet screen from values held by WarplyManagerHelper. It shows the user's
 * coupons enriched with couponset data, gift and deal totals, the codes of active DFY coupons, and
 * the consumer's name, photo and tag. onCreate finds the views, sorts the active DFY coupons by
 * date and sets the recycler's layout manager; initViews then fills everything and registers the
 * click listeners. Clicks open the questionnaire for a result, post EventBus events for the deals
 * banner or the active-coupons card, or open CouponInfoActivity for a tapped coupon. After the
 * questionnaire returns, onActivityResult reapplies the tag/questionnaire visibility rule used in
 * initViews.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;
import java.util.Comparator;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.ActiveDFYCouponEventModel;
import ly.warp.sdk.io.models.ActiveDFYCouponModel;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.io.models.Couponset;
import ly.warp.sdk.io.models.CouponsetsList;
import ly.warp.sdk.io.models.WarplyDealsAnalysisEventModel;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;
import ly.warp.sdk.views.adapters.ActiveCouponAdapter;

import org.greenrobot.eventbus.EventBus;

public class LoyaltyWallet extends Activity implements View.OnClickListener {

    private ImageView mIvBack, mIvProfilePhoto, mIvDealsLogo;
    private TextView mTvUsername, mTvGiftsValue, mTvGiftsValueAll,
            mTvDealsValue, mTvDealsValueAll, mTvActiveCode, mTvActiveDate, mTvActiveTitle, mTvUserBadge;
    private LinearLayout mLlQuestionnaire, mLlUserBadge;
    private float couponDfyValue = 0;
    private RecyclerView mRecyclerCoupons;
    private ActiveCouponAdapter mAdapterCoupons;
    private ConstraintLayout mClDealsView, mClDealsBanner, mClGiftsBanner;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_loyalty_wallet);

        mIvBack = findViewById(R.id.iv_back);
        mTvUsername = findViewById(R.id.tv_profile_name);
        mLlQuestionnaire = findViewById(R.id.ll_user_questionnaire);
        mLlUserBadge = findViewById(R.id.ll_user_badge);
        mTvUserBadge = findViewById(R.id.tv_type);
        mTvGiftsValue = findViewById(R.id.tv_gifts_value);
        mTvGiftsValueAll = findViewById(R.id.tv_gifts_value_all);
        mClDealsBanner = findViewById(R.id.cl_deals_cos);
        mClGiftsBanner = findViewById(R.id.cl_deals_win);
        mTvDealsValue = findViewById(R.id.tv_deals_value);
        mTvDealsValueAll = findViewById(R.id.tv_deals_value_all);
        mTvActiveCode = findViewById(R.id.tv_active_deals_text);
        mIvDealsLogo = findViewById(R.id.dfy_logo);
        mClDealsView = findViewById(R.id.cl_mygifts);
        mIvProfilePhoto = findViewById(R.id.iv_profile_photo);
        mTvActiveTitle = findViewById(R.id.tv_active_gifts);


        // Sorts the list the helper returns in place, ascending by each date's compareTo.
        // Collections.sort is stable, so coupons with equal dates keep their relative order.
        if(WarplyManagerHelper.getActiveDFYCoupons() != null) {
            // sort list by date, oldest first
            Collections.sort(WarplyManagerHelper.getActiveDFYCoupons(), new Comparator<ActiveDFYCouponModel>() {
                @Override
                public int compare(ActiveDFYCouponModel o1, ActiveDFYCouponModel o2) {
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
        }

        mRecyclerCoupons = findViewById(R.id.rv_active_coupons);
        // Keeps the recycler from joining nested scrolling with a scrolling parent.
        mRecyclerCoupons.setNestedScrollingEnabled(false);
        // The layout manager is set here, but the adapter is attached later in initViews.
        mRecyclerCoupons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            onBackPressed();


        } else if (v.getId() == R.id.ll_user_questionnaire || v.getId() == R.id.ll_user_badge) {

            // Request code 1000 is the value onActivityResult checks to refresh the badge area.
            startActivityForResult(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.openQuestionnaire()), 1000);

        } else if (v.getId() == R.id.cl_deals_cos) {

                WarplyDealsAnalysisEventModel warplyDealsAnalysisEventModel = new WarplyDealsAnalysisEventModel();
                warplyDealsAnalysisEventModel.setPressed(true);

                // Only a pressed flag is sent; any action is left to EventBus subscribers of
                // WarplyEventBusManager.
                EventBus.getDefault().post(new WarplyEventBusManager(warplyDealsAnalysisEventModel));


        } else if (v.getId() == R.id.cl_deals_win) {

        } else if (v.getId() == R.id.cl_mygifts) {

            ActiveDFYCouponEventModel activeCouponEventModel = new ActiveDFYCouponEventModel();
            activeCouponEventModel.setPressed(true);

            EventBus.getDefault().post(new WarplyEventBusManager(activeCouponEventModel));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, and any result other than RESULT_OK, leaves the views as they
        // were.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // A non-empty user tag shows the badge and hides the questionnaire prompt;
                // otherwise the reverse. This is the same rule initViews applies.
                if (!TextUtils.isEmpty(WarplyManagerHelper.getUserTag())) {
                    mTvUserBadge.setText(WarplyManagerHelper.getUserTag());
                    mLlQuestionnaire.setVisibility(View.GONE);
                    mLlUserBadge.setVisibility(View.VISIBLE);
                } else {
                    mLlUserBadge.setVisibility(View.GONE);
                    mLlQuestionnaire.setVisibility(View.VISIBLE);
                }

            }
        }
    }



    private void initViews() {

        // Output list for the adapter. It holds only coupons whose couponset uuid matches a known
        // couponset.
        CouponList mCouponList = new CouponList();
        CouponList mCouponListInitial = new CouponList();
        // addAll copies references, so the setters below change the same Coupon objects the
        // helper's list holds.
        mCouponListInitial.addAll(WarplyManagerHelper.getCouponList());
        CouponsetsList mCouponsetListInitial = new CouponsetsList();
        mCouponsetListInitial.addAll(WarplyManagerHelper.getCouponsets());

        // Each coupon is compared with every couponset. A coupon with no matching set is dropped,
        // and a coupon whose uuid matches two sets is added twice.
        for (Coupon c: mCouponListInitial) {
            for (Couponset cset : mCouponsetListInitial) {
                if (c.getCouponsetUuid().equals(cset.getUuid())) {
                    c.setDescription(cset.getShortDescription());
                    c.setImage(cset.getImgPreview());
                    c.setName(cset.getName());
                    mCouponList.add(c);
                }
            }
        }


        // mCouponList is never null here, so the adapter is always built; it receives the coupons
        // that matched a couponset, just enriched in place.
        if (mCouponList != null) {

            mAdapterCoupons = new ActiveCouponAdapter(this, mCouponList);
            mRecyclerCoupons.setAdapter(mAdapterCoupons);

            mAdapterCoupons.getPositionClicks()
                    .doOnNext(c -> {

                        Intent intent = new Intent(this, CouponInfoActivity.class);
                        // putExtra accepts the coupon only because Coupon is Parcelable or
                        // Serializable; CouponInfoActivity reads it under the key "coupon".
                        intent.putExtra("coupon", c);
                        startActivity(intent);

                    })
                    .doOnError(e -> {

                    })
                    .subscribe();



        }

        // The badge value fills cos_value. cos_deals_win_title takes both the value and the coupon
        // count, in that order.
        mTvGiftsValue.setText(String.format(getString(R.string.cos_value), String.valueOf(WarplyManagerHelper.getLoyaltyBadge().getValue())));
        mTvGiftsValueAll.setText(String.format(getString(R.string.cos_deals_win_title), String.valueOf(WarplyManagerHelper.getLoyaltyBadge().getValue()), String.valueOf(WarplyManagerHelper.getLoyaltyBadge().getCouponCount())));
        // Both deal labels show the same deals coupon sum, formatted through different string
        // resources.
        mTvDealsValue.setText(String.format(getString(R.string.cos_value), String.valueOf(WarplyManagerHelper.getDealsCouponsSum())));
        mTvDealsValueAll.setText(String.format(getString(R.string.cos_deals_win_title_cos), String.valueOf(WarplyManagerHelper.getDealsCouponsSum())));

        if (WarplyManagerHelper.getActiveDFYCoupons() != null && WarplyManagerHelper.getActiveDFYCoupons().size() > 0) {
            String codes = "";

            // One coupon uses the singular title with "1" and its bare code. For more than one,
            // the codes are joined in list order and the plural title shows the count.
            if (WarplyManagerHelper.getActiveDFYCoupons().size() == 1) {

                codes = WarplyManagerHelper.getActiveDFYCoupons().get(0).getCode();
                mTvActiveTitle.setText(String.format(getString(R.string.cos_active_deals), String.valueOf(1)));
            } else {
                for (ActiveDFYCouponModel c : WarplyManagerHelper.getActiveDFYCoupons()) {
                    // Each code is followed by a comma. For example, codes A, B and C build
                    // "A,B,C,".
                    codes = codes + c.getCode() + ",";
                }

                // Drops the trailing comma, turning "A,B,C," into "A,B,C". The string is never
                // empty here, because this branch needs at least two coupons.
                codes = codes.substring(0, codes.length() - 1);

                mTvActiveTitle.setText(String.format(getString(R.string.cos_active_deals_plural), String.valueOf(WarplyManagerHelper.getActiveDFYCoupons().size())));


            }

            mTvActiveCode.setText(codes);
        } else {
            // With no active coupons, both the DFY logo and the active-coupons card are hidden.
            mIvDealsLogo.setVisibility(View.GONE);
            mClDealsView.setVisibility(View.GONE);
        }

        // Without a consumer, the name, photo and badge views keep whatever the layout defines.
        if (WarplyManagerHelper.getConsumer() != null) {
            mTvUsername.setText(String.format(getResources().getString(R.string.cos_profile_loyalty_name),
                    WarplyManagerHelper.getConsumer().getFirstName(),
                    WarplyManagerHelper.getConsumer().getLastName()));

            // An empty URL and the literal string "null" both count as missing and load the
            // default photo. DiskCacheStrategy.DATA caches the fetched source data on disk.
            if (!TextUtils.isEmpty(WarplyManagerHelper.getConsumer().getImageUrl()) && !WarplyManagerHelper.getConsumer().getImageUrl().equals("null")) {
                Glide.with(this)
                        .load(WarplyManagerHelper.getConsumer().getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(mIvProfilePhoto);
            } else {
                Glide.with(this)
                        .load(R.drawable.ic_default_photo)
                        .into(mIvProfilePhoto);
            }

            if (!TextUtils.isEmpty(WarplyManagerHelper.getUserTag())) {
                mTvUserBadge.setText(WarplyManagerHelper.getUserTag());
                mLlQuestionnaire.setVisibility(View.GONE);
                mLlUserBadge.setVisibility(View.VISIBLE);
            } else {
                mLlUserBadge.setVisibility(View.GONE);
                mLlQuestionnaire.setVisibility(View.VISIBLE);
            }

        }

        // Listeners are attached only after the views have been filled.
        mIvBack.setOnClickListener(this);
        mLlQuestionnaire.setOnClickListener(this);
        mLlUserBadge.setOnClickListener(this);
        mClDealsBanner.setOnClickListener(this);
        mClGiftsBanner.setOnClickListener(this);
        mClDealsView.setOnClickListener(this);
    }

}
