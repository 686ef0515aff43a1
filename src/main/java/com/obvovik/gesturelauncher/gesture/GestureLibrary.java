/*
 * Ties one GestureStore to a storage place that subclasses open as streams. load() and save() open
 * the stream, hand it to the store, and close it even when the store throws; they report failure
 * as false after logging instead of throwing. The other methods read or change the store's gesture
 * list and matching settings directly, so changes stay in memory until save() runs.
 */
package com.obvovik.gesturelauncher.gesture;

import com.obvovik.gesturelauncher.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A GestureStore kept in one place, a file or a resource, that load() and save() read and write.
 */
public abstract class GestureLibrary {
    public final GestureStore store = new GestureStore();

    abstract InputStream openInput() throws IOException;

    abstract OutputStream openOutput() throws IOException;

    public boolean load() {
        try {
            InputStream in = openInput();
            try {
                // The store replaces its list only after reading the whole stream, so a failed
                // load leaves the old gestures in place.
                store.load(in);
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            AppLog.logException(GestureLibrary.class, "Could not load gestures", e);
            return false;
        }
    }

    public boolean save() {
        try {
            OutputStream out = openOutput();
            try {
                store.save(out);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            AppLog.logException(GestureLibrary.class, "Could not save gestures", e);
            return false;
        }
    }

    public void setOrientationStyle(int style) {
        store.orientationStyle = style;
    }

    public void setSequenceType(int type) {
        store.sequenceType = type;
    }

    /**
     * Adds every gesture of the other store, ids kept. False when it has none.
     */
    public boolean copyFrom(GestureStore other) {
        // There is no duplicate check: a gesture already in this store is added a second time.
        store.gestures.addAll(other.gestures);
        return !other.gestures.isEmpty();
    }

    public ArrayList<Gesture> getGestures() {
        return store.gestures;
    }

    /**
     * Ids come in list order; the LinkedHashSet keeps that order and drops repeated ids.
     */
    public Set<Long> getGestureEntries() {
        Set<Long> ids = new LinkedHashSet<Long>();
        for (Gesture gesture : store.gestures) {
            ids.add(gesture.getId());
        }
        return ids;
    }

    public ArrayList<GesturePrediction> recognize(Gesture gesture) {
        return store.recognize(gesture);
    }

    public void addGesture(Gesture gesture) {
        store.gestures.add(gesture);
    }

    public void removeGesture(Gesture gesture) {
        store.gestures.remove(gesture);
    }
}
