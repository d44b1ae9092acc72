package in.dortarix.godel.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

import in.dortarix.godel.core.Config;

/**
 * Process-wide device state for the SDK: the kill switch, the connection in use and the time of
 * the last back press.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private boolean disabled = false;
    private long timestamp;

    public static DeviceInfo getInstance() {
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                instance = new DeviceInfo();
            }
            return instance;
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The bundled config is used while no remote config address is set.
     */
    public boolean usesLocalAssets(Context context) {
        return Config.WEBLAB_CONFIG_FILE == null;
    }

    /**
     * A TelephonyManager.NETWORK_TYPE_* value for a mobile connection, NETWORK_TYPE_UNKNOWN for
     * any other or none.
     */
    public int getNetworkTypeCode(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype();
    }

    /**
     * "wifi" on Wi-Fi, "mobile" on a mobile network, "none" without a connection.
     */
    public String getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "none" : info.getTypeName().toLowerCase(Locale.US);
    }

    private NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
