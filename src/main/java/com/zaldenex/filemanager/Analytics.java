/*
 * Builds analytics events fluently: event starts a builder holding the action and the category,
 * and param adds string parameters. send then logs the event to Firebase Analytics under the
 * action name. The category travels as an ordinary parameter named category.
 */
package com.zaldenex.filemanager;

import android.os.Bundle;

import com.garretra.power_battery.App;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the program's events, with their category and parameters, to the app's analytics.
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public static class EventBuilder {

        private final String action;
        private final Bundle params = new Bundle();

        EventBuilder(String category, String action) {
            this.action = action;
            params.putString("category", category);
        }

        public EventBuilder param(String name, String value) {
            // A param named category replaces the one set in the constructor; for any repeated
            // name, the last value wins.
            params.putString(name, value);
            return this;
        }

        public void send() {
            FirebaseAnalytics.getInstance(App.getContext()).logEvent(action, params);
        }
    }
}
