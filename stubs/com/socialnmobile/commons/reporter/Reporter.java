// Stand-in for com.socialnmobile.commons.reporter.Reporter (the maker's error-report service, not
// served): reports go to the log.
package com.socialnmobile.commons.reporter;

public final class Reporter {

    public static ReportBuilder create() {
        return new ReportBuilder();
    }
}
