/*
 * Loads a gesture library and a map from gesture id to GestureAction, recognizes drawn gestures,
 * and runs the action mapped to the best match. The map is kept in step with a shortcut content
 * provider, and shortcuts of removed packages can be dropped from it. Loading, saving and database
 * writes are posted to one static background looper, so they run one at a time in posting order.
 * Completion listeners are posted back through mainHandler to the thread that built the model. The
 * lock-guarded loaded flag holds back recognition and config checks until loadGestures finishes.
 * Lock, back, home and recents actions use a reflected window manager, DevicePolicyManager and a
 * weakly held accessibility service.
 */
package com.obvovik.gesturelauncher;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.util.LongSparseArray;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obvovik.gesturelauncher.gesture.Gesture;
import com.obvovik.gesturelauncher.gesture.GestureLibrary;
import com.obvovik.gesturelauncher.gesture.GesturePrediction;
import com.obvovik.gesturelauncher.gesture.GestureStoreFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends BroadcastReceiver so that package broadcasts delivered to this instance reach onReceive;
 * the same instance holds all gesture and shortcut state.
 */
public class GestureModel extends BroadcastReceiver {
    private Toast toast;
    /**
     * Only stored here; setPendingRecognition and isPendingRecognition are its only readers and
     * writers in this class.
     */
    private boolean pendingRecognition;
    /**
     * Counts gestures that ran an action since the last ad; recognizeGesture compares it with 20.
     */
    private int adCounter = 0;
    public SharedPreferences prefs;
    /**
     * Reflected IWindowManager interface and proxy set by initWindowManager; both are null when
     * reflection fails, and the keyguard calls then throw inside their own try blocks and only
     * log.
     */
    private Class windowManagerClass;
    private Object windowManagerBinder;
    /**
     * Bound to the looper of the thread that runs the constructor; load and save listeners are
     * posted through it so they run on that thread.
     */
    Handler mainHandler;
    private Context context;
    /**
     * Started once per process in the static block; background jobs from every instance queue on
     * this single thread and run in the order they were posted.
     */
    private static final HandlerThread gestureLoaderThread = new HandlerThread("gesture-loader");
    private static final Handler loaderHandler;
    private DevicePolicyManager devicePolicyManager;
    private GestureLibrary gestureStore;
    /**
     * Static so GestureDeviceAdminReceiver can update it; the constructor seeds it from
     * DevicePolicyManager and lockScreen checks it.
     */
    public static boolean deviceAdminActive;
    InterstitialAd interstitialAd;

    /**
     * Held weakly so the model does not keep the accessibility service alive; once it is
     * collected, the back, home and recents actions do nothing.
     */
    public WeakReference globalActionService;
    /**
     * Set by startSave and notified through mainHandler once saveGestures has written the store.
     */
    OnFinishLoadListener onFinishSaveListener;

    static {
        gestureLoaderThread.start();
        loaderHandler = new Handler(gestureLoaderThread.getLooper());
    }

    /**
     * Guards loaded and onFinishLoadListener, which the loader thread and the caller's thread both
     * read and write.
     */
    Object lock = new Object();
    boolean loaded = false;
    /**
     * Maps gestureId to its GestureAction; put replaces any earlier entry with the same id, so one
     * gesture has at most one action.
     */
    private LongSparseArray shortcutInfoList = new LongSparseArray();
    /**
     * Snapshot of the configuration the labels were built for.
     */
    private ItemInfo localConfig = new ItemInfo();

    OnGesturesLoadedListener onFinishLoadListener;

