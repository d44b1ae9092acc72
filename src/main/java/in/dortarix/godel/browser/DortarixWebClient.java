/*
 * Runs a payment WebView. It watches page loads, stalls and errors, injects weblab rules and the
 * acs.jsa script into finished pages, and can answer subresource requests from a blocklist or a
 * disk cache instead of the network. onPageStarted loads the network-based reload settings and
 * starts a ReloadTimer whose ticks call checkReloadProgress. onPageFinished stops that timer,
 * while a stall records a timeout in the static lastFailedUrl and lastErrorCode.
 * shouldInterceptRequest tries getBlockedResponse first, then, for URLs in the cacheable config,
 * loadCachedResponse or fetchAndCache, which share one cache directory and one PreferenceStore
 * entry per file. The GK methods drive the injected page script through javascript: URLs.
 */
package in.dortarix.godel.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.payment.PaymentCallback;
import in.dortarix.payment.PaymentLauncher;
import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.analytics.LogLevel;
import in.dortarix.godel.core.AssetLoader;
import in.dortarix.godel.core.Config;
import in.dortarix.godel.core.WeblabManager;
import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Hasher;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.d.PreferenceStore;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.a.WaitingDialogManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DortarixWebClient extends WebViewClient {

    private final WebView webView;

    private final String userAgent;

    /**
     * Static, so it is shared by every instance. Set by onReceivedError, or by a reload timeout to
     * the URL that was loading.
     */
    public static String lastFailedUrl = "";

    /**
     * Holds the WebView error code from onReceivedError, or -598 when the reload timer reports a
     * stalled page.
     */
    public static int lastErrorCode = 0;

    private static final String logTag = DortarixWebClient.class.getCanonicalName();

    /**
     * Loaded at most once per process: loadCacheableUrls fetches it only while it is null, so a
     * later config change is not picked up.
     */
    private static JSONObject cacheableConfig = null;

    /**
     * Exact URL strings, matched whole including any query. The set is filled only while it is
     * empty, so a set that is already filled is never refreshed.
     */
    private static Set<String> cacheableUrls = new HashSet<String>();

    /**
     * A 1x1 PNG encoded once when the class loads, served in place of blocked image URLs so the
     * page still receives a valid image.
     */
    private static byte[] blankImage;

    /**
     * Matches URLs ending in one of these extensions, optionally followed by a ';' or '?' suffix.
     * For example ".../a.png?v=2" matches, but ".../a.png#top" does not and would be answered with
     * text instead.
     */
    private static Pattern imagePattern = Pattern.compile(".*\\.(gif|jpg|jpeg|png)([;?].*)?$");
    static {
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
        blankImage = stream.toByteArray();
    }

    /**
     * Built-in patterns merged with the fragment's own in getBlockedResponse. matches() needs the
     * whole URL to match, hence the leading and trailing ".*".
     */
    private static List<Pattern> blockedPatterns = new ArrayList<Pattern>();

    static {
        blockedPatterns.add(Pattern.compile(".*pay\\.travelshop\\.example\\/payment-ui-service\\/responsive\\/common\\/images\\/ajax-loader\\.gif.*"));
        blockedPatterns.add(Pattern.compile(".*pay\\.travelshop\\.example\\/payment-ui-service\\/responsive\\/common\\/images\\/shop_logo\\.gif.*"));
        blockedPatterns.add(Pattern.compile(".*secure\\.axisbank\\.com\\/ACSWeb\\/EnrollWeb\\/AxisBank\\/images\\/banner\\.jpg.*"));
        blockedPatterns.add(Pattern.compile(".*static\\.payu\\.in\\/images\\/mobile_default\\/icons\\/loading\\.gif.*"));
        blockedPatterns.add(Pattern.compile(".*static\\.merchantcdn\\.example\\/images\\/processing\\.gif.*"));
        blockedPatterns.add(Pattern.compile(".*ccavenue\\.com\\/images\\/loading\\.gif.*"));
        blockedPatterns.add(Pattern.compile(".*coachtickets\\.example\\/images\\/spinner\\.gif.*"));
    }

    private DortarixBrowserFragment browserFragment;

    /**
     * Set in onPageStarted. The end time minus this value is logged and sent to analytics as the
     * load time or the time to failure.
     */
    long pageStartTime;

    long pageEndTime;

    /**
     * Filled lazily from the fragment's activity on the first intercepted request. writeCacheFile
     * depends on it being set by then.
     */
    private Context context = null;

    /**
     * The URL of the page now loading. It is sent as the Referer of cache fetches and recorded as
     * the failed URL on a timeout.
     */
    private String currentUrl;

    private WeblabManager weblab;

    /**
     * Null whenever no progress watch is running. cancelReloadTimer relies on this so it acts only
     * once per watch.
     */
    private CountDownTimer reloadTimer;

    /**
     * Defaults of a 20 s tick and a 100 s total. loadReloadConfig may replace them from the
     * network-based config.
     */
    private Long reloadInterval = 20000L, reloadMaxTime = 100000L;

    /**
     * Progress below this percentage that has not moved between two ticks counts as a stall.
     */
    private int minPageLoadPercentage = 30;

    /**
     * lastProgress is set to -1 on each start, so the first tick only records a value and cannot
     * match it.
     */
    private int lastProgress, currentProgress;

    private final WaitingDialogManager loadingDialog;

    /**
     * Turns off saving of form data and passwords. It also captures the WebView's own user agent
     * so that fetchAndCache requests carry the same one as the page.
     */
    public DortarixWebClient(final WebView athWebView, DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
        this.webView = athWebView;
        Logger.debug(logTag, "Setting Save Form data as false");
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        weblab = WeblabManager.getInstance();
        userAgent = athWebView.getSettings().getUserAgentString();

        WaitingDialogManager.reset(browserFragment);
        loadingDialog = WaitingDialogManager.getInstance(browserFragment);

    }

    /**
     * Sends the failing URL and the primary SSL error code as an analytics event. Any failure
     * while building or sending it is only logged, so the caller still goes on to cancel.
     */
    protected void trackSslError(WebView view, SslErrorHandler handler, SslError error) {
        try
        {
            // SslError.getUrl exists only from API 14, so older devices fall back to the WebView's
            // current URL.
            String errorUrl = Build.VERSION.SDK_INT >= 14 ? error.getUrl(): view.getUrl();
            JSONObject props = new JSONObject()
                    .put("url", errorUrl)
                    .put("error_code", String.valueOf(error.getPrimaryError()));

            AnalyticsEvent ssl_error_track = new AnalyticsEvent()
                    .withCategory(AnalyticsCategory.GODEL)
                    .withLabel("ssl_error")
                    .withValue(props.toString());
            AnalyticsSession.getInstance().trackEvent(ssl_error_track);
        } catch (Exception e) {
            Logger.exception(logTag, "Exception while trying to track ssl error", e);
        }

    }

    /**
     * Stops any running watch without reporting a timeout, then starts a new one. With the
     * defaults it ticks every 20 s, about five times, then finishes at 100 s.
     */
    private void startReloadTimer() {
        cancelReloadTimer(false);
        lastProgress = -1;
        reloadTimer = new ReloadTimer(this, reloadMaxTime, reloadInterval);
        reloadTimer.start();
    }

    /**
     * Called on each tick. The progress is read from BrowserChromeClient. Example with a minimum
     * of 30: readings of 10 then 10 give a timeout; 10 then 25 keep watching; 50 then 50 keep
     * watching because they are above the minimum.
     */
    final void checkReloadProgress() {
        currentProgress = BrowserChromeClient.getProgress();

        if (currentProgress < minPageLoadPercentage && currentProgress == lastProgress && currentProgress != 100) {
            cancelReloadTimer(true);
        } else {
            lastProgress = currentProgress;
        }
    }

    /**
     * Stops and clears the timer. The timeout steps run only when a timer was running, fromTimeout
     * is true and the fragment still has a WebView. They set a page flag, record currentUrl with
     * -598 and tell the fragment. A second call after the timer is cleared does nothing.
     */
    public void cancelReloadTimer(boolean fromTimeout) {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
            if (fromTimeout && browserFragment != null && browserFragment.getWebView() != null) {
                browserFragment.getWebView().loadUrl("javascript: window.dortarixReadTimeout=1");
                lastFailedUrl = currentUrl;
                lastErrorCode = -598;
                browserFragment.reportTimeout();
            }
        }
    }

    /**
     * Takes the error's own URL on API 14 and above, otherwise currentUrl. A host listed by
     * getWhitelistDomains proceeds. Every other error is tracked and cancelled, and any exception,
     * such as a malformed URL, also cancels.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        int currentVersion = Build.VERSION.SDK_INT;
        String url = currentUrl;
        Logger.debug(logTag, String.format("Current URL is %s", url));
        try {
            if(currentVersion >= 14) {
                url = error.getUrl();
                Logger.debug(logTag, String.format("Current URL from SSL Error is %s", url));
            }

            Collection<String> whitelistDomains = getWhitelistDomains();
            Logger.debug(logTag, "Whitelist domains: "+whitelistDomains);
            if (whitelistDomains != null && whitelistDomains.size() > 0) {
                // URL.getHost leaves out the port and the path, so only the bare host name is
                // compared with the list.
                String host = new URL(url).getHost();
                if (whitelistDomains.contains(host)) {
                    Logger.remoteInfo(logTag, String.format("Letting %s go as it is whitelisted explicitly", host));
                    handler.proceed();
                    return;
                }
            }

            trackSslError(webView, handler, error);
        } catch (Throwable ex) {
            Logger.exception(logTag, String.format("Exception while trying handle ssl_error: %s. The request will be cancelled.", url), ex);
            handler.cancel();
            return;
        }
        handler.cancel();
    }

    /**
     * Cached per instance. Once it is non-null, loadReloadConfig does nothing more, so the network
     * type is read only on the first page start that finds the config.
     */
    JSONObject networkConfig = null;
    /**
     * Picks a sub-object by network generation. The 2G radio types use network2G, the listed 3G
     * types use network3G, and everything else uses networkAll. A missing key throws JSONException
     * into the outer catch, which leaves the defaults in place and skips page_load_percentage as
     * well.
     */
    private void loadReloadConfig(Context context) {
        try {
            if (networkConfig == null) {
                networkConfig = Config.getInstance().getJson("reload_network_based_config");

                // Returning here leaves networkConfig null or NULL. If it is null, the next page
                // start asks Config again.
                if (networkConfig == null || networkConfig == JSONObject.NULL)
                    return;

                JSONObject currentNetworkConfig = null;
                switch (DeviceInfo.getInstance().getNetworkTypeCode(context)) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        currentNetworkConfig = networkConfig.getJSONObject("network2G");
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        currentNetworkConfig = networkConfig.getJSONObject("network3G");
                        break;
                    default:
                        currentNetworkConfig = networkConfig.getJSONObject("networkAll");
                        break;
                }

                if(currentNetworkConfig != null && currentNetworkConfig != JSONObject.NULL)
                {
                    reloadInterval = currentNetworkConfig.getLong("reloadProgressInterval");
                    reloadMaxTime = currentNetworkConfig.getLong("reloadProgressMaxTime");

                    //Log to Analytics
                    AnalyticsEvent reloadIntervalChanged = new AnalyticsEvent()
                            .withCategory(AnalyticsCategory.UI)
                            .withLevel(LogLevel.INFO)
                            .withValue("Interval set to " + reloadInterval + " and MaxTime set to " + reloadMaxTime)
                            .withLabel("reload_timers_changed");
                    AnalyticsSession.getInstance().trackEvent(reloadIntervalChanged);
                }

                // A separate try, so a missing page_load_percentage keeps the default of 30
                // without undoing the interval settings already applied.
                try {
                    if (networkConfig != null && networkConfig != JSONObject.NULL) {
                        minPageLoadPercentage = networkConfig.getInt("page_load_percentage");
                    }
                } catch (JSONException e) {
                    Logger.exception(logTag, "Exception while parsing JSON for Minimum Page Load Percentage", e);
                }
            }
        }
        catch(JSONException je)
        {
            Logger.exception(logTag, "JSONException while fetching reload_network_based_config from Config file", je);
        }
    }

    /**
     * Stops the watch and records the end time. For the blank ACS asset it only notifies the
     * fragment. For other pages it injects rules and the script when the device is not disabled
     * and rules exist, then tracks the page load. It also checks for the payment response title
     * and dismisses the loading dialog.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {

        this.webView.refreshDrawableState();
        Logger.debug(logTag, "onPageFinished() and title is " + webView.getTitle() + " and the url is " + webView.getUrl());
        cancelReloadTimer(false);
        Logger.debug(logTag, "Page loading finished: " + url);
        pageEndTime = System.currentTimeMillis();
        Logger.debug(logTag, "Page load time: " + (pageEndTime - pageStartTime));
        webView.getSettings().setBuiltInZoomControls(false);
        // Scrolls the body down by one pixel and back
        webView.loadUrl("javascript: if(document.body){document.body.scrollTop=1;document.body.scrollTop=0;}");
        // An exact string match, so a query or fragment added to this asset URL would send it down
        // the normal injection path.
        if (url.equals("file:///android_asset/dortarix/acs_blank.html")) {
            browserFragment.onBlankPageLoaded();
        } else {
            if (!DeviceInfo.getInstance().isDisabled() && getWeblabRules() != null) {
            	browserFragment.setCurrentUrl(url);
                Logger.debug(logTag, "Setting weblab rules in acs");
                // The rules are set first as window.dortarixContext, then the script runs, then
                // the tracking call, in the order these loadUrl calls are issued.
                webView.loadUrl("javascript: window.dortarixContext = {}; dortarixContext['web_lab_rules'] = " + getWeblabRules());
                Logger.debug(logTag, "About to insert acs.js");
                String acsJs = AssetLoader.getInstance().readAsset("acs.jsa", webView.getContext());
                // evaluateJavascript exists only from API 19. Older versions run the script as a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(acsJs, null);
                } else {
                    webView.loadUrl("javascript:" + acsJs);
                }
                Logger.debug(logTag, "Tracking weblab rules in acs");
                webView.loadUrl("javascript: __dortarix.trackWebLabRules();");
                // The order id is set only once per session, from the hash of the first script
                // injected.
                if(AnalyticsSession.getInstance().getOrderId()==null) {
                    AnalyticsSession.getInstance().setOrderId(Hasher.getInstance().hash(acsJs));
                    Logger.remoteInfo(logTag, "Hash of inserted acs min script : "+AnalyticsSession.getInstance().getOrderId());
                }
            } else {
                Logger.debug(logTag, "Disabling insertion of java script since JB is disabled");
            }
            AnalyticsSession.getInstance().trackPageLoad(url, webView.getTitle(), pageStartTime, pageEndTime);
        }

        if (webView.getTitle() != null && webView.getTitle().equals("Dortarix Payment Response")) {
            browserFragment.onPaymentResponse();
        }
        webView.requestFocus(View.FOCUS_DOWN);
        // A failure while dismissing is only logged, so it cannot stop the page-finished handling
        // that has already run.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            Logger.exception(logTag, "Exception while finishing dialog", e);
        }
    }

    /**
     * Resends the POST data every time without asking the user.
     */
    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        resend.sendToTarget();
    }

    /**
     * Runs on each page start. It loads the reload config, restarts the watch, resets the payment
     * state, stops the fragment's timer and shows the loading dialog. It then tests the URL
     * against the payment option patterns.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        loadReloadConfig(browserFragment.getActivity());
        startReloadTimer();
        browserFragment.notifyPageStart(url);
        DortarixBrowserFragment.isLoading = false;
        Logger.debug(logTag, "Loading Page - " + url);
        currentUrl = url;
        browserFragment.getPaymentState().reset();
        pageStartTime = System.currentTimeMillis();
        browserFragment.timer.stop();
        try {
            loadingDialog.show(url);
        } catch (Exception e) {
            Logger.exception(logTag, "Exception while showing dialog", e);
        }

        // Each option's string is compiled on every call and must match the whole URL. Each
        // matching option calls the callback and finishes the activity, so several matches give
        // several calls.
        if (PaymentLauncher.paymentOptions != null) {
            for (int i = 0; i < PaymentLauncher.paymentOptions.length; i++) {
                Pattern pattern = Pattern.compile(PaymentLauncher.paymentOptions[i].toString());
                Matcher matcher = pattern.matcher(url);
                boolean found = matcher.matches();

                // A match acts only when the callback is a PaymentCallback. instanceof is already
                // false for null.
                if (found && PaymentLauncher.callback instanceof PaymentCallback) {
                    if (null != PaymentLauncher.callback) {
                        PaymentLauncher.callback.onResponse(url);
                        browserFragment.getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * Applies the same payment option matching to navigations. It returns false in every case, so
     * the WebView still loads the URL itself, even after the callback has fired.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (PaymentLauncher.paymentOptions != null) {
            for (int i = 0; i < PaymentLauncher.paymentOptions.length; i++) {
                Pattern pattern = Pattern.compile(PaymentLauncher.paymentOptions[i].toString());
                Matcher matcher = pattern.matcher(url);
                boolean found = matcher.matches();

                if (found && PaymentLauncher.callback instanceof PaymentCallback) {
                    if (null != PaymentLauncher.callback) {
                        PaymentLauncher.callback.onResponse(url);
                        browserFragment.getActivity().finish();
                    }
                }
            }
        }
        return false;
    }
    /**
     * Makes the code visible to the page as window.dortarixErrorCode, reports the time since page
     * start, and stores the URL and code in the shared static fields.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        webView.loadUrl("javascript: window.dortarixErrorCode=" + errorCode);
        Logger.debug(logTag, "onReceivedError() and error code is "+errorCode);
        pageEndTime = System.currentTimeMillis();
        AnalyticsSession.getInstance().trackPageStatus(failingUrl, pageEndTime - pageStartTime, errorCode);
        lastFailedUrl = failingUrl;
        lastErrorCode = errorCode;
    }

    /**
     * Returns the serialized rules, or null after a remote error log. A null result makes
     * onPageFinished skip all script injection.
     */
    private String getWeblabRules() {
        JSONObject weblabRules = weblab.readRules(Config.getInstance());
        String weblabRulesString = null;
        if (weblabRules != null) {
            weblabRulesString = weblabRules.toString();
        } else {
            Logger.remoteError(logTag, "Weblab is null");
        }
        return weblabRulesString;
    }

    /**
     * Read from the cacheable config on every loadCacheableUrls call. When true, each intercepted
     * URL that is not cached is reported to analytics.
     */
    private boolean logNotCached = false;

    /**
     * The config is fetched once, the log flag is re-read on every call, and the URL set is filled
     * only while it is empty. A missing "log_not_cached" or "urls" key throws, which
     * shouldInterceptRequest catches, and the request then goes to the network.
     */
    private void loadCacheableUrls() throws JSONException {
        synchronized (this) {
            if (cacheableConfig == null) {
                cacheableConfig = Config.getInstance().getJson("cacheable_config_v1");
            }

            if (cacheableConfig != null) logNotCached = cacheableConfig.getBoolean("log_not_cached");

            if (cacheableConfig != null && cacheableUrls.size() == 0) {
                JSONArray array = (JSONArray) cacheableConfig.get("urls");
                // Entries that optString returns as null are skipped. Because this is a set,
                // duplicates collapse and the reverse order has no effect.
                for (int i = array.length() - 1; i >= 0; i--) {
                    String url = array.optString(i, null);
                    if (url == null) continue;
                    cacheableUrls.add(url);
                }
            }
        }
    }

    /**
     * Decompresses the whole array in 4 KB reads until read returns 0 or less. On an IOException,
     * such as a bad gzip header, it prints the trace and returns whatever was decoded so far,
     * which may be empty.
     */
    public static byte[] gunzip(byte[] gzipData) {
        final int BUFFER_SIZE = 4096;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            GZIPInputStream gzipReader = new GZIPInputStream( new ByteArrayInputStream(gzipData));
            byte[] data = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = gzipReader.read(data)) > 0) {
                baos.write(data, 0, bytesRead);
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Created lazily in shouldInterceptRequest. It maps each cache file name to
     * "contentType---encoding", which loadCachedResponse splits again.
     */
    private PreferenceStore resourceCache = null;

    /**
     * Sends a GET with the page's user agent, the current page as Referer, and gzip accepted. A
     * non-200 status is tracked and returns null, so the WebView loads the URL itself. A 200 body
     * is stored on disk exactly as received, gzip included, and its metadata is saved. Any
     * exception also returns null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private WebResourceResponse fetchAndCache(String url, String fileName) {
        Logger.debug(logTag, String.format("Loading and caching %s --> %s", url, fileName));
        WebResourceResponse response = null;

        //Fetch the file from the url and store the file in local cache
        //And store the file's content type and encoding under its name
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(url);
            if (userAgent != null) {
                get.setHeader("User-Agent", this.userAgent);
            }
            get.setHeader("Referer", this.currentUrl);
            get.setHeader("Accept-Encoding", "gzip");
            HttpResponse response1 = client.execute(get);
            if(response1.getStatusLine().getStatusCode() != 200)
            {
                int statusCode = response1.getStatusLine().getStatusCode();
                // Carries the URL and status code that are serialized as the event's JSON value.
                Map<String, String> props = new StatusCodeMap(this, url, statusCode);

                JSONObject trackProperties = new JSONObject(props);
                AnalyticsEvent invalid_web_resource_cache = new AnalyticsEvent()
                        .withCategory(AnalyticsCategory.GODEL)
                        .withLabel("invalid_web_resource_cache")
                        .withValue(trackProperties.toString());
                AnalyticsSession.getInstance().trackEvent(invalid_web_resource_cache);

                return response;
            }
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            response1.getEntity().writeTo(bout);
            Header contentEncoding = response1.getFirstHeader("Content-Encoding");
            // Without a Content-Encoding header this defaults to UTF-8, so the same slot holds
            // either a charset or "gzip". Example: text/css sent with gzip is stored as
            // "text/css---gzip".
            String encoding = "UTF-8";
            if (contentEncoding != null) {
                encoding = contentEncoding.getValue();
            }
            Header contentTypeHeader = response1.getFirstHeader("Content-Type");
            String contentType = "application/octet-stream";
            if (contentTypeHeader != null) {
                contentType = contentTypeHeader.getValue();
            }
            // The file is written before the metadata, so a failed write stores no entry, and
            // loadCachedResponse would then return null for that name.
            byte[] data = writeCacheFile(bout, fileName);
            bout.close();

            //The separator used is three dashes
            String value = contentType + "---" + encoding;
            resourceCache.putString(fileName, value);
            AnalyticsEvent fileCachedEvent = new AnalyticsEvent()
                    .withCategory(AnalyticsCategory.GODEL)
                    .withLabel("file_cached")
                    .withValue(fileName);
            AnalyticsSession.getInstance().trackEvent(fileCachedEvent);

            // The body on disk stays compressed, so only the copy given to the WebView is
            // decompressed, with a null charset.
            if (encoding.equalsIgnoreCase("gzip")) {
                response = new WebResourceResponse(contentType, null, new ByteArrayInputStream(gunzip(data)));
            } else {
                InputStream in = new ByteArrayInputStream(data);
                response = new WebResourceResponse(contentType, encoding, in);
            }

        } catch (IOException e) {
            Logger.exception(logTag, "Exception while saving file for caching", e);
        }
        catch (Exception e) {
            Logger.exception(logTag, "Exception while caching file", e);
        } finally {
            // Each call builds its own client, so shutting down its connection manager here
            // releases that call's connections on every path.
            client.getConnectionManager().shutdown();
        }
        return response;
    }
    /**
     * Merges the fragment's patterns with the built-in ones, and the first pattern that matches
     * the whole URL wins. Image URLs get the blank PNG and anything else gets "[blocked]" as text.
     * Null means the URL is not blocked.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected WebResourceResponse getBlockedResponse(String url) {
        List<Pattern> patterns = browserFragment.getBlockedPatterns();
        if(patterns == null) {
            patterns = new ArrayList<Pattern>();
        }
        // Pattern equality is identity, so this check sees the same static instances. When the
        // fragment returns a list, the built-ins are added to that list itself.
        if(!patterns.containsAll(blockedPatterns))
            patterns.addAll(blockedPatterns);

        for(Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(url);
            boolean found = matcher.matches();
            if (found) {
                byte[] body;
                String mimeType;
                if (imagePattern.matcher(url).matches()) {
                    body = blankImage;
                    mimeType = "image/png";
                } else {
                    body = "[blocked]".getBytes();
                    mimeType = "text/plain";
                }
                return new WebResourceResponse(mimeType, "utf-8", new ByteArrayInputStream(body));
            }
        }
        return null;
    }

    /**
     * Order of checks: the blocklist first, then the cache, but only for exact URLs in the
     * cacheable set while the device is not disabled. A null result lets the WebView fetch
     * normally, and any exception also ends in null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest( WebView view, String url ) {
        WebResourceResponse response = null;
        try {
            Logger.debug(logTag, String.format("Intercepted URL: %s", url));
            if (context == null) {
                context = browserFragment.getActivity().getApplicationContext();
            }
            if (resourceCache == null) {
                resourceCache = new PreferenceStore(context);
            }

            response = getBlockedResponse(url);

            if(response != null) return response;

            loadCacheableUrls();
            // The URL must equal a configured entry exactly. A different query string counts as
            // not cacheable.
            if (cacheableUrls.contains(url) && !DeviceInfo.getInstance().isDisabled()) {
                // The fragment's cachedResourceNames decides between reading from disk and
                // fetching. Nothing in this method adds the name after a fetch.
                String fileName = browserFragment.getResourceName(url);
                //This is to check if the file is already cached, then don't download it again
                if (DortarixBrowserFragment.cachedResourceNames.contains(fileName)) {
                    //Load the cached file
                    response = loadCachedResponse(fileName);
                } else {
                    //Fetch and cache the file
                    response = fetchAndCache(url, fileName);
                }
            } else {
                if(logNotCached) {
                    AnalyticsEvent resource_not_cached = new AnalyticsEvent()
                            .withCategory(AnalyticsCategory.ACS)
                            .withLabel("resource_not_cached")
                            .withValue(url);
                    AnalyticsSession.getInstance().trackEvent(resource_not_cached);
                }
            }
        } catch (Exception e) {
            Logger.exception(logTag, "Error while Caching Files", e);
            response = null;
        }
        return response;
    }
    /**
     * Reads the whole file from the cache subdirectory into a buffer sized by its length. A read
     * failure returns null. A file with no stored metadata also returns null, even though it was
     * read. Bodies marked gzip are decompressed before use.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private WebResourceResponse loadCachedResponse(String fileName) {
        WebResourceResponse response = null;
        File file = new File(
                browserFragment.getActivity().getApplicationContext()
                        .getCacheDir().getAbsolutePath().concat("/WebResourcesCacheDir/" + fileName));
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            Logger.exception(logTag, "Exception while reading file", ex);
            return response;
        }
        String value = resourceCache.getString(fileName, null);
        if (value != null) {
            AnalyticsEvent cachedFileUsed = new AnalyticsEvent()
                    .withCategory(AnalyticsCategory.GODEL)
                    .withLabel("cached_file_used")
                    .withValue(fileName);
            AnalyticsSession.getInstance().trackEvent(cachedFileUsed);
            if (value.split("---")[1].equalsIgnoreCase("gzip")) {
                response = new WebResourceResponse(value.split("---")[0], null, new ByteArrayInputStream(gunzip(bytes)));
            } else {
                response = new WebResourceResponse(value.split("---")[0], value.split("---")[1], new ByteArrayInputStream(bytes));
            }
        }
        return response;
    }

    /**
     * Writes into WebResourcesCacheDir, replacing any old content. That directory is not created
     * here, so if it is missing createNewFile throws IOException, which fetchAndCache catches. The
     * bytes are returned so the caller can build its response without reading the file back.
     */
    private byte[] writeCacheFile(ByteArrayOutputStream bout, String fileName) throws IOException {
        File file = new File(context.getCacheDir().getPath().concat("/WebResourcesCacheDir/" + fileName));
        file.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(file);
        byte[] data = bout.toByteArray();
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }
        return data;
    }

    /**
     * Like the calls below, this runs a function on the page's GK object through a javascript: URL
     * on this WebView, and no result comes back.
     */
    public void smartReload() {
        webView.loadUrl("javascript:GK.smartReload();");
    }

    public void reachOtpStage() {
        webView.loadUrl("javascript:GK.reachOtpStage();");
    }

    public void injectOtp(String otp) {
        Logger.debug(logTag, "Injecting OTP into the page");
        // The OTP is placed as a single-quoted string argument in the script.
        String command = String.format("javascript:GK.injectOtpAndSubmit('%s');", otp);
        webView.loadUrl(command);
    }

    public void reachPasswordStage() {
        webView.loadUrl("javascript:GK.reachPasswordStage();");
    }

    public void showPassword() {
        webView.loadUrl("javascript:GK.showPassword();");
    }

    public void clickSubmitButton() {
        webView.loadUrl("javascript:GK.clickSubmitButton();");
    }

    public void nextAction() {
        webView.loadUrl("javascript:GK.nextAction();");
    }

    /**
     * If GK.backButtonPressed is missing or throws, the page falls back to
     * Gatekeeper.showCancelTransactionDialog. The timestamp is recorded before the script is sent.
     */
    public void backButtonPressed(String alertType) {
        String command = String.format("javascript:try { " +
                "GK.backButtonPressed('%s'); " +
                "} catch(err) { " +
                "Gatekeeper.showCancelTransactionDialog(); " +
                "}", alertType);
        DeviceInfo.getInstance().setTimestamp(System.currentTimeMillis());
        webView.loadUrl(command);
    }

    public void fragmentInitialized(String fragmentName) {
        String command = String.format("javascript:GK.fragmentInitialized('%s');", fragmentName);
        webView.loadUrl(command);
    }

    public void appStateReceived(String state) {
        String command = String.format("javascript:GK.appStateReceived('%s');", state);
    }

    public void shouldShowRetryOptions() {
        webView.loadUrl("javascript:GK.shouldShowRetryOptions();");
    }

    /**
     * Domains to force proceed on SSL Error
     */
    public Collection<String> getWhitelistDomains() {
        // Only an exact host match proceeds. A subdomain or any other host of this name is
        // cancelled.
        return Arrays.asList("dev.gateway.example");
    }
}
