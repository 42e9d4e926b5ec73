package ly.warp.sdk.views.adapters;

import android.content.Context;

import java.util.ArrayList;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.MergedGifts;

/**
 * The "gifts for you" rows: a campaign's logo and title, or a seasonal package's image and title.
 */
public class MergedGiftsAdapter extends ItemAdapter<MergedGifts> {

    public MergedGiftsAdapter(Context context, ArrayList<MergedGifts> gifts) {
        // Type 1 takes a campaign's logo and title, and any other type takes a package's image and
        // title. No description is shown.
        super(context, gifts, R.layout.item_campaign,
                gift -> gift.getDataType() == 1 ? gift.getCampaign().getLogoUrl() : gift.getSeasonalList().getImageUrl(),
                gift -> gift.getDataType() == 1 ? gift.getCampaign().getTitle() : gift.getSeasonalList().getTitle(),
                null);
    }
}