    /**
     * Skips text, comments and other events up to the first start tag, and throws unless such a
     * tag exists and its name is startTag. On return the parser sits on that tag, and
     * loadDefaultShortcuts takes its depth from there.
     */
    private static final void checkStartTag(XmlPullParser parser, String startTag)
            throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        if (!parser.getName().equals(startTag)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() +
                    ", expected " + startTag);
        }
    }

    /**
     * Encodes at PNG quality 100 into a buffer sized for raw ARGB, for example 48 x 48 x 4 = 9216
     * bytes for a 48-pixel icon, so most icons fit without regrowing the buffer.
     */
    private static byte[] bitmapToPng(Bitmap bitmap) {
        int initialSize = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream stream = new ByteArrayOutputStream(initialSize);
        try {
            boolean writeResult = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            // A false result from compress means no usable bytes, so null is returned just as for
            // an IOException; addShortcut then stores the row without an icon.
            if (!writeResult) {
                AppLog.logError(GestureModel.class, "Could not write icon");
                return null;
            }
            return stream.toByteArray();
        } catch (IOException e) {
            AppLog.logException(GestureModel.class, "Could not write icon", e);
            return null;
        }
    }

    /**
     * Reads the current admin state and preferences, sets up the reflected window manager, then
     * queues the gesture load and requests an ad; prefs is assigned before loading is queued.
     */
    public GestureModel(Context context) {
        this.context = context;
        // The no-argument Handler uses the calling thread's Looper, so the constructor must run on
        // a thread that has one, such as the main thread.
        this.mainHandler = new Handler();

        devicePolicyManager = ((DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE));
        ComponentName mAdminName = new ComponentName(this.context, GestureDeviceAdminReceiver.class);
        deviceAdminActive = devicePolicyManager.isAdminActive(mAdminName);

        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        initWindowManager();
        loadGesturesAsync();
        loadInterstitialAd();
    }

    /**
     * Dispatches on the action type: 1 starts an app, 2 toggles lock, 3 to 5 send back, home and
     * recents, 6 dials or calls, and 7 opens an SMS intent. Any other type does nothing and shows
     * no message.
     */
    private void handleShortcut(GestureAction shortcutInfo) {
        AppLog.logDebug(GestureModel.class, "handle gesture, shortcutInfo:" + shortcutInfo);
        switch (shortcutInfo.type) {
            case 1:
                showGestureMessage(context.getResources().getString
                        (R.string.start) + shortcutInfo.label);
                startActivityUnlocked(shortcutInfo.intent);
                break;
            case 2: {
                // Acts as a toggle: a locked screen is dismissed, and an unlocked one is locked,
                // which works only while the app is a device admin.
                boolean isKeyguardLocked = isKeyguardLocked();
                if (isKeyguardLocked) {
                    showGestureMessage(context.getResources().getString
                            (R.string.unlock_screen_message));
                    dismissKeyguard();
                } else {
                    showGestureMessage(context.getResources().getString
                            (R.string.lock_screen_message));
                    lockScreen();
                }
                break;
            }
            case 3:
                showGestureMessage(context.getResources().getString
                        (R.string.input) + context.getResources().getString
                        (R.string.back_key_title));
                performBackAction();
                break;

            case 4:
                showGestureMessage(context.getResources().getString
                        (R.string.input) + context.getResources().getString
                        (R.string.home_key_title));
                performHomeAction();
                break;

            case 5:
                showGestureMessage(context.getResources().getString
                        (R.string.input) + context.getResources().getString
                        (R.string.recent_key_title));
                performRecentAction();
                break;

            case 6:
                showGestureMessage(context.getResources().getString
                        (R.string.dial_to) + shortcutInfo.label);
                // Rewrites the stored intent's action on each run, so a change to the direct_call
                // preference takes effect on the next gesture without reloading.
                if (prefs.getBoolean("direct_call", false)) {
                    shortcutInfo.intent.setAction(Intent.ACTION_CALL);
                } else {
                    shortcutInfo.intent.setAction(Intent.ACTION_DIAL);
                }
                startActivityUnlocked(shortcutInfo.intent);
                break;

            case 7:
                showGestureMessage(context.getResources().getString
                        (R.string.sms_to) + shortcutInfo.label);
                startActivityUnlocked(shortcutInfo.intent);
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only package removal and change broadcasts are handled; any other action is ignored.
        String action = intent.getAction();
        AppLog.logDebug(GestureModel.class, "onReceive intent=" + intent);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            // An update (removal while replacing) or a change that leaves the app launchable keeps
            // its shortcuts.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    || Intent.ACTION_PACKAGE_CHANGED.equals(action)
                    && context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                // Since && binds tighter than ||, a removal with EXTRA_REPLACING returns at once,
                // while a change returns only if the package still has a launch intent.
                return;
            }
            // The package name is handed to the loader thread, so its work is queued behind any
            // load or save already posted.
            loaderHandler.post(new NamedTaskRunnable(this, packageName));
        }
    }

    /**
     * Drops every type 1 shortcut whose intent component belongs to packageName, from memory only.
     * Keys are collected first and removed after the loop, because removing inside the index-based
     * loop would shift later indices.
     */
    void removeShortcutsByPackage(String packageName) {
        if (packageName != null && shortcutInfoList != null && shortcutInfoList.size() > 0) {
            int count = shortcutInfoList.size();
            ArrayList<Long> removeList = new ArrayList<Long>();
            for (int i = 0; i < count; i++) {
                long key = shortcutInfoList.keyAt(i);
                GestureAction shortcutInfo = (GestureAction) shortcutInfoList.get(key);
                if (shortcutInfo.type == 1
                        && packageName.equals(shortcutInfo.intent.getComponent().getPackageName())) {
                    AppLog.logDebug(GestureModel.class, "remove shortcut by packageName:" + packageName +
                            " shortcutInfo:" + shortcutInfo.toString());
                    removeList.add(key);
                }
            }
            if (removeList.size() > 0) {
                for (Long key : removeList) {
                    shortcutInfoList.remove(key);
                }
            }
        }
    }

    /**
     * Creates and requests an interstitial ad only outside the Chinese locale; recognizeGesture
     * uses another screen in that locale.
     */
    private void loadInterstitialAd() {
        if (!GestureApplication.isChineseLocale) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new AdReloadListener(this));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }


    /**
     * Uses reflection to get the binder of the "window" system service from ServiceManager and
     * wrap it with IWindowManager.Stub.asInterface. Any failure leaves both fields null, and later
     * keyguard calls only log.
     */
    private void initWindowManager() {
        try {
            // get the window service binder from ServiceManager.
            final Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod =
                    serviceManagerClass.getDeclaredMethod("getService", new Class[]{String.class});
            IBinder iBinder = (IBinder) getServiceMethod.invoke(null, new Object[]{"window"});

            // get IWindowManager object.
            final Class iWindowManagerStubClass = Class.forName("android.view.IWindowManager$Stub");
            Method asInterfaceMethod = iWindowManagerStubClass.getDeclaredMethod("asInterface", new Class[]{IBinder.class});
            windowManagerBinder = asInterfaceMethod.invoke(null, new Object[]{iBinder});

            windowManagerClass = Class.forName("android.view.IWindowManager");
        } catch (ClassNotFoundException e) {
            windowManagerClass = null;
            windowManagerBinder = null;
            AppLog.logException(GestureModel.class, "init IWindowManager is FAILED!", e);
        } catch (NoSuchMethodException e) {
            windowManagerClass = null;
            windowManagerBinder = null;
            AppLog.logException(GestureModel.class, "init IWindowManager is FAILED!", e);
        } catch (IllegalAccessException e) {
            windowManagerClass = null;
            windowManagerBinder = null;
            AppLog.logException(GestureModel.class, "init IWindowManager is FAILED!", e);
        } catch (InvocationTargetException e) {
            windowManagerClass = null;
            windowManagerBinder = null;
            AppLog.logException(GestureModel.class, "init IWindowManager is FAILED!", e);
        } catch (Exception e) {
            windowManagerClass = null;
            windowManagerBinder = null;
            AppLog.logException(GestureModel.class, "init IWindowManager is FAILED!", e);
        }
    }

    /**
     * Returns without queuing if a load has already finished; otherwise a loader job is posted to
     * the background thread.
     */
    private void loadGesturesAsync() {
        synchronized (lock) {
            if (loaded) {
                return;
            }
        }
        loaderHandler.post(new ModelJobRunnable(this));
    }

    /**
     * Runs on the loader thread: it fills the gesture store, seeds default shortcuts on first run,
     * and reads every shortcut row into the map. It then resolves labels, records the
     * configuration they were built for, marks the model loaded and notifies the listener.
     */
    final void loadGestures() {
        gestureStore = GestureStoreFactory.fromFile(context, "gesturefile");
        gestureStore.setOrientationStyle(8);
        gestureStore.setSequenceType(2);

        File gestureFile = context.getFileStreamPath("gesturefile");
        // With no saved gesture file, the bundled raw gestures are loaded with the same settings
        // and copied into the file-backed store; a failure only logs and leaves that store empty.
        if (!gestureFile.exists()) {
            AppLog.logDebug(GestureModel.class, "gesture file is not exists,load default file.");
            GestureLibrary customStore = GestureStoreFactory.fromRawResource(context, R.raw.gestures);
            customStore.setOrientationStyle(8);
            customStore.setSequenceType(2);
            if (customStore.load()) {
                if (!gestureStore.copyFrom(customStore.store)) {
                    AppLog.logError(GestureModel.class, "copy default gestures is failed!");
                }
            } else {
                AppLog.logError(GestureModel.class, "load default gestures is failed!");
            }
        } else {
            AppLog.logDebug(GestureModel.class, "load gestures file.");
            if (!gestureStore.load()) {
                AppLog.logError(GestureModel.class, "load gestures is failed!");
            }
        }

        // Must run before the query below so that, on first run, the default rows are already in
        // the table the query reads.
        loadDefaultShortcuts();

        AppLog.logDebug(GestureModel.class, "begin query shortcut info.");
        // A null cursor, a missing column or a bad intent URI throws into the catch below, which
        // stops reading and keeps the rows put so far.
        Cursor cursor = context.getContentResolver().query(ShortcutContract.CONTENT_URI, null, null, null, null);
        AppLog.logDebug(GestureModel.class, "end query shortcut info.");
        try {
            final int gestureIdIndex = cursor.getColumnIndexOrThrow("gestureId");
            final int intentIndex = cursor.getColumnIndexOrThrow
                    ("intent");
            final int typeIndex = cursor.getColumnIndexOrThrow("type");
            final int labelIndex = cursor.getColumnIndexOrThrow("label");
            final int iconIndex = cursor.getColumnIndexOrThrow("icon");

            while (cursor.moveToNext()) {
                GestureAction shortcutInfo = new GestureAction();

                shortcutInfo.gestureId = cursor.getLong(gestureIdIndex);
                shortcutInfo.type = cursor.getInt(typeIndex);
                // Only types 1, 6 and 7 store an intent; for the other types the column is not
                // read and intent stays unset.
                if (shortcutInfo.type == 1 ||
                        shortcutInfo.type == 6 ||
                        shortcutInfo.type == 7) {
                    String intentStr = cursor.getString(intentIndex);
                    shortcutInfo.intent = Intent.parseUri(intentStr, 0);
                    AppLog.logDebug(GestureModel.class, "load shortcut from DB,intentStr:" + intentStr);
                }

                // Types 6 and 7 keep their label and icon in the database, while
                // loadShortcutLabels fills the others from the system.
                if (shortcutInfo.type == 6
                        || shortcutInfo.type == 7) {
                    shortcutInfo.label = cursor.getString(labelIndex);
                    byte[] data = cursor.getBlob(iconIndex);
                    // A row saved without an icon (its PNG encoding failed) loads with none.
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        shortcutInfo.icon = new BitmapDrawable(context.getResources(), bitmap);
                    }
                }

                // Rows sharing a gestureId overwrite each other, so the last row read for an id
                // wins.
                shortcutInfoList.put(shortcutInfo.gestureId, shortcutInfo);
            }
        } catch (Exception e) {
            AppLog.logException(GestureModel.class, "load shortcut DB is FAILED!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the map is complete, because it walks that map.
        loadShortcutLabels();

        // These values are what checkConfigChanged later compares with to decide whether labels
        // need rebuilding.
        Configuration currConfig = context.getResources().getConfiguration();
        localConfig.locale = currConfig.locale.toString();
        localConfig.mnc = currConfig.mnc;
        localConfig.mcc = currConfig.mcc;
        AppLog.logDebug(GestureModel.class, "loadGestures(),current config is locale:" + localConfig.locale +
                " mLocalConfig.mnc:" + localConfig.mnc + " mLocalConfig.mcc:" + localConfig.mcc);

        // loaded is set and the listener read under the same lock as setOnFinishLoadListener. A
        // listener set before this point is notified here, and one set later sees loaded through
        // isLoaded.
        synchronized (lock) {
            loaded = true;
            AppLog.logDebug(GestureModel.class, "End Gesture Load!");
            if (onFinishLoadListener != null) {
                mainHandler.post(new FinishLoadNotifier(this));
            } else {
                AppLog.logDebug(GestureModel.class, "mOnFinishLoadListener is null!");
            }
        }
    }

    /**
     * Inserts the shortcuts from the bundled XML into the content provider on first run only,
     * guarded by a preference flag.
     */
    private void loadDefaultShortcuts() {
        if (!prefs.getBoolean("is_default_shortcut_loaded", false)) {
            AppLog.logDebug(GestureModel.class, "load default shortcut info from xml.");
            try {
                XmlResourceParser parser = context.getResources().getXml
                        (R.xml.default_shortcut_info);
                AttributeSet attrs = Xml.asAttributeSet(parser);
                checkStartTag(parser, "shortcuts");

                // Depth of the root shortcuts tag; the loop below ends at the END_TAG that closes
                // it.
                int depth = parser.getDepth();
                int type;


                ContentValues values = new ContentValues();
                ContentResolver resolver = context.getContentResolver();

                // Keeps reading until the closing tag at the root depth or the end of the
                // document; end tags of nested elements sit deeper and do not stop the loop.
                while (((type = parser.next()) != XmlPullParser.END_TAG ||
                        parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
                    if (type != XmlPullParser.START_TAG)
                        continue;

                    String name = parser.getName();
                    if ("shortcut".equals(name)) {
                        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShortcutDef);
                        // A missing attribute gives -1 or null.
                        long gestureId = a.getInteger(R.styleable.ShortcutDef_gestureId, -1);
                        int shortcutType = a.getInteger(R.styleable.ShortcutDef_type, -1);
                        String intentStr = a.getString(R.styleable.ShortcutDef_intent);
                        // One ContentValues is reused for every row, so it is cleared first to
                        // keep no column from the previous shortcut.
                        values.clear();
                        values.put("gestureId", gestureId);
                        values.put("type", shortcutType);
                        values.put("intent", intentStr);
                        resolver.insert(ShortcutContract.CONTENT_URI, values);
                        a.recycle();
                    }
                }
            } catch (Exception e) {
                AppLog.logException(GestureModel.class, "load default shortcut info is FAILED!", e);
            }

            // The flag is written after the try block, so it is set even when parsing throws, and
            // the XML is not read again on later loads.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_default_shortcut_loaded", true);
            editor.apply();
        }
    }

    /**
     * Fills labels and icons in memory: type 1 from the activity its intent resolves to, and types
     * 2 to 5 from app resources. Types 6 and 7 keep the values read from the database.
     */
    final void loadShortcutLabels() {
        if (shortcutInfoList == null || shortcutInfoList.size() <= 0) {
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        int count = shortcutInfoList.size();
        for (int i = 0; i < count; i++) {
            long key = shortcutInfoList.keyAt(i);
            GestureAction shortcutInfo = (GestureAction) shortcutInfoList.get(key);
            if (shortcutInfo.type == 1) {
                List<ResolveInfo> list = packageManager.queryIntentActivities(shortcutInfo.intent, 0);
                if (list != null && list.size() > 0) {
                    // With several matching activities, the first one returned gives the label and
                    // icon; with none, the label and icon stay as they were and an error is
                    // logged.
                    ResolveInfo resolveInfo = list.get(0);
                    shortcutInfo.label = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                    shortcutInfo.icon = resolveInfo.activityInfo.loadIcon(packageManager);
                } else {
                    AppLog.logError(GestureModel.class, "Can not find activity from " +
                            "PackageManager, intent:" + shortcutInfo.intent);
                }
            } else if (shortcutInfo.type == 2) {
                shortcutInfo.label = context.getResources().getString
                        (R.string.lock_unlock_title);
                shortcutInfo.icon = context.getResources().getDrawable(R.drawable.lock_unlock_icon);
            } else if (shortcutInfo.type == 3) {
                shortcutInfo.label = context.getResources().getString
                        (R.string.back_key_title);
                shortcutInfo.icon = context.getResources().getDrawable(R.drawable.back_key_icon);
            } else if (shortcutInfo.type == 4) {
                shortcutInfo.label = context.getResources().getString
                        (R.string.home_key_title);
                shortcutInfo.icon = context.getResources().getDrawable(R.drawable.home_key_icon);
            } else if (shortcutInfo.type == 5) {
                shortcutInfo.label = context.getResources().getString
                        (R.string.recent_key_title);
                shortcutInfo.icon = context.getResources().getDrawable(R.drawable.recent_key_icon);
            }
        }
    }

    /**
     * Writes the gesture store, then posts the save listener to the thread that built the model;
     * called from the loader thread.
     */
    final void saveGestures() {
        gestureStore.save();
        if (onFinishSaveListener != null) {
            mainHandler.post(new ListenerNotifyRunnable(this));
        }
    }

    /**
     * Returns false when the reflected call fails for any reason, including fields left null by
     * initWindowManager, so callers go on as if the screen were unlocked.
     */
    private boolean isKeyguardLocked() {
        boolean isKeyguardLocked = false;
        try {
            Method method = windowManagerClass.getDeclaredMethod("isKeyguardLocked");
            isKeyguardLocked = (Boolean) method.invoke(windowManagerBinder);
        } catch (NoSuchMethodException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's isKeyguardLocked method is FAILED!", e);
        } catch (IllegalAccessException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's isKeyguardLocked method is FAILED!", e);
        } catch (IllegalArgumentException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's isKeyguardLocked method is FAILED!", e);
        } catch (InvocationTargetException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's isKeyguardLocked method is FAILED!", e);
        } catch (Exception e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's isKeyguardLocked method is FAILED!", e);
        }

        return isKeyguardLocked;
    }

    /**
     * Failures are only logged; the caller gets no sign of whether the keyguard was dismissed.
     */
    private void dismissKeyguard() {
        try {
            Method method = windowManagerClass.getDeclaredMethod("dismissKeyguard");
            method.invoke(windowManagerBinder);
        } catch (NoSuchMethodException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's dismissKeyguard method is FAILED!", e);
        } catch (IllegalAccessException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's dismissKeyguard method is FAILED!", e);
        } catch (IllegalArgumentException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's dismissKeyguard method is FAILED!", e);
        } catch (InvocationTargetException e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's dismissKeyguard method is FAILED!", e);
        } catch (Exception e) {
            AppLog.logException(GestureModel.class, "call IWindowManager's dismissKeyguard method is FAILED!", e);
        }
    }

    /**
     * Does nothing unless the app is an active device admin, because lockNow needs that
     * permission.
     */
    private void lockScreen() {
        if (deviceAdminActive) {
            devicePolicyManager.lockNow();
        }
    }

    /**
     * Global actions need API 16, which the annotation declares; the action is skipped when no
     * service is held or it was collected.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performBackAction() {
        if (globalActionService != null && globalActionService.get() != null) {
            ((GlobalActionService) globalActionService.get()).performGlobalAction
                    (AccessibilityService.GLOBAL_ACTION_BACK);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performHomeAction() {
        if (globalActionService != null && globalActionService.get() != null) {
            ((GlobalActionService) globalActionService.get()).performGlobalAction
                    (AccessibilityService.GLOBAL_ACTION_HOME);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performRecentAction() {
        if (globalActionService != null && globalActionService.get() != null) {
            ((GlobalActionService) globalActionService.get()).performGlobalAction
                    (AccessibilityService.GLOBAL_ACTION_RECENTS);
        }
    }

    /**
     * Takes an index into the store's gesture list. The shortcut mapped to that gesture is removed
     * first, then the gesture, and a sync job is queued on the loader thread; an index out of
     * range only logs.
     */
    public void removeGesture(int position) {
        ArrayList<Gesture> gestureList = gestureStore.getGestures();
        if (position >= 0 && position < gestureList.size()) {
            Gesture gesture = gestureList.get(position);
            GestureAction shortcutInfo = (GestureAction) shortcutInfoList.get(gesture.getId());
            if (shortcutInfo != null) {
                removeShortcut(shortcutInfo);
            }
            gestureStore.removeGesture(gesture);
            loaderHandler.post(new ModelSyncRunnable(this));
        } else {
            AppLog.logError(GestureModel.class, "remove gesture is FAILED!,position is WRONG:" + position);
        }

    }

    public void openAccessibilitySettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Dismisses the keyguard first when it is locked, so the started activity is not left behind
     * the lock screen.
     */
    public void startActivityUnlocked(Intent intent) {
        if (isKeyguardLocked()) {
            dismissKeyguard();
        }
        context.startActivity(intent);
    }

    /**
     * Clears any previous reference before storing the new one; passing null leaves no service, so
     * the key actions do nothing.
     */
    public void setGlobalActionService(GlobalActionService service) {
        if (globalActionService != null) {
            globalActionService.clear();
            globalActionService = null;
        }

        if (service != null) {
            globalActionService = new WeakReference(service);
        }
    }

    public void setOnFinishLoadListener(OnGesturesLoadedListener listener) {
        synchronized (lock) {
            this.onFinishLoadListener = listener;
        }
    }

    /**
     * Only one save listener is kept: a listener still set from an earlier call is logged and
     * replaced, and the save job is queued on the loader thread.
     */
    public void startSave(OnFinishLoadListener listener) {
        if (onFinishSaveListener != null) {
            AppLog.logError(GestureModel.class, "the mOnFinishSaveListener is NOT NULL," +
                    "when startSave is called!");
        }

        onFinishSaveListener = listener;
        loaderHandler.post(new ModelRefreshRunnable(this));
    }

    /**
     * Updates the in-memory map at once and queues the database insert, so the gesture can be used
     * before the row is written.
     */
    public void addShortcut(GestureAction shortcutInfo) {
        shortcutInfoList.put(shortcutInfo.gestureId, shortcutInfo);

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put("gestureId", shortcutInfo.gestureId);
        values.put("type", shortcutInfo.type);

        // Mirrors the read side in loadGestures: types 1, 6 and 7 store the intent as a URI, and
        // types 6 and 7 also store label and PNG icon.
        if (shortcutInfo.type == 1
                || shortcutInfo.type == 6 ||
                shortcutInfo.type == 7) {
            values.put("intent",
                    shortcutInfo.intent.toUri(0));
        }

        if (shortcutInfo.type == 6
                || shortcutInfo.type == 7) {
            values.put("label", shortcutInfo.label);
            // Types 6 and 7 need a BitmapDrawable icon here, because it is cast before encoding.
            BitmapDrawable drawable = (BitmapDrawable) shortcutInfo.icon;
            byte[] data = bitmapToPng(drawable.getBitmap());
            if (data != null) {
                values.put("icon", data);
            } else {
                AppLog.logError(GestureModel.class, "add shortcut icon is FAILED! shortcutInfo:" + shortcutInfo);
            }
        }

        loaderHandler.post(new InsertShortcutRunnable(this, resolver, values));
    }

    /**
     * Runs the action for the best match only when the model is loaded, the library has gestures,
     * and the top prediction scores at least 2.0. An empty library or a weak match shows the
     * invalid-gesture message; an unloaded model only logs and shows nothing.
     */
    public void recognizeGesture(Gesture gesture) {
        boolean handled = false;
        if (!isLoaded()) {
            AppLog.logError(GestureModel.class, "My Gestures is not loaded,when recognize gesture!");
            return;
        } else if (!gestureStore.getGestures().isEmpty()) {
            ArrayList predictions = gestureStore.recognize(gesture);
            if (!predictions.isEmpty()) {
                GesturePrediction prediction = (GesturePrediction) predictions.get(0);
                // Only the first prediction is checked; a top score of 1.5, say, runs nothing even
                // if a shortcut is mapped to that id.
                if (prediction.score >= 2.0D) {
                    GestureAction info = (GestureAction) shortcutInfoList.get(prediction.id);

                    if (info != null) {
                        handled = true;
                        handleShortcut(info);


                        // Counting from 0, twenty handled gestures bring the counter to 20, and
                        // the twenty-first shows the ad, resets to 0 and then increments to 1. If
                        // no ad is loaded yet, the counter keeps growing and the ad is tried on
                        // each later gesture.
                        if (adCounter >= 20) {
                            if (!GestureApplication.isChineseLocale) {
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    adCounter = 0;
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, FullscreenActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                adCounter = 0;
                            }
                        }
                        adCounter++;
                    }
                }
            }
        }

        // Reached when there is no prediction, the score is too low, or no shortcut is mapped to
        // the matched id.
        if (!handled) {
            showGestureMessage(null);
        }
    }

    /**
     * Shows nothing when the show_handle_gesture_msg preference is off, which is on by default;
     * null selects the invalid-gesture text.
     */
    public void showGestureMessage(String actionMsg) {
        if (prefs.getBoolean("show_handle_gesture_msg", true)) {
            if (actionMsg != null) {
                showToast(actionMsg);
            } else {
                showToast(R.string.invalid_gesture_message);
            }
        }
    }

    public void setPendingRecognition(boolean pendingRecognition) {
        this.pendingRecognition = pendingRecognition;
    }

    /**
     * Returns true only when the locale, MCC or MNC differ from the snapshot and at least one
     * shortcut exists. The snapshot is updated as it is compared, so a second call returns false
     * until the configuration changes again; it also returns false before the first load.
     */
    public boolean checkConfigChanged() {
        boolean checkResult = false;
        synchronized (lock) {
            if (!loaded) {
                return false;
            }
        }
        Configuration currConfig = context.getResources().getConfiguration();

        if (!currConfig.locale.toString().equals(localConfig.locale)
                || currConfig.mcc != localConfig.mcc
                || currConfig.mnc != localConfig.mnc) {
            AppLog.logDebug(GestureModel.class, "local is changed,need to reload shortcut title." +
                    "mLocalConfig.locale:" + localConfig.locale +
                    " mLocalConfig.mnc:" + localConfig.mnc +
                    " mLocalConfig.mcc" + localConfig.mcc +
                    " currConfig.locale:" + currConfig.locale.toString() +
                    " currConfig.mnc:" + currConfig.mnc +
                    " currConfig.mcc:" + currConfig.mcc);
            localConfig.locale = currConfig.locale.toString();
            localConfig.mnc = currConfig.mnc;
            localConfig.mcc = currConfig.mcc;
            if (shortcutInfoList != null && shortcutInfoList.size() > 0) {
                checkResult = true;
            }
        }
        return checkResult;
    }

    /**
     * Clears loaded before queuing, so recognizeGesture refuses to run until the reload job has
     * finished.
     */
    public void reloadGestures() {
        synchronized (lock) {
            loaded = false;
        }
        loaderHandler.post(new ReloadShortcutRunnable(this));
    }

    /**
     * One Toast is reused, so a new message replaces the one on screen instead of queuing behind
     * it.
     */
    public void showToast(int resid) {
        if (toast == null) {
            toast = Toast.makeText(context, resid, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resid);
        }
        toast.show();
    }

    /**
     * Opens the system screen that asks the user to make GestureDeviceAdminReceiver an admin, with
     * an explanation text; the result returns to the activity under request code 1.
     */
    public void requestDeviceAdmin(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(context, GestureDeviceAdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                context.getString(R.string.device_admin_desc));
        activity.startActivityForResult(intent, 1);
    }

    /**
     * An unknown gestureId only logs. Otherwise the entry leaves memory at once and the database
     * delete is queued on the loader thread.
     */
    public void removeShortcut(GestureAction shortcutInfo) {
        if (shortcutInfoList.get(shortcutInfo.gestureId) == null) {
            AppLog.logError(GestureModel.class, "mShortcutInfoList don't include this shortcut:" +
                    shortcutInfo);
            return;
        }
        shortcutInfoList.remove(shortcutInfo.gestureId);

        ContentResolver resolver = context.getContentResolver();
        loaderHandler.post(new DeleteShortcutRunnable(this, resolver, shortcutInfo));
    }

    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public boolean isLoaded() {
        synchronized (lock) {
            return loaded;
        }
    }

    public GestureLibrary getGestureStore() {
        return gestureStore;
    }

    /**
     * Returns the live map, not a copy, so changes by the caller affect the model directly.
     */
    public LongSparseArray getShortcutInfoList() {
        return shortcutInfoList;
    }

    public boolean isPendingRecognition() {
        return pendingRecognition;
    }

    /**
     * Device admin callbacks that keep the static deviceAdminActive flag in step with the system,
     * so lockScreen knows whether lockNow may be called.
     */
    public static class GestureDeviceAdminReceiver extends DeviceAdminReceiver {

        @Override
        public CharSequence onDisableRequested(Context context, Intent intent) {
            AppLog.logDebug(GestureDeviceAdminReceiver.class, "onDisableRequested");

            // The returned text is shown to the user by the system when they ask to deactivate the
            // admin.
            return context.getResources().getString
                    (R.string.device_admin_warning_msg);
        }

        @Override
        public void onDisabled(Context context, Intent intent) {
            AppLog.logDebug(GestureDeviceAdminReceiver.class, "onDisabled");
            deviceAdminActive = false;
        }

        @Override
        public void onEnabled(Context context, Intent intent) {
            AppLog.logDebug(GestureDeviceAdminReceiver.class, "onEnabled");
            deviceAdminActive = true;
        }
    }
}
