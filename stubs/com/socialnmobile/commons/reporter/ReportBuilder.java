// Stand-in for com.socialnmobile.commons.reporter.ReportBuilder (the maker's error-report service, not
// served): collects one report and writes it to the log on send().
package com.socialnmobile.commons.reporter;

import android.util.Log;

public class ReportBuilder {

    private final StringBuilder text = new StringBuilder();
    private Throwable exception;
    private boolean important;

    public void title(String title) {
        text.append("title: ").append(title).append('\n');
    }

    public void message(String message) {
        text.append("message: ").append(message).append('\n');
    }

    public void event(String event) {
        text.append("event: ").append(event).append('\n');
    }

    public void extra(Object extra) {
        text.append("extra: ").append(extra).append('\n');
    }

    public void exception(Throwable exception) {
        this.exception = exception;
    }

    public void withStackTrace() {
        exception = new Throwable("stack trace");
    }

    public void important() {
        important = true;
    }

    public void send() {
        Log.println(important ? Log.WARN : Log.INFO, "Reporter", text + Log.getStackTraceString(exception));
    }
}
