package ly.warp.sdk.io.models;

import java.util.ArrayList;

/**
 * A list of {@link Campaign}.
 */
public class CampaignList extends ArrayList<Campaign> {
}
