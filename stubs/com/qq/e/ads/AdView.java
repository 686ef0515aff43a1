package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the GDT banner: no ad server exists here, so the banner stays an empty view.
 */
public class AdView extends View {
    public AdView(Activity activity, AdSize size, String appId, String positionId) {
        super(activity);
    }

    /** An empty banner takes no height, so the content beside it keeps its room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void fetchAd(AdRequest request) {
    }
}
