/*
 * Holds url and status_code pairs, which fetchAndCache turns into a JSON analytics event when a
 * cacheable resource fetch does not return 200.
 */
package in.dortarix.godel.browser;

import java.util.HashMap;

class StatusCodeMap
extends HashMap {
    final String url;
    final int statusCode;
    final DortarixWebClient outer;

    StatusCodeMap(DortarixWebClient outer, String url, int statusCode) {
        this.outer = outer;
        this.url = url;
        this.statusCode = statusCode;
        this.put("url", url);
        this.put("status_code", statusCode);
    }
}
