package ly.warp.sdk.io.models;

import java.util.Date;

/**
 * An active DFY coupon: its date and its code.
 */
public class ActiveDFYCouponModel {

    /**
     * The wallet lists the codes joined by commas, oldest date first.
     */
    private final Date date;
    private final String code;

    public ActiveDFYCouponModel(Date date, String code) {
        this.date = date;
        this.code = code;
    }

    public Date getDate() {
        return date;
    }

    public String getCode() {
        return code;
    }
}
