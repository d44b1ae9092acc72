package in.dortarix.godel.d;

import android.util.Log;

import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.analytics.ExceptionEvent;
import in.dortarix.godel.analytics.LogLevel;

/**
 * Central logging to LogCat. Exceptions and remote info/error messages are also
 * reported through AnalyticsSession.
 */
public class Logger
{
    /**
     * These flags are boxed Booleans that are unboxed in each check, so setting one to null makes
     * every gated log call throw NullPointerException.
     */
    public static Boolean debugEnabled = false;
    public static Boolean verboseEnabled = false;

    /**
     * Debug logs to LogCat with TAG and MESSAGE, only when debug is enabled.
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void debug(String TAG, String MESSAGE)
    {
        if(debugEnabled)
            Log.d(TAG, MESSAGE);
    }

    /**
     * VERBOSE logs to LogCat with TAG and MESSAGE, only when debug and verbose are enabled.<br>
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void verbose(String TAG, String MESSAGE)
    {
        // Both flags must be true. verboseEnabled alone prints nothing.
        if(debugEnabled && verboseEnabled)
            Log.d(TAG, MESSAGE);
    }
    /**
     * ERROR logs to LogCat with TAG and MESSAGE.<br>
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void error(String TAG, String MESSAGE)
    {
        // Errors are always written to LogCat, whatever the flags are.
        Log.e(TAG, MESSAGE);
    }

    /**
     * Info logs to LogCat.
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void info(String TAG, String MESSAGE)
    {
        if(debugEnabled)
            Log.i(TAG, MESSAGE);
    }

    /**
     * JSError from WebView, primarily to log JS error.
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void jsError(String TAG, String MESSAGE)
    {
        if(debugEnabled)
            Log.e(TAG, "Js Error: " + MESSAGE);
    }

    /**
     * EXCEPTION is logged and tracked by analytics.<br>
     * @param TAG {@link String}
     * @param DESCRIPTION {@link String}
     * @param throwable {@link Throwable}
     */
    public static void exception(String TAG, String DESCRIPTION, Throwable throwable)
    {
        // Exceptions are always written to LogCat and always sent to analytics, whatever the flags
        // are.
        Log.e(TAG, DESCRIPTION, throwable);
        ExceptionEvent exceptionEvent = new ExceptionEvent().withDescription(DESCRIPTION).withThrowable(throwable);
        AnalyticsSession.getInstance().trackException(exceptionEvent);
    }

    /**
     * INFO logged at verbose level and tracked by analytics.
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void remoteInfo(String TAG, String MESSAGE)
    {
        // Local output needs both debug and verbose, but the analytics event is sent every time.
        verbose(TAG, MESSAGE);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL).withLevel(LogLevel.INFO).withLabel(MESSAGE);
        AnalyticsSession.getInstance().trackEvent(analyticsEvent);
    }

    /**
     * REMOTE ERROR is logged and tracked by analytics at ERROR level.<br>
     * @param TAG {@link String}
     * @param MESSAGE {@link String}
     */
    public static void remoteError(String TAG, String MESSAGE)
    {
        // The message is always written to LogCat and always reported to analytics.
        Log.e(TAG, MESSAGE);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL).withLevel(LogLevel.ERROR).withLabel(MESSAGE);
        AnalyticsSession.getInstance().trackEvent(analyticsEvent);
    }
}
