/*
 * Robolectric tests that drive the wallet, more-for-you, gifts-for-you, coupon info and web page
 * screens the way a host app would. Each test puts data into WarplyManagerHelper's static fields,
 * opens a screen, clicks views, and checks text, visibility, started intents, saved popup flags
 * and the events received from EventBus. The test instance registers on the default EventBus
 * before each test and unregisters after it, collecting each unwrapped event in posting order.
 * Images are checked by the colour of the first pixel Glide loads, so tests wait on the main
 * looper until the image arrives.
 */
package ly.warp.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.*;
import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the screens as a host app does: data set in WarplyManagerHelper, events read from EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A local image file whose first pixel the assertions expect to be GREEN, so Glide needs no
     * network. The relative path resolves against the working directory, so the tests must run
     * from the module root.
     */
    static final String GREEN_IMAGE = "file://" + new File("src/main/res/drawable/ic_dfy_logo.png").getAbsolutePath();
    /**
     * The index URL of every test campaign; URL assertions compare against it, alone or with a
     * query added.
     */
    static final String PAGE = "http://localhost/cinema";
    /**
     * GREY is the first pixel the wallet must show for a consumer without a usable photo URL.
     */
    static final int GREEN = 0xFF2E7D32, GREY = 0xFF9E9E9E;
    /**
     * Filled by onEvent in posting order; tests read it by index, so any extra event posted
     * earlier would shift every index.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void fillHelper() {
        // WarplyManagerHelper's fields are static and outlive each test, so the values tests rely
        // on are reset here. Couponsets, the coupon list, the seasonal list and CCMS offers are
        // not reset and keep whatever an earlier test set.
        EventBus.getDefault().register(this);
        // A fresh empty map, so campaigns put by a previous test are gone.
        WarplyManagerHelper.setUniqueCampaignList(new HashMap<>());
        WarplyManagerHelper.setConsumer(new Consumer("Anna", "Smith", GREEN_IMAGE));
        WarplyManagerHelper.setUserTag("Gold");
        WarplyManagerHelper.setLoyaltyBadge(new LoyaltyBadgeModel(12.5f, 3));
        WarplyManagerHelper.setDealsCouponsSum(7);
        // Given newest first while the wallet test expects "OLD,NEW", so that assertion checks
        // that the screen orders codes by date, not by list position.
        setActiveCodes(new ActiveDFYCouponModel(new Date(2000), "NEW"), new ActiveDFYCouponModel(new Date(1000), "OLD"));
    }

    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        // Drops the shared Glide instance so the next test starts with a new one.
        Glide.tearDown();
    }

    @Subscribe
    public void onEvent(WarplyEventBusManager event) {
        events.add(event.getEvent());
    }

    static void setActiveCodes(ActiveDFYCouponModel... codes) {
        // Copies into a mutable ArrayList; a call with no arguments gives an empty list, not null.
        WarplyManagerHelper.setActiveDFYCoupons(new ArrayList<>(Arrays.asList(codes)));
    }

    /**
     * Replaces the list under key with one campaign titled "Cinema", with no logo, PAGE as its
     * index URL and session UUID "uuid-1". extraFields is stored as given, even when it is not
     * JSON.
     */
    static void putCampaign(String key, String extraFields) {
        CampaignList campaigns = new CampaignList();
        campaigns.add(new Campaign("Cinema", null, PAGE, "uuid-1", extraFields));
        WarplyManagerHelper.getUniqueCampaignList().put(key, campaigns);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Every screen opens with "title" set to "For you", which the list tests expect in the
        // header. setup() runs the lifecycle up to a resumed, visible activity.
        return Robolectric.buildActivity(screen, new Intent().putExtra("title", "For you")).setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static View row(Activity screen, int listId, int position) {
        // Idling the main looper lets the RecyclerView lay out its rows first. getChildAt counts
        // laid-out children, so it matches the adapter position only while the list is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(listId)).getChildAt(position);
    }

    /** Clicks the first row and returns the URL of the page that it opens. */
    static String clickedUrl(Activity screen, int listId) {
        row(screen, listId, 0).performClick();
        // Reads the "url" extra, the key WarpViewActivity.createIntentFromURL writes.
        return shadowOf(screen).getNextStartedActivity().getStringExtra("url");
    }

    /** Waits a bounded time for Glide's image, and returns the colour of its first pixel. */
    static int imageColor(ImageView view) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 seconds, idling the looper each round so Glide's
        // result can be delivered. If no drawable arrives, getBitmap below throws a
        // NullPointerException.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static void checkPopupAndBackClose(Activity screen, int popupCloseId, int popupId, String flag) {
        screen.findViewById(popupCloseId).performClick();
        assertEquals(View.GONE, screen.findViewById(popupId).getVisibility());
        // The default of true makes this fail unless the screen actually saved false under the
        // flag.
        assertFalse(screen.getSharedPreferences(WarpUtils.PREFERENCES_NAME, 0).getBoolean(flag, true));
        screen.findViewById(R.id.iv_list_close).performClick();
        assertTrue(screen.isFinishing());
    }

    // Wallet

    @Test
    public void walletShowsNamePhotoAndBadge() throws Exception {
        LoyaltyWallet wallet = open(LoyaltyWallet.class);
        assertEquals("Anna Smith", text(wallet.findViewById(R.id.tv_profile_name)));
        assertEquals(GREEN, imageColor(wallet.findViewById(R.id.iv_profile_photo)));
        assertEquals("Gold", text(wallet.findViewById(R.id.tv_type)));
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_user_questionnaire).getVisibility());
    }

    @Test
    public void walletShowsPromptAndDefaultPhotoWithoutTagOrPhotoUrl() throws Exception {
        WarplyManagerHelper.setUserTag(null);
        // Both an empty string and the literal text "null" must count as no photo, giving the GREY
        // default and showing the questionnaire prompt instead of the badge.
        for (String url : new String[]{"", "null"}) {
            WarplyManagerHelper.setConsumer(new Consumer("Anna", "Smith", url));
            LoyaltyWallet wallet = open(LoyaltyWallet.class);
            assertEquals(GREY, imageColor(wallet.findViewById(R.id.iv_profile_photo)));
            assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_user_questionnaire).getVisibility());
            assertEquals(View.GONE, wallet.findViewById(R.id.ll_user_badge).getVisibility());
        }
    }

    @Test
    public void walletShowsTotalsAndActiveCodesOldestFirst() {
        LoyaltyWallet wallet = open(LoyaltyWallet.class);
        // Expected text follows Java's float-to-string output: 12.5f prints "12.5" and the sum 7,
        // stored as a float, prints "7.0".
        assertEquals("12.5€", text(wallet.findViewById(R.id.tv_gifts_value)));
        assertEquals("You have won 12.5€ with 3 gifts", text(wallet.findViewById(R.id.tv_gifts_value_all)));
        assertEquals("7.0€", text(wallet.findViewById(R.id.tv_deals_value)));
        assertEquals("You have saved 7.0€ with deals", text(wallet.findViewById(R.id.tv_deals_value_all)));
        // Two codes give the plural form; the next test checks the singular with one code.
        assertEquals("2 active codes", text(wallet.findViewById(R.id.tv_active_gifts)));
        assertEquals("OLD,NEW", text(wallet.findViewById(R.id.tv_active_deals_text)));
    }

    @Test
    public void walletShowsOneActiveCodeAndHidesTheBlockWithNone() {
        setActiveCodes(new ActiveDFYCouponModel(new Date(1000), "ONLY"));
        LoyaltyWallet wallet = open(LoyaltyWallet.class);
        assertEquals("1 active code", text(wallet.findViewById(R.id.tv_active_gifts)));
        assertEquals("ONLY", text(wallet.findViewById(R.id.tv_active_deals_text)));
        // With no codes at all, both the active block and its logo must be hidden.
        setActiveCodes();
        wallet = open(LoyaltyWallet.class);
        assertEquals(View.GONE, wallet.findViewById(R.id.cl_mygifts).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.dfy_logo).getVisibility());
    }

    @Test
    public void walletListsCouponsOfKnownCouponsetsAndCouponInfoShowsClickedOne() throws Exception {
        CouponsetsList couponsets = new CouponsetsList();
        couponsets.add(new Couponset("set-1", "Coffee", "A free coffee", GREEN_IMAGE));
        WarplyManagerHelper.setCouponsets(couponsets);
        CouponList coupons = new CouponList();
        // A coupon whose couponset is not in the list must not appear. Only the "set-1" coupon
        // yields a row, so the list holds one child.
        coupons.add(new Coupon("missing-set"));
        coupons.add(new Coupon("set-1"));
        WarplyManagerHelper.setCouponList(coupons);
        LoyaltyWallet wallet = open(LoyaltyWallet.class);
        View row = row(wallet, R.id.rv_active_coupons, 0);
        assertEquals(1, ((ViewGroup) row.getParent()).getChildCount());
        assertEquals("A free coffee", text(row.findViewById(R.id.tv_item_description)));
        row.performClick();

        // Coupon info
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        // The wallet's started intent is fed into CouponInfoActivity. This checks that the coupon
        // sent as the extra carries the name, description and image taken from its couponset.
        CouponInfoActivity info = Robolectric.buildActivity(CouponInfoActivity.class, intent).setup().get();
        assertEquals("Coffee", text(info.findViewById(R.id.tv_item_title)));
        assertEquals("A free coffee", text(info.findViewById(R.id.tv_item_description)));
        assertEquals(GREEN, imageColor(info.findViewById(R.id.iv_item_image)));
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void walletQuestionnaireOpensWebPageAndItsResultShowsBadge() {
        WarplyManagerHelper.setUserTag(null);
        // The null user tag makes the wallet show the questionnaire prompt, and this campaign
        // supplies PAGE as the page to open.
        putCampaign("questionnaire", "{}");
        LoyaltyWallet wallet = open(LoyaltyWallet.class);
        wallet.findViewById(R.id.ll_user_questionnaire).performClick();
        ShadowActivity.IntentForResult request = shadowOf(wallet).getNextStartedActivityForResult();
        // The wallet must start the page for a result with request code 1000.
        assertEquals(1000, request.requestCode);

        // Web page
        WarpViewActivity page = Robolectric.buildActivity(WarpViewActivity.class, request.intent).setup().get();
        // WarpViewActivity sets a bare WebView as its content, so the WebView is the content
        // frame's only child.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The tag is set before the result is delivered, so the wallet must read
        // WarplyManagerHelper again when the page returns RESULT_OK.
        WarplyManagerHelper.setUserTag("Gold");
        shadowOf(wallet).receiveResult(request.intent, shadowOf(page).getResultCode(), null);
        assertEquals("Gold", text(wallet.findViewById(R.id.tv_type)));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_user_badge).getVisibility());
    }

    @Test
    public void walletPostsPressedEventsAndBackCloses() {
        LoyaltyWallet wallet = open(LoyaltyWallet.class);
        wallet.findViewById(R.id.cl_deals_cos).performClick();
        wallet.findViewById(R.id.cl_mygifts).performClick();
        // Events arrive in click order: the deals banner first, then the active coupons block.
        assertTrue(((WarplyDealsAnalysisEventModel) events.get(0)).isPressed());
        assertTrue(((ActiveDFYCouponEventModel) events.get(1)).isPressed());
        wallet.findViewById(R.id.iv_back).performClick();
        assertTrue(wallet.isFinishing());
    }

    // More for you

    @Test
    public void moreForYouListsCampaignsAndOpensClickedOne() {
        putCampaign("more_for_you", "{}");
        MoreForYouActivity screen = open(MoreForYouActivity.class);
        assertEquals("For you", text(screen.findViewById(R.id.textView3)));
        assertEquals("Cinema", text(row(screen, R.id.rv_more_items, 0).findViewById(R.id.tv_item_title)));
        assertEquals(PAGE, clickedUrl(screen, R.id.rv_more_items));
        // A campaign click both opens its page and posts a LoyaltySDKFirebaseEventModel.
        assertTrue(events.get(0) instanceof LoyaltySDKFirebaseEventModel);
        checkPopupAndBackClose(screen, R.id.iv_popup_more_close, R.id.ll_more_popup, "more_popup");
    }

    @Test
    public void moreForYouHidesListWithoutCampaigns() {
        assertEquals(View.GONE, open(MoreForYouActivity.class).findViewById(R.id.rv_more_items).getVisibility());
    }

    // Gifts for you

    @Test
    public void giftsForYouListsCampaignsThenPackagesAndOpensCcmsOffer() {
        // extraFields marks the campaign as a CCMS offer. Its session UUID "uuid-1" matches the
        // second offer, so the opened URL carries offer-1, not offer-0.
        putCampaign("gifts_for_you", "{\"ccms_offer\":\"true\"}");
        WarplyManagerHelper.setCCMSLoyaltyCampaigns(new ArrayList<>(Arrays.asList(
                new LoyaltyContextualOfferModel("offer-0", "uuid-0"), new LoyaltyContextualOfferModel("offer-1", "uuid-1"))));
        WarplyManagerHelper.setSeasonalList(new ArrayList<>(Arrays.asList(new LoyaltyGiftsForYouPackage("Winter", "pack-1", "file:///w.png"))));
        GiftsForYouActivity screen = open(GiftsForYouActivity.class);
        assertEquals("For you", text(screen.findViewById(R.id.textView3)));
        // Campaign rows come before package rows, so the only package sits at position 1.
        assertEquals("Winter", text(row(screen, R.id.rv_merged_gifts, 1).findViewById(R.id.tv_item_title)));
        assertEquals(PAGE + "?offer_id=offer-1", clickedUrl(screen, R.id.rv_merged_gifts));
        assertTrue(events.get(0) instanceof LoyaltyGiftsForYouOfferClickEvent);
        // A package click posts its title, id and image URL in the event.
        row(screen, R.id.rv_merged_gifts, 1).performClick();
        LoyaltyGiftsForYouOfferClickEvent click = (LoyaltyGiftsForYouOfferClickEvent) events.get(1);
        assertEquals(Arrays.asList("Winter", "pack-1", "file:///w.png"), Arrays.asList(click.getTitle(), click.getLoyaltyPackageId(), click.getImageUrl()));
        checkPopupAndBackClose(screen, R.id.iv_popup_gifts_close, R.id.ll_gifts_popup, "gifts_popup");
    }

    @Test
    public void giftsForYouOpensCampaignUrlWithoutMatchingCcmsOffer() {
        WarplyManagerHelper.setCCMSLoyaltyCampaigns(new ArrayList<>(Arrays.asList(new LoyaltyContextualOfferModel("offer-0", "uuid-0"))));
        // Each of these must open plain PAGE: the flag set to false; the flag true, alone or after
        // another key, while the only offer belongs to "uuid-0"; and text that is not JSON at all.
        for (String extraFields : new String[]{"{\"ccms_offer\":\"false\"}", "{\"ccms_offer\":\"true\"}", "{\"a\":\"1\",\"ccms_offer\":\"true\"}", "x"}) {
            putCampaign("gifts_for_you", extraFields);
            // putCampaign replaces the list each round, and a new screen is opened each time, so
            // every case starts fresh.
            assertEquals(PAGE, clickedUrl(open(GiftsForYouActivity.class), R.id.rv_merged_gifts));
        }
    }
}
