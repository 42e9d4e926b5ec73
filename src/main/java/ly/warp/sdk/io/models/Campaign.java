package ly.warp.sdk.io.models;

/**
 * A loyalty campaign: the title and logo of its row, the URL of its page, its session UUID and its
 * extra fields (a JSON object as text).
 */
public class Campaign {

    /**
     * sessionUUID is matched against a CCMS offer's loyaltyCampaignId. extraFields is read for its
     * "ccms_offer" key, and text that is not JSON still opens the plain page.
     */
    private final String title, logoUrl, indexUrl, sessionUUID, extraFields;

    public Campaign(String title, String logoUrl, String indexUrl, String sessionUUID, String extraFields) {
        this.title = title;
        this.logoUrl = logoUrl;
        this.indexUrl = indexUrl;
        this.sessionUUID = sessionUUID;
        this.extraFields = extraFields;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getSessionUUID() {
        return sessionUUID;
    }

    public String getExtraFields() {
        return extraFields;
    }
}
