/*
 * Holds the process-wide crypto state: an RSA public key read from a raw resource for
 * SHA256withRSA signature checks, and an AES key built from the app id, package name and version
 * name for AES/CBC decryption. getInstance creates the single instance on first use, and both keys
 * are static and set only once, so later calls with different AppInfo keep the first keys. md5 is
 * a separate static helper returning a lowercase hex digest.
 */
package io.evdezo.pebbletracesdk.d;

import android.content.Context;
import android.util.Log;

import io.evdezo.pebbletracesdk.R;
import io.evdezo.pebbletracesdk.model.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    private static final String tag = CryptoHelper.class.getSimpleName();
    private static CryptoHelper instance = null;
    private static PublicKey publicKey = null;
    private static SecretKeySpec aesKey = null;

    private CryptoHelper(Context context, AppInfo info) {
        aesKey = deriveAesKey(info.appId, info.packageName, info.version.name);
        if (publicKey == null) {
            publicKey = loadPublicKey(context);
        }
    }

    public static CryptoHelper getInstance(Context context, AppInfo info) {
        if (instance == null) {
            instance = new CryptoHelper(context, info);
        }
        return instance;
    }

    public static String md5(String s) {
        String MD5 = "MD5";
        String hash = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            // getBytes() uses the platform default charset; the result has 32 hex characters, or
            // is empty if MD5 is unavailable.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte to 0..255, and the loop adds a leading
                // zero, so byte 0x0A becomes "0a" rather than "a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            hash = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;

    }

    private PublicKey loadPublicKey(Context context) {
        byte[] key = readRawResource(context, R.raw.publickey);
        return parsePublicKey(key);
    }

    private SecretKeySpec deriveAesKey(String secure1, String secure2, String secure3) {
        if (aesKey == null) {
            // Example: appId "ab", package "cd" and version "1.0" give "abcd1.0", seven
            // characters, which padKey extends to 32; the key is 32 bytes only when each character
            // encodes to one byte in the default charset.
            String tk = secure1 + secure2 + secure3;
            tk = padKey(tk);
            aesKey = new SecretKeySpec(tk.getBytes(), "AES");
        }
        return aesKey;
    }

    private boolean verifySignature(PublicKey pk, byte[] data, byte[] signature)
            throws InvalidKeyException, NoSuchAlgorithmException,
            SignatureException {
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(pk);
        sig.update(data);
        return sig.verify(signature);
    }

    private byte[] readRawResource(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        byte[] ret = null;
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            // Reads one byte at a time until read() returns -1; any exception is printed and null
            // is returned.
            int byteVal = inputStream.read();
            while (byteVal != -1) {
                byteBuffer.write(byteVal);
                byteVal = inputStream.read();
            }
            inputStream.close();
            ret = byteBuffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String padKey(String key) {
        String ret = "";
        // Keys of 32 or more characters are cut to the first 32; shorter ones are filled with NUL
        // characters, so a 20-character key gets 12.
        if (key.length() >= 32) {
            ret = key.substring(0, 32);
        } else {
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(key);
            int needPad = 32 - key.length();
            for (int i = 0; i < needPad; i++) {
                keyBuilder.append("\0");
            }
            ret = keyBuilder.toString();
        }
        return ret;
    }

    private PublicKey parsePublicKey(byte[] key) {
        PublicKey pk = null;
        try {
            // Expects DER-encoded X.509 key bytes; a parse failure is logged and null is returned.
            X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            pk = keyFactory.generatePublic(spec);
        } catch (GeneralSecurityException e) {
            Log.e(tag, "Parsing public key failed!", e);

        }
        return pk;
    }

    /**
     * Algorithm, signature and key errors are printed and reported as false, the same as a
     * signature that does not match.
     */
    public boolean verify(byte[] content, byte[] sig) {
        try {
            return verifySignature(publicKey, content, sig);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return false;
    }

    public byte[] decrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The first 16 bytes are the IV and the rest the ciphertext: a 48-byte input uses bytes
        // 0-15 as IV and decrypts bytes 16-47; under 16 bytes, IvParameterSpec throws
        // IllegalArgumentException.
        IvParameterSpec iv = new IvParameterSpec(input, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
        return cipher.doFinal(input, 16, input.length - 16);
    }

}
