package ly.warp.sdk.io.models;

/**
 * Posted when a "more for you" campaign is clicked.
 */
public class LoyaltySDKFirebaseEventModel {
}
