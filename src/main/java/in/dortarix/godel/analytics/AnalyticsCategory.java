/*
 * Categories for AnalyticsEvent; AnalyticsSession files its page and JS-error records under ACS.
 */
package in.dortarix.godel.analytics;

public enum AnalyticsCategory {
    CONFIG, GODEL, UI, ACS
}
