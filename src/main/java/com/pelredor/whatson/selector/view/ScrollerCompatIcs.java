/*
 * Returns a Scroller's current fling velocity in its own class, marked for Ice Cream Sandwich.
 */
package com.pelredor.whatson.selector.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompatIcs {
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static float getCurrVelocity(Scroller scroller) {
        // TargetApi only quiets lint; this call still needs API level 14 or later.
        return scroller.getCurrVelocity();
    }
}
