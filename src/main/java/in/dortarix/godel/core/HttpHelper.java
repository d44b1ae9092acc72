/*
 * Sends GET, HEAD and POST requests through two shared Apache HttpClient instances and returns
 * response bodies as byte arrays. A static initializer builds both clients when the class loads.
 * The long-timeout client serves get, postForm, postEncrypted and downloadWithHeaders. The
 * short-timeout client serves preconnect and postCompressed, and postCompressed overrides its
 * timeouts for each request. Byte-returning paths end in readBody, which rejects non-2xx statuses
 * and gunzips gzip bodies. IO failures are wrapped in RuntimeException by execute and
 * executeWithTimeout, propagate as IOException from downloadWithHeaders, and are only logged by
 * preconnect.
 */
package in.dortarix.godel.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.analytics.LogLevel;
import in.dortarix.godel.util.Compression;
import in.dortarix.godel.util.EncryptionHelper;
import in.dortarix.godel.d.Logger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    private static final String TAG = HttpHelper.class.getName();

    /**
     * Connects within 10 s and waits up to 30 s for data. It is set only by initClients.
     */
    private static DefaultHttpClient longTimeoutClient;

    /**
     * Connects within 5 s and waits up to 10 s for data. Only this client's defaults change
     * through setClientParams.
     */
    private static DefaultHttpClient shortTimeoutClient;

    static {
        // Runs once at class load, so both clients exist before any static method can be called.
        initClients();
    }

    /**
     * Each call builds a fresh connection pool that maps https to port 443 and http to port 80.
     * The thread-safe manager lets one static client serve requests from several threads at once.
     */
    private static DefaultHttpClient createClient(HttpParams params) {
        SchemeRegistry registry = new SchemeRegistry();

        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        registry.register(new Scheme("https", sslSocketFactory, 443));

        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(connectionManager, params);
    }

    /**
     * Calling this again replaces both static clients with new ones that have the default
     * timeouts. Any params set earlier through setClientParams are dropped.
     */
    public static void initClients() {
        Logger.debug(TAG, "Default http client");
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        longTimeoutClient = createClient(params);
        BasicHttpParams shortTimeoutParams = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(shortTimeoutParams, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(shortTimeoutParams, 5000);
        HttpConnectionParams.setSoTimeout(shortTimeoutParams, 10000);
        shortTimeoutClient = createClient(shortTimeoutParams);
    }

    /**
     * Replaces the whole default params object of the short client, so timeouts and charset come
     * only from the given params. The long client is left unchanged.
     */
    public static void setClientParams(HttpParams params) {
        if (shortTimeoutClient != null)
            shortTimeoutClient.setParams(params);
    }

    /**
     * Sends a HEAD request over the short client with a keep-alive header. Any failure is logged
     * and swallowed, so callers never see an exception.
     */
    public static void preconnect(String uri) {
        HttpHead httpHead = new HttpHead(uri);
        httpHead.setHeader("Connection", "Keep-Alive");
        try {
            shortTimeoutClient.execute(httpHead);
        } catch(Exception e) {
            Log.e(TAG, "Error while opening a connection for redirection", e);
        }
    }

    /**
     * The form is URL-encoded through toNameValuePairs, which drops null values. The response is
     * read by execute on the long client.
     */
    public static byte[] postForm(String url, Map form) {
        HttpPost make = new HttpPost(url);
        try {
            make.setEntity(new UrlEncodedFormEntity(toNameValuePairs(form)));
        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
        return execute(make);
    }

    public static byte[] get(String url) {
        HttpGet make = new HttpGet(url);
        return execute(make);
    }

    /**
     * Unlike execute, this method lets IOException from the client reach the caller and does not
     * add Accept-Encoding.
     */
    public static byte[] downloadWithHeaders(String uri, Map<String, String> headers) throws IOException {
        HttpGet httpGet = new HttpGet();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            httpGet.setHeader(header.getKey(), header.getValue());
            Logger.verbose(TAG, "Appending query parameters: " +  header.getKey() + " - " + header.getValue());
        }
        httpGet.setURI(URI.create(uri));
        HttpResponse response = longTimeoutClient.execute(httpGet);
        // Only exactly 200 reads the body. Another 2xx code such as 204 falls to the else branch,
        // which logs an error and returns null.
        if (response.getStatusLine().getStatusCode() == 200) {
            return readBody(httpGet, response);
        }  else if (response.getStatusLine().getStatusCode() == 304) {
            // Not modified: record the file name and return no content
            String file = uri.substring(uri.lastIndexOf("/") + 1);
            AnalyticsSession.getInstance().trackEvent(new AnalyticsEvent()
                    .withLevel(LogLevel.INFO)
                    .withCategory(AnalyticsCategory.GODEL)
                    .withLabel("file_not_modified")
                    .withValue(file));
        }else  {
            Logger.remoteError(TAG, "Error While Downloading. Response Code:  " + response.getStatusLine().getStatusCode());
        }
        // Every non-200 branch ends here. The unread entity is consumed so its connection can go
        // back to the pool before null is returned.
        if (response.getEntity() != null) {
            response.getEntity().consumeContent();
        }
        return null;
    }

    /**
     * A non-2xx status consumes the body unread and throws. The body is gunzipped by hand only when
     * Content-Encoding is exactly "gzip", which is case-sensitive; otherwise the entity bytes are
     * returned as they are.
     */
    private static byte[] readBody(HttpRequestBase request, HttpResponse response) throws IOException {
        try {
            // A non-2xx response surfaces as HttpStatusException, which is unchecked, so it passes
            // through the catch clauses below unchanged.
            if (!isSuccessStatus(response)) {
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                throw new HttpStatusException(request, response);
            }
            Header contentEncoding = response.getEntity().getContentEncoding();
            byte[] responseBytes;
            if(contentEncoding != null && contentEncoding.getValue().equals("gzip"))
            {
                Logger.debug(TAG, "GZIP Header Present");
                GZIPInputStream inputStream = new GZIPInputStream(response.getEntity().getContent());

                int n = 0;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // read returns -1 only at the end of the stream. The loop continues through
                    // reads that return 0, and each chunk of up to 1024 bytes is appended.
                    while((n = inputStream.read(buffer)) >= 0) {
                        byteArrayOutputStream.write(buffer, 0, n);
                    }
                    responseBytes = byteArrayOutputStream.toByteArray();
                } finally {
                    if (inputStream != null) {
                        Logger.debug(TAG, "CLOSING GZIP STREAM");
                        inputStream.close();
                    }
                }
            }
            else
            {
                responseBytes = EntityUtils.toByteArray(response.getEntity());
            }
            return responseBytes;
        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        } catch(ClientProtocolException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Asks for gzip so that readBody can decompress the reply. An IOException is rethrown as
     * RuntimeException with its message only, so the original stack trace is lost.
     */
    private static byte[] execute(HttpRequestBase request) {
        Logger.verbose(TAG, "Executing " + request.getMethod() + " " + request.getURI());
        try {
            request.setHeader("Accept-Encoding", "gzip");
            HttpResponse response = longTimeoutClient.execute(request);
            Logger.verbose(TAG, "Got response for " + request.getURI() + ", response code " + response.getStatusLine().getStatusCode());
            return readBody(request, response);
        } catch(IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * The form is URL-encoded to bytes, then passed through Compression.compress and sent as a raw
     * byte entity. executeWithTimeout labels the body application/gzip.
     */
    public static byte[] postCompressed(String url, Map query, boolean shortTimeout) {
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new ByteArrayEntity(Compression.compress(EntityUtils.toByteArray(new UrlEncodedFormEntity(toNameValuePairs(query))))));
        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        } catch(IOException e) {
            throw new RuntimeException(e.getMessage());
        }
        return executeWithTimeout(post, shortTimeout);
    }

    /**
     * Always uses the short client. Unlike execute, the RuntimeException it throws keeps the
     * IOException as its cause.
     */
    private static byte[] executeWithTimeout(HttpRequestBase request, boolean shortTimeout) {
        Logger.verbose(TAG, "Executing " + request.getMethod() + " " + request.getURI());
        try {
            request.setHeader("Accept-Encoding", "gzip");
            request.setHeader("Connection", "Keep-Alive");
            request.setHeader("Content-Type", "application/gzip");
            HttpParams params;
            HttpResponse response;
            // true gives 5 s to connect and 10 s for data. false sets both timeouts to 0, which
            // HttpClient treats as wait without limit.
            if(shortTimeout) {
                params = new BasicHttpParams();
                HttpProtocolParams.setContentCharset(params, "UTF-8");
                HttpConnectionParams.setConnectionTimeout(params, 5000);
                HttpConnectionParams.setSoTimeout(params, 10000);
            } else {
                params = new BasicHttpParams();
                HttpProtocolParams.setContentCharset(params, "UTF-8");
                HttpConnectionParams.setConnectionTimeout(params, 0);
                HttpConnectionParams.setSoTimeout(params, 0);
            }
            // These params apply to this request only, over the shared short client's own.
            request.setParams(params);
            response = shortTimeoutClient.execute(request);
            Logger.verbose(TAG, "Got response for " + request.getURI() + ", response code " + response.getStatusLine().getStatusCode());
            return readBody(request, response);
        } catch(IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isSuccessStatus(HttpResponse response) {
        int statusCode = response.getStatusLine().getStatusCode();
        // The range includes 200 and excludes 300, so 204 passes and 304 fails.
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * Entries with null values are skipped, and both keys and values become strings through
     * toString. Pair order follows the map's iteration order. For example, {a=1, b=null} yields
     * only a=1.
     */
    private static List<NameValuePair> toNameValuePairs(final Map form) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        for(Object key : form.keySet()) {
            if (form.get(key) != null) {
                nameValuePairs.add(new BasicNameValuePair(key.toString(), form.get(key).toString()));
            }
        }
        return nameValuePairs;
    }

    public static void postEncrypted(String uri,String logContent) {
        HttpPost post = new HttpPost(uri);
        try {
            post.setHeader("Content-Type", "application/x-godel-gzip-encrypted");
            // The text is encoded as UTF-8, then passed to EncryptionHelper's encrypt. The request
            // goes through execute, and the response body is discarded.
            byte[] compressed = EncryptionHelper.getInstance().encrypt(logContent.getBytes("UTF-8"));
            post.setEntity(new ByteArrayEntity(compressed));
            execute(post);
        } catch (Exception e) {
            // Any exception, checked ones included, reaches the caller as the same object, not
            // wrapped.
            throw rethrowUnchecked(e);
        }

    }

    // Rethrows the given throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing a
        // checked throwable. The erased cast does no check at run time, and the method never
        // returns normally.
        throw (T) thrown;
    }
}
