/*
 * Lists the de-duplicated campaigns from the "more_for_you" bucket of the helper's unique campaign
 * map. onCreate collects them into mValuesList, and initViews either binds them to
 * MoreCampaignAdapter or hides the recycler when there are none. Tapping a campaign posts an
 * analytics event and opens its campaign URL in WarpViewActivity. Closing the popup hides it and
 * stores the flag through WarpUtils.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.LoyaltySDKFirebaseEventModel;
import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;
import ly.warp.sdk.views.adapters.MoreCampaignAdapter;

import org.greenrobot.eventbus.EventBus;

public class MoreForYouActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack, mIvPopupClose;
    private TextView mTvTitle;
    private LinearLayout mLlMorePopup;
    private RecyclerView mRecyclerMore;
    private MoreCampaignAdapter mAdapterMore;
    private ArrayList<Campaign> mValuesList = new ArrayList<>();
    /**
     * Duplicates are removed by Campaign's equals/hashCode. HashSet iteration means the displayed
     * order need not match the source order.
     */
    private HashSet<Campaign> mHashSetList = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_for_you);

        mIvBack = findViewById(R.id.iv_list_close);
        mTvTitle = findViewById(R.id.textView3);
        mIvPopupClose = findViewById(R.id.iv_popup_more_close);
        mLlMorePopup = findViewById(R.id.ll_more_popup);

        mRecyclerMore = findViewById(R.id.rv_more_items);

        // A bucket that is missing (null) or empty leaves mValuesList empty, which makes initViews
        // hide the recycler.
        if (WarplyManagerHelper.getUniqueCampaignList().get("more_for_you") != null &&
                WarplyManagerHelper.getUniqueCampaignList().get("more_for_you").size() > 0) {

            mHashSetList.addAll(WarplyManagerHelper.getUniqueCampaignList().get("more_for_you"));

            mValuesList.clear();
            mValuesList.addAll(mHashSetList);
        }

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

        } else if (v.getId() == R.id.iv_popup_more_close) {

            mLlMorePopup.setVisibility(View.GONE);
            WarpUtils.setMorePopup(this, false);
        }
    }

    private void initViews() {

        mIvBack.setOnClickListener(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mIvPopupClose.setOnClickListener(this);

        // The else branch hides the recycler entirely instead of showing it empty.
        if (mValuesList != null && mValuesList.size() > 0) {
            Log.v("MORE_FOR_YOU", String.valueOf(mValuesList.size()));

            mRecyclerMore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapterMore = new MoreCampaignAdapter(this, mValuesList);
            mRecyclerMore.setAdapter(mAdapterMore);

            // Each tap first posts a LoyaltySDKFirebaseEventModel event, then opens the tapped
            // campaign's URL. Errors reach the empty doOnError.
            mAdapterMore.getPositionClicks()
                    .doOnNext(gift -> {


                        EventBus.getDefault().post(new WarplyEventBusManager(new LoyaltySDKFirebaseEventModel()));
                        startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(gift)));

                    })
                    .doOnError(e -> {

                    }).subscribe();
        } else {
            mRecyclerMore.setVisibility(View.GONE);
        }

    }

}
