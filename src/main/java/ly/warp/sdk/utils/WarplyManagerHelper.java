/*
 * A static store for the user's wallet data and campaigns: the host app fills it through the
 * setters and the screens read it through the getters. Each setter replaces the stored reference
 * outright, so later changes to a list the caller passed in also change what the screens see. The
 * coupon list, couponsets, loyalty badge and campaign map start non-null as empty or zero values.
 * The active codes, consumer, user tag, seasonal list and CCMS offers stay null until set. The URL
 * helpers read only the campaign map and the Campaign passed to them.
 */
package ly.warp.sdk.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

import ly.warp.sdk.io.models.ActiveDFYCouponModel;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Consumer;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.io.models.CouponsetsList;
import ly.warp.sdk.io.models.LoyaltyBadgeModel;
import ly.warp.sdk.io.models.LoyaltyContextualOfferModel;
import ly.warp.sdk.io.models.LoyaltyGiftsForYouPackage;

/**
 * Keeps the user's data that the host app hands in through the setters and the screens read, and
 * builds the URLs of the campaign pages.
 */
public class WarplyManagerHelper {

    private static CouponList mCouponList = new CouponList();
    private static CouponsetsList mCouponsets = new CouponsetsList();
    private static ArrayList<ActiveDFYCouponModel> mActiveDFYCoupons;
    /**
     * Starts as value 0 and zero coupons, so the badge reads as zero before setLoyaltyBadge is
     * called.
     */
    private static LoyaltyBadgeModel mLoyaltyBadge = new LoyaltyBadgeModel(0, 0);
    private static float mDealsCouponsSum;
    private static Consumer mConsumer;
    private static String mUserTag;
    /**
     * Maps a string key such as "questionnaire" to a list of campaigns; callers may put entries
     * straight into the map the getter returns.
     */
    private static HashMap<String, CampaignList> mUniqueCampaignList = new HashMap<>();
    private static ArrayList<LoyaltyGiftsForYouPackage> mSeasonalList;
    /**
     * Each offer points to a campaign through its loyaltyCampaignId, which holds that campaign's
     * session UUID.
     */
    private static ArrayList<LoyaltyContextualOfferModel> mCCMSLoyaltyCampaigns;

    public static CouponList getCouponList() {
        return mCouponList;
    }

    public static void setCouponList(CouponList couponList) {
        mCouponList = couponList;
    }

    public static CouponsetsList getCouponsets() {
        return mCouponsets;
    }

    public static void setCouponsets(CouponsetsList couponsets) {
        mCouponsets = couponsets;
    }

    public static ArrayList<ActiveDFYCouponModel> getActiveDFYCoupons() {
        return mActiveDFYCoupons;
    }

    public static void setActiveDFYCoupons(ArrayList<ActiveDFYCouponModel> activeDFYCoupons) {
        mActiveDFYCoupons = activeDFYCoupons;
    }

    public static LoyaltyBadgeModel getLoyaltyBadge() {
        return mLoyaltyBadge;
    }

    public static void setLoyaltyBadge(LoyaltyBadgeModel loyaltyBadge) {
        mLoyaltyBadge = loyaltyBadge;
    }

    public static float getDealsCouponsSum() {
        return mDealsCouponsSum;
    }

    public static void setDealsCouponsSum(float dealsCouponsSum) {
        mDealsCouponsSum = dealsCouponsSum;
    }

    public static Consumer getConsumer() {
        return mConsumer;
    }

    public static void setConsumer(Consumer consumer) {
        mConsumer = consumer;
    }

    public static String getUserTag() {
        return mUserTag;
    }

    public static void setUserTag(String userTag) {
        mUserTag = userTag;
    }

    public static HashMap<String, CampaignList> getUniqueCampaignList() {
        return mUniqueCampaignList;
    }

    /**
     * Replaces the whole map, dropping every entry added earlier through the getter's map.
     */
    public static void setUniqueCampaignList(HashMap<String, CampaignList> uniqueCampaignList) {
        mUniqueCampaignList = uniqueCampaignList;
    }

    public static ArrayList<LoyaltyGiftsForYouPackage> getSeasonalList() {
        return mSeasonalList;
    }

    public static void setSeasonalList(ArrayList<LoyaltyGiftsForYouPackage> seasonalList) {
        mSeasonalList = seasonalList;
    }

    public static ArrayList<LoyaltyContextualOfferModel> getCCMSLoyaltyCampaigns() {
        return mCCMSLoyaltyCampaigns;
    }

    public static void setCCMSLoyaltyCampaigns(ArrayList<LoyaltyContextualOfferModel> ccmsLoyaltyCampaigns) {
        mCCMSLoyaltyCampaigns = ccmsLoyaltyCampaigns;
    }

    /**
     * Returns the campaign's index URL unchanged; the other two URL builders start from it.
     */
    public static String constructCampaignUrl(Campaign campaign) {
        return campaign.getIndexUrl();
    }

    /**
     * The campaign's page URL with the offer's id as a query parameter, so the page opens that offer.
     */
    public static String constructCcmsUrl(Campaign campaign, LoyaltyContextualOfferModel offer) {
        return Uri.parse(constructCampaignUrl(campaign)).buildUpon().appendQueryParameter("offer_id", offer.getId()).toString();
    }

    /**
     * The page URL of the "questionnaire" campaign, or an empty string when there is none.
     */
    public static String openQuestionnaire() {
        CampaignList questionnaire = mUniqueCampaignList.get("questionnaire");
        // An absent key and an empty list both give "", so callers must read the empty string as
        // no questionnaire. Only the first campaign in the list is used.
        return questionnaire == null || questionnaire.isEmpty() ? "" : constructCampaignUrl(questionnaire.get(0));
    }
}
