package unnamed;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Asks for the leaderboard and stores the list, the player's position and the position before
 * the player's last score.
 */
public class RankListTask implements ResultCallback {
    Context context;
    RankListener2 listener;

    public RankListTask(Context context, RankListener2 listener) {
        this.context = context;
        this.listener = listener;
        AppConfig.errorCode = AppConfig.CODE_BYTE_0;
        if (!Storage.hasNetwork(context)) {
            AppConfig.errorCode = AppConfig.CODE_BYTE_17;
            listener.onRankError(AppConfig.CODE_1201);
            return;
        }
        try {
            String[] params = new String[] {
                    "playerID=" + URLEncoder.encode(String.valueOf(Storage.read(context, Storage.wrap(""))), "UTF-8")};
            new HttpRequestThread(context, HttpRequestThread.REQUEST_TYPE_3, params, this).start();
        } catch (Exception e) {
            AppConfig.errorCode = AppConfig.CODE_BYTE_20;
            listener.onRankError(AppConfig.CODE_1000);
        }
    }

    @Override
    public void onResult(ArrayList results) {
        if (results == null) {
            AppConfig.errorCode = AppConfig.CODE_26;
            listener.onRankError(AppConfig.CODE_1100);
        } else if (results.size() < 3) {
            AppConfig.errorCode = AppConfig.CODE_26;
            listener.onRankError(AppConfig.CODE_1300);
        } else {
            Storage.write(context, Storage.decode("[HGB"), (String) results.get(0));
            Storage.write(context, Storage.decode("\\[YFZ"), (String) results.get(1));
            Storage.write(context, Storage.decode("ZZJF[L"), (String) results.get(2));
            listener.onRankPosSuccess();
        }
    }

    @Override
    public void onFailed() {
        listener.onRankError(AppConfig.errorCode == AppConfig.CODE_BYTE_17 ? AppConfig.CODE_1201 : AppConfig.CODE_1000);
    }
}
