// Stand-in for the InMobi SDK's banner, which is not served here: a view that can be destroyed.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class InMobiBanner extends FrameLayout {

    /**
     * The placement ID is ignored here, while the SDK's banner serves ads for it.
     */
    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
