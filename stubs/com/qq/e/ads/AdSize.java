package com.qq.e.ads;

/**
 * Stand-in for the GDT banner size.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
