/*
 * Opens app-private shared preferences named by the key size, and prepares the crypto helper
 * through CryptoUtils.
 */
package unnamed;

import android.content.Context;

public class SecurePreferences implements StorageInterface {

    public SecurePreferences(Context context, KeySize keySize) {
        context.getSharedPreferences(getPreferencesName(keySize), Context.MODE_PRIVATE);
        CryptoUtils.getCrypto();
    }

    /**
     * Returns shared preferences name depending on keySize.
     */
	public static String getPreferencesName(KeySize keySize) {
        // KEY_128 maps to "crypto"; any other size appends the key size's string form after
        // "crypto.".
        return keySize == KeySize.KEY_128 ? "crypto" : "crypto." + keySize;
    }

    
}
