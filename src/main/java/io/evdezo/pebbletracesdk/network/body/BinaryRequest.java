/*
 * Opens a POST connection that sends a fixed byte body and adds a signature of that body to the
 * URL as the q query parameter. It returns the connection after the body is written, so the caller
 * can read the response.
 */
package io.evdezo.pebbletracesdk.network.body;

import io.evdezo.pebbletracesdk.d.HmacSigner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BinaryRequest implements ConnectionFactory {
    private byte[] body = null;
    private String url;
    private String encodingKey;

    public BinaryRequest(String encodingKey, String url, byte[] body) {
        this.url = url;
        this.body = body;
        this.encodingKey = encodingKey;
    }

    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public HttpURLConnection openConnection2() throws IOException {
        String queryParams = null;
        try {
            // Signing failures are swallowed, and the request then goes out without the query
            // string instead of failing.
            queryParams = HmacSigner.sign(encodingKey, body);
        } catch (Exception ignore) {
        }
        String tempUrl = url;
        if (queryParams != null) {
            tempUrl += "?q=" + queryParams;
        }
        int dataLength = body.length;
        HttpURLConnection connection = (HttpURLConnection) new URL(tempUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", getContentType());
        connection.setRequestProperty("Content-Length", String.valueOf(dataLength));
        connection.setDoOutput(true);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Disconnects before rethrowing, because the caller never receives this connection and
            // so cannot close it.
            connection.disconnect();
            throw e;
        }
        return connection;
    }
}
