/*
 * List adapter that shows each gesture of a GestureLibrary as a drawn bitmap, with the icon of its
 * assigned action beside it when one exists. Until setGestures supplies a library the list counts
 * as empty, and the caller must call notifyDataSetChanged after setting it, as
 * GesturesLoadedRefresher does.
 */
package com.obvovik.gesturelauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.gesturelauncher.gesture.Gesture;
import com.obvovik.gesturelauncher.gesture.GestureLibrary;

class GestureAdapter extends BaseAdapter {
    final GestureMainActivity activity;

    /**
     * Public and may be null; getGesture and getCount treat null as an empty list.
     */
    public GestureLibrary gestures;

    GestureAdapter(GestureMainActivity activity) {
        this.activity = activity;
    }

    public Gesture getGesture(int position) {
        return gestures == null ? null : gestures.getGestures().get(position);
    }

    public void setGestures(GestureLibrary gestures) {
        this.gestures = gestures;
    }

    @Override
    public int getCount() {
        return gestures == null ? 0 : gestures.getGestures().size();
    }

    @Override
    public Object getItem(int position) {
        return getGesture(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an id is not stable when gestures are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses the recycled row view when the list passes one, inflating a new row only
        // otherwise.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.gestures_item, parent, false);
        } else {
            view = convertView;
        }
        Gesture gesture = getGesture(position);
        Resources res = activity.getResources();
        // The dimension is read in pixels and truncated to int, then used as both width and height
        // of the gesture bitmap.
        int size = (int) res.getDimension(R.dimen.gesture_icon_size);
        Bitmap bitmap = gesture.toBitmap(size, size, 5, 48, res
                .getColor(R.color.gesture_color));
        ((ImageView) view.findViewById(R.id.gesture_icon)).setImageBitmap(bitmap);
        ImageView imageView = (ImageView) view.findViewById(R.id.shortcut_icon);
        // Actions are looked up by gesture id, not by position; on a null result the icon is set
        // GONE so it takes no space in the row.
        GestureAction shortcut = (GestureAction) activity.gestureModel.getShortcutInfoList().get(gesture.getId());
        if (shortcut != null) {
            imageView.setImageDrawable(shortcut.icon);
            imageView.setVisibility(View.VISIBLE);
        } else { // 手势没有快捷方式
            imageView.setVisibility(View.GONE);
        }
        return view;
    }
}
