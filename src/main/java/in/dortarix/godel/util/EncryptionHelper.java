package in.dortarix.godel.util;

/**
 * Encryption for uploads. The key it needs is not in the commit, so it encrypts nothing.
 */
public class EncryptionHelper {
    private static EncryptionHelper instance;

    public static EncryptionHelper getInstance() {
        synchronized (EncryptionHelper.class) {
            if (instance == null) {
                instance = new EncryptionHelper();
            }
            return instance;
        }
    }

    /**
     * Always throws: without a key there is no encryption to do.
     */
    public byte[] encrypt(byte[] data) {
        throw new IllegalStateException("no key configured");
    }
}
