/*
 * Sends JsonParams as a UTF-8 JSON body through BinaryRequest's signed POST, changing only the
 * content type.
 */
package io.evdezo.pebbletracesdk.network.body;

import io.evdezo.interpreter.json.JsonParams;

public class JsonRequest extends BinaryRequest {
    public JsonRequest(String encodingKey, String url, JsonParams jsonParams) {
        super(encodingKey, url, toBytes(jsonParams));
    }

    private static byte[] toBytes(JsonParams params) {
        byte[] data = null;
        if (params != null) {
            try {
                data = params.toString().getBytes("UTF-8");
            } catch (Exception ignore) {
            }
        }
        // Null params or an encoding failure yield an empty body, so the superclass never receives
        // a null array.
        if (data == null) {
            data = new byte[0];
        }
        return data;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
