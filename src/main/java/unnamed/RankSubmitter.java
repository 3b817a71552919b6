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
        boolean networkEnabled = Storage.hasNetwork(context);
        if (networkEnabled) {
            submitRank();
        } else {
            AppConfig.errorCode = AppConfig.ERROR_NO_NETWORK;
            listener.onRankError(AppConfig.NETWORK_UNAVAILABLE);
        }
    }

    void submitRank() {
        try {
            String[] params = new String[2];
            StringBuilder sb = new StringBuilder();
            sb.append(playerId);
            params[0] = "playerID=" + URLEncoder.encode(sb.toString(), "UTF-8");

            sb = new StringBuilder();
            sb.append(playerName);
            params[1] = "playerName=" + URLEncoder.encode(sb.toString(), "UTF-8");

            HttpRequestThread request = new HttpRequestThread(context, HttpRequestThread.REQUEST_RENAME, params, new RankSubmitCallback(this));
            request.start();
        } catch (Exception e) {
            if (AppConfig.errorCode == AppConfig.ERROR_NONE) {
                AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            }
            listener.onRankError(AppConfig.RENAME_FAILED);
        }
    }
}
