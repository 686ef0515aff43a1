package com.google.android.gms.ads;

/**
 * Stand-in for an AdMob ad request; it carries nothing, as no ad server exists here.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
