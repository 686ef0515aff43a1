package com.qq.e.appwall;

import android.content.Context;

/**
 * Stand-in for the GDT app wall: no ad server exists here, so there is no wall to show.
 */
public class GdtAppwall {
    public GdtAppwall(Context context, String appId, String positionId, boolean testMode) {
    }

    public void doShowAppWall() {
    }
}
