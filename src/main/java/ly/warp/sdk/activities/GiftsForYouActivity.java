/*
 * Shows one vertical list that combines the campaigns in the "gifts_for_you" bucket of the
 * helper's unique campaign map with the seasonal loyalty packages. onCreate removes duplicates
 * from each source through a HashSet. mergeDatasets then wraps each campaign as a MergedGifts row
 * with data type 1, followed by each package as a row with data type 2, all in mData. initViews
 * builds the adapter from mData, so mergeDatasets must run before it. Tapping a type 1 row posts
 * an offer click event and opens a web view with a CCMS or campaign URL. Tapping a type 2 row
 * posts a click event carrying the package's title, id and image.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.LoyaltyContextualOfferModel;
import ly.warp.sdk.io.models.LoyaltyGiftsForYouOfferClickEvent;
import ly.warp.sdk.io.models.LoyaltyGiftsForYouPackage;
import ly.warp.sdk.io.models.MergedGifts;
import ly.warp.sdk.utils.WarpJSONParser;
import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;
import ly.warp.sdk.views.adapters.MergedGiftsAdapter;

import org.greenrobot.eventbus.EventBus;

public class GiftsForYouActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack, mIvPopupClose;
    private TextView mTvTitle;
    private HashMap<String, CampaignList> mUniqueGiftsList = new HashMap<>();
    private LinearLayout mLlGiftsPopup;
    /**
     * Rows handed to MergedGiftsAdapter. Only mergeDatasets fills this list, with campaigns first
     * and packages after them.
     */
    private ArrayList<MergedGifts> mData = new ArrayList<>();
    private RecyclerView mRecyclerMergedGifts;
    private MergedGiftsAdapter mAdapterMergedGifts;
    private ArrayList<Campaign> mValuesList = new ArrayList<>();
    /**
     * Duplicates are dropped by Campaign's equals/hashCode. HashSet iteration order is not
     * insertion order, so the list order can differ from the helper's.
     */
    private HashSet<Campaign> mHashSetList = new HashSet<>();
    private ArrayList<LoyaltyGiftsForYouPackage> mSeasonalList = new ArrayList<>();
    private HashSet<LoyaltyGiftsForYouPackage> mHashSetSeasonalList = new HashSet<>();

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gifts_for_you);


        // A missing bucket (null) or an empty one leaves mValuesList empty, so no campaign rows
        // are produced.
        if (WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you") != null && WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you").size() > 0) {
            mHashSetList.addAll(WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you"));
            mValuesList.clear();
            mValuesList.addAll(mHashSetList);
        }

        // Same de-duplication for seasonal packages, with the same loss of source order.
        if (WarplyManagerHelper.getSeasonalList() != null && WarplyManagerHelper.getSeasonalList().size() > 0) {
            mHashSetSeasonalList.addAll(WarplyManagerHelper.getSeasonalList());
            mSeasonalList.clear();
            mSeasonalList.addAll(mHashSetSeasonalList);
        }

        // Runs before the views are looked up and before initViews, which reads the filled mData.
        mergeDatasets(mValuesList, mSeasonalList);

        mIvBack = findViewById(R.id.iv_list_close);
        mTvTitle = findViewById(R.id.textView3);
        mIvPopupClose = findViewById(R.id.iv_popup_gifts_close);
        mLlGiftsPopup = findViewById(R.id.ll_gifts_popup);

        mRecyclerMergedGifts = findViewById(R.id.rv_merged_gifts);


        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.iv_list_close) {

            onBackPressed();

        } else if (v.getId() == R.id.iv_popup_gifts_close) {

            // Hides the popup and also stores false through WarpUtils.setGiftsPopup.
            mLlGiftsPopup.setVisibility(View.GONE);
            WarpUtils.setGiftsPopup(this, false);
        }
    }

    private void initViews() {

        mIvBack.setOnClickListener(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mIvPopupClose.setOnClickListener(this);


        // With no rows, no layout manager or adapter is attached and the recycler stays empty.
        if (mData != null && mData.size() > 0) {

            mRecyclerMergedGifts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapterMergedGifts = new MergedGiftsAdapter(this, mData);
            mRecyclerMergedGifts.setAdapter(mAdapterMergedGifts);

            // Subscribes to the adapter's click stream. Errors reach the empty doOnError and are
            // otherwise ignored.
            mAdapterMergedGifts.getPositionClicks()
                    .doOnNext(c -> {

                        // Type 1 is the value mergeDatasets gives to campaign rows, so
                        // getCampaign() is non-null here.
                        if (c.getDataType() == 1) {
                            EventBus.getDefault().post(new WarplyEventBusManager(new LoyaltyGiftsForYouOfferClickEvent()));

                            try {

                                // Only the first key of the extra-fields JSON is checked. An empty
                                // object makes next() throw, and a parse failure also throws; the
                                // catch then opens the plain campaign URL.
                                String key = WarpJSONParser.getJSONFromString(c.getCampaign().getExtraFields()).keys().next();
                                if (!TextUtils.isEmpty(key) && key.equals("ccms_offer")) {

                                    String value = WarpJSONParser.getJSONFromString(c.getCampaign().getExtraFields()).optString(key);
                                    // Only the exact string "true" takes the CCMS path. For
                                    // example, {"ccms_offer":"true"} looks for a CCMS match, while
                                    // {"ccms_offer":"false"} opens the campaign URL at once.
                                    if (!TextUtils.isEmpty(value) && value.equals("true")) {
                                        // open the matching CCMS offer if there is one, otherwise fall back to the campaign url below
                                        for (LoyaltyContextualOfferModel m : WarplyManagerHelper.getCCMSLoyaltyCampaigns()) {
                                            // A CCMS entry matches when its loyalty campaign id
                                            // equals the campaign's session UUID. The first match
                                            // wins, and the return skips the fallback below.
                                            if (m.getLoyaltyCampaignId().equals(c.getCampaign().getSessionUUID())) {
                                                startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCcmsUrl(c.getCampaign(), m)));
                                                return;
                                            }
                                        }
                                    } else {

                                        startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(c.getCampaign())));
                                        return;

                                    }

                                }
                                // Reached when the first key is not ccms_offer, or when ccms_offer
                                // is "true" but no CCMS entry matched.
                                startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(c.getCampaign())));

                            } catch (Exception e) {
                                startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(c.getCampaign())));
                            }
                        } else if (c.getDataType() == 2) {

                            // Seasonal rows open nothing here; they only post an event that
                            // carries the package's title, id and image.
                            LoyaltyGiftsForYouOfferClickEvent seasonalClick = new LoyaltyGiftsForYouOfferClickEvent();
                            seasonalClick.setTitle(c.getSeasonalList().getTitle());
                            seasonalClick.setLoyaltyPackageId(c.getSeasonalList().getLoyaltyPackageId());
                            seasonalClick.setImageUrl(c.getSeasonalList().getImageUrl());

                            EventBus.getDefault().post(new WarplyEventBusManager(seasonalClick));

                        }

                    })
                    .doOnError(e -> {

                    }).subscribe();

        }

    }

    /**
     * Appends to mData without clearing it, so each call adds another copy of every row.
     */
    private void mergeDatasets(ArrayList<Campaign> campaigns, ArrayList<LoyaltyGiftsForYouPackage> packages) {

        if (campaigns != null && campaigns.size() > 0) {
            Log.v("GIFTS_FOR_YOU", String.valueOf(campaigns.size()));

            for (Campaign c : campaigns) {
                MergedGifts m = new MergedGifts();
                m.setCampaign(c);
                // The unused slot is set to null so each row carries exactly one payload, matching
                // its data type.
                m.setSeasonalList(null);
                m.setDataType(1);

                mData.add(m);
            }


        }

        if (packages != null && packages.size() > 0) {
            Log.v("GIFTS_FOR_YOU", String.valueOf(packages.size()));

            for (LoyaltyGiftsForYouPackage co : packages) {
                MergedGifts m = new MergedGifts();
                m.setCampaign(null);
                m.setSeasonalList(co);
                m.setDataType(2);


                mData.add(m);
            }
        }
    }
}
