/*
 * Builds one analytics record through chained with* setters, each returning this, as
 * AnalyticsSession does; any field left unset stays null.
 */
package in.dortarix.godel.analytics;

/**
 * One analytics record: level, category, label and value, each optional.
 */
public class AnalyticsEvent {
    private LogLevel level;
    private AnalyticsCategory category;
    private String label;
    private String value;

    public AnalyticsEvent withLevel(LogLevel level) {
        this.level = level;
        return this;
    }

    public AnalyticsEvent withCategory(AnalyticsCategory category) {
        this.category = category;
        return this;
    }

    public AnalyticsEvent withLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * AnalyticsSession packs several values into this one space-separated string, e.g. the URL,
     * error code and load duration of a page.
     */
    public AnalyticsEvent withValue(String value) {
        this.value = value;
        return this;
    }
}
