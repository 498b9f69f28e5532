/*
 * Converts dp to pixels by the system display density, rounding to the nearest pixel.
 */
package com.torledor.customwizard.util;

import android.content.res.Resources;

public class PhoneUtils {

    public static int dipToPixels(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
