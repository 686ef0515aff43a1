package com.obvovik.gesturelauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;

/**
 * The launcher screen: every stored gesture with its shortcut's icon, the add button, and the
 * switch for the floating icon.
 */
public class GestureMainActivity extends Activity {
    GestureModel gestureModel;
    GestureAdapter gestureAdapter;
    Button toggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_main);
        gestureModel = ((GestureApplication) getApplication()).getGestureModel();

        gestureAdapter = new GestureAdapter(this);
        GridView gestureList = (GridView) findViewById(R.id.gesture_list);
        gestureList.setAdapter(gestureAdapter);
        gestureList.setOnItemClickListener(new GestureItemClickListener(this));

        findViewById(R.id.add_gesture).setOnClickListener(new AddGestureClickListener(this));

        toggleButton = (Button) findViewById(R.id.toggle_service);
        toggleButton.setOnClickListener(new ToggleServiceClickListener(this));
        if (gestureModel.prefs.getBoolean("is_gesture_icon_show", true)) {
            toggleButton.setText(R.string.stop_gesture);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), GestureDialogService.class);
            startService(intent);
        } else {
            toggleButton.setText(R.string.start_gesture);
        }
    }

    /**
     * Shows gestures and shortcuts added meanwhile, or after a locale change first rebuilds the
     * shortcut labels. While the model loads, the list fills when loading ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!gestureModel.isLoaded()) {
            gestureModel.setOnFinishLoadListener(new GesturesLoadedRefresher(this));
            // The load may have ended before the listener was set.
            if (!gestureModel.isLoaded()) {
                return;
            }
        }
        if (gestureModel.checkConfigChanged()) {
            gestureModel.setOnFinishLoadListener(new GesturesLoadedRefresher(this));
            gestureModel.reloadGestures();
        } else {
            new GesturesLoadedRefresher(this).onGesturesLoaded();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gesture_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
