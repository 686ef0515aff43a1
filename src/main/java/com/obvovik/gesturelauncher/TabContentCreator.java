package com.obvovik.gesturelauncher;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the pager below the tabs shows the content.
 */
class TabContentCreator implements TabHost.TabContentFactory {
    private final Context context;

    TabContentCreator(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
