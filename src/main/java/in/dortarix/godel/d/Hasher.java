/*
 * Hashes text to a 32-digit lowercase hex MD5 string; DortarixBrowserFragment names each cached
 * web resource file with the hash of its URL.
 */
package in.dortarix.godel.d;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 fingerprints of text, as 32 hex digits.
 */
public class Hasher {
    private static Hasher instance;

    public static Hasher getInstance() {
        synchronized (Hasher.class) {
            if (instance == null) {
                instance = new Hasher();
            }
            return instance;
        }
    }

    public String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] sum = digest.digest(text.getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the digest as positive, and %032x pads with leading
            // zeros, so a digest starting with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, sum));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
