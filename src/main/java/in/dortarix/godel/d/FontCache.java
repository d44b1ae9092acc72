/*
 * Loads the Roboto typeface from the app's assets once and keeps it in a per-instance map, so
 * later calls reuse the loaded object. getInstance hands out one shared instance built from the
 * first context it receives.
 */
package in.dortarix.godel.d;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Utility used to manage a cache for the font to take less overhead (Once the font is in memory, it's not loaded again and again)
 *
 */
public class FontCache {
    private Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();
    private Context context;
    private static FontCache instance;
    private static final String TAG = FontCache.class.getName();

    public FontCache(Context applicationContext) {
        context = applicationContext;
    }

    public Typeface getRobotoTypeface() {
        Typeface tf = fontCache.get("dortarix/Roboto.ttf");
        if(tf == null) {
            try {
                // Only reached on the first call for this instance, or while nothing is stored
                // under this path yet.
                tf = Typeface.createFromAsset(context.getAssets(), "dortarix/Roboto.ttf");
            }
            catch (Exception e) {
                Logger.exception(TAG, "Error Loading Custom Font Roboto: " + e.getMessage(), e);
                tf = Typeface.defaultFromStyle(Typeface.NORMAL);
            }
            // The default typeface from the fallback is stored too, so a failed asset load is not
            // retried on later calls.
            fontCache.put("dortarix/Roboto.ttf", tf);
        }
        return tf;
    }

    public static FontCache getInstance(Context context) {
        synchronized (FontCache.class) {
            if(instance == null) {
                // Only the first caller's context is kept; contexts passed on later calls are
                // ignored.
                instance = new FontCache(context);
            }
            return instance;
        }
    }
}
