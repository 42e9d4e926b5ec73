package ly.warp.sdk.io.models;

/**
 * Posted when the deals banner of the wallet is pressed.
 */
public class WarplyDealsAnalysisEventModel {

    private boolean pressed;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
