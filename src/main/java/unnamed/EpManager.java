/*
 * Registers the device with the server. The constructor calls requestEpId at once, which reads the
 * install time, builds a device fingerprint, URL-encodes four form parameters and starts an
 * HttpRequestThread. EpResultCallback then stores the reply and notifies the EPListener. An
 * install time of -1 or lower, or any exception, reports EPFailed right away and sets
 * AppConfig.errorCode. checkStoredId runs registration again only when no id is stored.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.game.main.EPListener;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EpManager {
    private final String EMPTY_ID = "";
    /**
     * Each constructor call overwrites this, so it points to the most recently constructed
     * manager.
     */
    public static EpManager instance;
    EPListener epListener;
    Context context;

    public EpManager(Context context, EPListener epListener) {
        instance = this;
        this.epListener = epListener;
        this.context = context;
        // Called last, so that epListener and context are already set when registration uses them.
        requestEpId();
    }

    /**
     * Joins IMEI, IMSI and Android ID (StringBuffer appends "null" for an absent one) with one
     * digit per build field, then hex-encodes a digest of that string. It returns null if reading
     * the telephony ids throws SecurityException or if the final string is shorter than 10
     * characters.
     */
    private String buildDeviceId() {
        String result = null;
        StringBuffer sb = new StringBuffer();
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMEI = tm.getDeviceId();
            String IMSI = tm.getSubscriberId();

            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            sb.append(IMEI);
            sb.append(IMSI);
            sb.append(android_id);

            // Each build field adds only its length mod 10; for example, a 7-character MODEL adds
            // the digit 7 and a 12-character one adds 2.
            sb.append(Build.BOARD.length() % 10);
            sb.append(Build.BRAND.length() % 10);
            sb.append(Build.CPU_ABI.length() % 10);
            sb.append(Build.ID.length() % 10);
            sb.append(Build.USER.length() % 10);
            sb.append(Build.DISPLAY.length() % 10);
            sb.append(Build.MODEL.length() % 10);
            sb.append(Build.PRODUCT.length() % 10);
            sb.append(Build.FINGERPRINT.length() % 10);
            sb.append(Build.MANUFACTURER.length() % 10);
        }
        catch (SecurityException e)
        {
            return result;
        }
        result = sb.toString();

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without a digest the raw id is used if it is long enough
            if (result != null && result.length() >= 10) {
                return result;
            }
            return null;
        }
        md.update(result.getBytes(), 0, result.length());
        byte[] resultByte = md.digest();
        StringBuilder resultStrBuff = new StringBuilder();
        int b = 0;
        // Each byte becomes two hex digits, with the padding keeping values below 0x10 at two; for
        // example, 0x0A gives "0a" rather than "a", and it is upper-cased after the loop.
        for (int i = 0;i < resultByte.length;++i){
            // Masking with 0xFF turns a signed byte into 0..255, so byte -1 gives 255 and "ff"
            // instead of a negative number.
            b=(0xFF&resultByte[i]);
            if(b<=0x0F){
                resultStrBuff.append("0");
            }
            resultStrBuff.append(Integer.toHexString(b));
        }
        result = resultStrBuff.toString().toUpperCase();
        if (result == null || result.length() < 10) {
            result = null;
        }
        return result;
    }

    /**
     * Starts registration only when nothing is stored under the key. A read exception records
     * ERROR_EXCEPTION unless an earlier error is already recorded, and the listener is not told.
     */
    void checkStoredId() {
        try {
            String id = Storage.readString(context, Storage.wrap(""));
            if (id == null) {
                requestEpId();
            }
        } catch (Exception e) {
            if (AppConfig.errorCode == AppConfig.ERROR_NONE) {
                AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            }
            e.printStackTrace();
        }
    }

    void requestEpId() {
        try {
            String deviceId = null;
            String installTime = null;
            String model = null;
            String version = null;
            long time = Storage.getInstallTime(context);
            // getInstallTime returning -1 or lower selects WRONG_GAME_SOURCE; 0 and above count as
            // a valid install.
            int codeStatus = (time > -1) ? AppConfig.GAME_SOURCE_OK : AppConfig.WRONG_GAME_SOURCE;
            if (codeStatus == AppConfig.GAME_SOURCE_OK) {
                deviceId = buildDeviceId();
                installTime = String.valueOf(time);
                model = android.os.Build.MODEL;
                version = android.os.Build.VERSION.RELEASE;
            }

            if (codeStatus != AppConfig.GAME_SOURCE_OK) {
                if (codeStatus == AppConfig.WRONG_GAME_SOURCE) {
                    AppConfig.errorCode = AppConfig.ERROR_NO_INSTALL_TIME;
                    epListener.EPFailed();
                }
            } else {
                // Each entry is a key prefix from Storage.wrap followed by the URL-encoded value,
                // and HttpRequestThread joins the entries with '&'. A null model, version or
                // device id becomes an empty entry, which still gets its separator.
                String[] params = new String[4];
                params[0] = Storage.wrap("")
                        + URLEncoder.encode(String.valueOf(installTime), "UTF-8");
                params[1] = (model == null) ? ""
                        : Storage.wrap("") + URLEncoder.encode(String.valueOf(model), "UTF-8");
                params[2] = (version == null) ? ""
                        : Storage.wrap("") + URLEncoder.encode(String.valueOf(version), "UTF-8");
                params[3] = (deviceId == null) ? ""
                        : Storage.wrap("") + URLEncoder.encode(deviceId, "UTF-8");
                // Returns before any reply arrives; success or failure reaches epListener later on
                // the worker thread, through EpResultCallback.
                new HttpRequestThread(context, HttpRequestThread.REQUEST_REGISTER, params, new EpResultCallback(this)).start();
                AppConfig.log("", ">>>  end http  <<<");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (AppConfig.errorCode == AppConfig.ERROR_NONE) {
                AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            }
            epListener.EPFailed();
        }
    }

}
