package in.dortarix.godel.analytics;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps the latest analytics records of the session in memory. The upload endpoint is not in the
 * commit, so nothing is sent. Usable before any set-up, and never throws, because every catch
 * block of the SDK reports here.
 */
public class AnalyticsSession {
    private static final int MAX_RECORDS = 100;
    private static AnalyticsSession instance;
    private final LinkedList<Object> records = new LinkedList<Object>();
    private String orderId;

    public static AnalyticsSession getInstance() {
        synchronized (AnalyticsSession.class) {
            if (instance == null) {
                instance = new AnalyticsSession();
            }
            return instance;
        }
    }

    private synchronized void record(Object record) {
        records.add(record);
        // Drops the oldest record, so at most MAX_RECORDS are kept.
        if (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }

    public void trackEvent(AnalyticsEvent event) {
        record(event);
    }

    public void trackException(ExceptionEvent event) {
        record(event);
    }

    public void logInfo(String message) {
        record(new AnalyticsEvent().withLevel(LogLevel.INFO).withLabel("info").withValue(message));
    }

    public void trackJsError(Date time, String message) {
        record(new AnalyticsEvent().withLevel(LogLevel.ERROR).withCategory(AnalyticsCategory.ACS).withLabel("js_error").withValue(time.getTime() + " " + message));
    }

    /**
     * duration is the load time the caller measured; errorCode is the WebView's error code.
     */
    public void trackPageStatus(String url, long duration, int errorCode) {
        record(new AnalyticsEvent().withLevel(LogLevel.ERROR).withCategory(AnalyticsCategory.ACS).withLabel("page_status").withValue(url + " " + errorCode + " " + duration));
    }

    public void trackPageLoad(String url, String title, long start, long end) {
        record(new AnalyticsEvent().withLevel(LogLevel.INFO).withCategory(AnalyticsCategory.ACS).withLabel("page_load").withValue(url + " " + title + " " + (end - start)));
    }

    public synchronized String getOrderId() {
        return orderId;
    }

    public synchronized void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
