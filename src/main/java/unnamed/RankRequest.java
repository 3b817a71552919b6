/*
 * Base class for the rank server requests. Subclasses call send from their constructor and
 * implement onResult, and this class supplies the network check, parameter encoding and onFailed.
 * Error state lives in the static AppConfig.errorCode, which send clears and the failure paths
 * read, so requests running at the same time share it.
 */
package unnamed;

import android.content.Context;

import java.net.URLEncoder;

/**
 * A request to the rank server. It is sent only when the network is up; otherwise, or when its
 * parameters can't be encoded, the listener hears the error at once. A request that fails is the
 * network error (NETWORK_UNAVAILABLE) when the connection failed, else the request's own code.
 */
abstract class RankRequest implements ResultCallback {
    Context context;
    RankRequestListener listener;
    /**
     * The code this request reports for its own failures, fixed by the subclass.
     */
    private final int failCode;

    RankRequest(Context context, RankRequestListener listener, int failCode) {
        this.context = context;
        this.listener = listener;
        this.failCode = failCode;
    }

    /** Sends a request of the type; names and values alternate, and each value is URL-encoded. */
    void send(byte type, String... namesAndValues) {
        // Clearing the shared code first means onFailed's check reflects only what happens after
        // this send.
        AppConfig.errorCode = AppConfig.ERROR_NONE;
        if (!Storage.hasNetwork(context)) {
            AppConfig.errorCode = AppConfig.ERROR_NO_NETWORK;
            listener.onRankError(AppConfig.NETWORK_UNAVAILABLE);
            return;
        }
        try {
            // Pairs are counted by halving, so an odd count drops the last name: three strings
            // give one parameter.
            String[] params = new String[namesAndValues.length / 2];
            for (int i = 0; i < params.length; i++) {
                // Only values are encoded. For example, ("playerID", "a b") becomes
                // "playerID=a+b", because URLEncoder writes a space as '+'.
                params[i] = namesAndValues[2 * i] + "=" + URLEncoder.encode(namesAndValues[2 * i + 1], "UTF-8");
            }
            new HttpRequestThread(context, type, params, this).start();
        } catch (Exception e) {
            // Encoding or thread-start failures report this request's own code, not the network
            // code.
            AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            listener.onRankError(failCode);
        }
    }

    @Override
    public void onFailed() {
        listener.onRankError(AppConfig.errorCode == AppConfig.ERROR_NO_NETWORK ? AppConfig.NETWORK_UNAVAILABLE : failCode);
    }
}
