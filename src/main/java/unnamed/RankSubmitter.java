/*
 * Submits a player's name change. The constructor stores the id and name, then immediately calls
 * checkNetwork, which resets AppConfig.errorCode and either starts the rename request or reports
 * NETWORK_UNAVAILABLE at once. Results arrive later through RankSubmitCallback, which reads
 * listener, context and playerName back from this object.
 */
package unnamed;

import android.content.Context;

import java.net.URLEncoder;

public class RankSubmitter {
    private final String TAG = ">>>>  PMIDS  <<<<";
    Context context = null;
    RankRequestListener listener;
    String playerId = "";
    String playerName = "";

    public RankSubmitter(Context context, RankRequestListener rankListener, String playerId,String playerName) {
        this.context = context;
        this.listener = rankListener;
        this.playerId = playerId;
        this.playerName = playerName;
        checkNetwork();
    }

    void checkNetwork() {
        AppConfig.errorCode = AppConfig.ERROR_NONE;
        if (Storage.hasNetwork(context)) {
            submitRank();
        } else {
            AppConfig.errorCode = AppConfig.ERROR_NO_NETWORK;
            listener.onRankError(AppConfig.NETWORK_UNAVAILABLE);
        }
    }

    void submitRank() {
        try {
            String[] params = new String[2];
            // URL-encoding keeps spaces or '&' in a name from breaking the form body; for example,
            // "A B" becomes "A+B". A null id or name makes encode throw, which is reported as
            // RENAME_FAILED.
            params[0] = "playerID=" + URLEncoder.encode(playerId, "UTF-8");
            params[1] = "playerName=" + URLEncoder.encode(playerName, "UTF-8");
            new HttpRequestThread(context, HttpRequestThread.REQUEST_RENAME, params, new RankSubmitCallback(this)).start();
        } catch (Exception e) {
            if (AppConfig.errorCode == AppConfig.ERROR_NONE) {
                AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            }
            listener.onRankError(AppConfig.RENAME_FAILED);
        }
    }
}
