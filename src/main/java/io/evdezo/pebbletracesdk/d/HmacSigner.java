/*
 * Produces a lowercase hex HMAC-SHA1 of the content, keyed with the app id's bytes in the default
 * charset; the result is always 40 characters.
 */
package io.evdezo.pebbletracesdk.d;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    private static String toHex(byte[] bytes) {
        final char HEX_CHARS[] = "0123456789abcdef".toCharArray();
        char[] chars = new char[2 * bytes.length];
        for (int byte_num = 0; byte_num < bytes.length; byte_num++) {
            // Each byte gives two characters, high nibble first: 0xAB gives v 171, 171 >>> 4 = 10
            // for "a" and 171 & 0x0F = 11 for "b".
            int v = bytes[byte_num] & 0xFF;
            chars[byte_num * 2] = HEX_CHARS[v >>> 4];
            chars[byte_num * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(chars);
    }

    private static String hmacSha1(String key, byte[] message) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(sk);
        byte[] result = mac.doFinal(message);
        return toHex(result);
    }

    public static String sign(String appId, byte[] content) throws InvalidKeyException, NoSuchAlgorithmException {

        return hmacSha1(appId, content);
    }
}
