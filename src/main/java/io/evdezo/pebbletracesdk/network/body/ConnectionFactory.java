/*
 * Builds and sends a request, yielding the open connection.
 */
package io.evdezo.pebbletracesdk.network.body;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface ConnectionFactory {
    HttpURLConnection openConnection2() throws IOException;
}
