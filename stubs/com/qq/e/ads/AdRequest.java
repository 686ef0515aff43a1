package com.qq.e.ads;

/**
 * Stand-in for a GDT ad request; no ad server exists here to read its settings.
 */
public class AdRequest {
    public void setRefresh(int seconds) {
    }

    public void setShowCloseBtn(boolean show) {
    }
}
