/*
 * Unchecked exception for a non-2xx reply, with the request URI and status code in its message. It
 * keeps the request and response it was built from.
 */
package in.dortarix.godel.core;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpStatusException extends RuntimeException {

    private final HttpResponse response;
    private final HttpRequestBase request;

    public HttpStatusException(HttpRequestBase request, HttpResponse response) {
        super(request.getURI() + " returned " + response.getStatusLine().getStatusCode());
        this.response = response;
        this.request = request;
    }
}
