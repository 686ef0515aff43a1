package com.obvovik.gesturelauncher;

class ItemInfo {

    /**
     * -1 marks a code that is not yet set.
     */
    public int mcc = -1;

    public int mnc = -1;

    public String locale;
}
