/*
 * Severity of an AnalyticsEvent: AnalyticsSession marks page loads and info messages INFO, and
 * page failures and JS errors ERROR.
 */
package in.dortarix.godel.analytics;

public enum LogLevel {
    INFO, ERROR
}
