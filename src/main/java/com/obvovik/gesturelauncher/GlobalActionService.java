package com.obvovik.gesturelauncher;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/*
 * 用Accessibility服务来执行全局动作
 */
public class GlobalActionService extends AccessibilityService {

    /**
     * Events are only logged; this service exists so the model can hold a connected instance for
     * global actions.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent e) {
        AppLog.logDebug(GlobalActionService.class, "onAccessibilityEvent() event:" + e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logDebug(GlobalActionService.class, "onDestroy()");
        // The model's reference is cleared on teardown so no destroyed service instance stays
        // registered.
        GestureModel model = ((GestureApplication) getApplication()).getGestureModel();
        model.setGlobalActionService(null);
    }

    @Override
    public void onInterrupt() {
        AppLog.logDebug(GlobalActionService.class, "onInterrupt()");
    }

    @Override
    protected void onServiceConnected() {
        AppLog.logDebug(GlobalActionService.class, "onServiceConnected()");
        GestureModel model = ((GestureApplication) getApplication()).getGestureModel();
        // Registered only after the system connects the service; onDestroy sets it back to null.
        // An interrupt leaves the service connected, so it keeps the reference.
        model.setGlobalActionService(this);
    }
}
