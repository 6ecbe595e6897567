// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served here): it reads the app's defaults XML; with no config server, fetchAndActivate keeps them.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.garretra.power_battery.App;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>} from the given XML
     * resource of the app.
     */
    public synchronized void setDefaultsAsync(int resourceId) {
        String key = null;
        String tag = null;
        // Parsed at once on the calling thread, unlike the SDK's call, which returns a Task;
        // App.getContext() must already be set.
        try (XmlResourceParser parser = App.getContext().getResources().getXml(resourceId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read the defaults", e);
        }
    }

    /**
     * Returns nothing here; the SDK gives a Task telling whether fetched values were activated.
     */
    public void fetchAndActivate() {
        Log.d(TAG, "No config server: the defaults stay active");
    }

    /** The value as a number, 0 for an unknown key or a value that is no number. */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
