package com.obvovik.gesturelauncher;

class ItemInfo {

    /**
     * -1 marks an index or position that is not yet set.
     */
    public int index = -1;

    public int position = -1;

    public String text;
}
