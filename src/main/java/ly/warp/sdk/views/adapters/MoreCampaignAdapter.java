package ly.warp.sdk.views.adapters;

import android.content.Context;

import java.util.ArrayList;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;

/**
 * The "more for you" campaigns: logo and title of each.
 */
public class MoreCampaignAdapter extends ItemAdapter<Campaign> {

    public MoreCampaignAdapter(Context context, ArrayList<Campaign> campaigns) {
        // A null description function means campaign rows show only logo and title.
        super(context, campaigns, R.layout.item_campaign, Campaign::getLogoUrl, Campaign::getTitle, null);
    }
}
