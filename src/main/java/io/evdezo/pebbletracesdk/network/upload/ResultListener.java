/*
 * Receives an upload task and its response text, or null on failure.
 */
package io.evdezo.pebbletracesdk.network.upload;

public interface ResultListener {
    void onResult(UploadTask task, String result);
}
