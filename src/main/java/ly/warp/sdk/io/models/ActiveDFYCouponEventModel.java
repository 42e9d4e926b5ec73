package ly.warp.sdk.io.models;

/**
 * Posted when the active coupons block of the wallet is pressed.
 */
public class ActiveDFYCouponEventModel {

    /**
     * A new event reports false until setPressed(true) is called.
     */
    private boolean pressed;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
