package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Asks for the reward rules and stores them as "label#amount#...".
 */
public class RewardRulesTask implements ResultCallback {
    Context context;
    RankListener2 listener;

    public RewardRulesTask(Context context, RankListener2 listener) {
        this.context = context;
        this.listener = listener;
        AppConfig.errorCode = AppConfig.CODE_BYTE_0;
        if (!Storage.hasNetwork(context)) {
            AppConfig.errorCode = AppConfig.CODE_BYTE_17;
            listener.onRankError(AppConfig.CODE_1201);
            return;
        }
        new HttpRequestThread(context, HttpRequestThread.REQUEST_TYPE_4, new String[] {"rules=reward"}, this).start();
    }

    @Override
    public void onResult(ArrayList results) {
        if (results == null || results.size() == 0) {
            AppConfig.errorCode = AppConfig.CODE_26;
            listener.onRankError(AppConfig.CODE_1010);
        } else {
            Storage.write(context, Storage.decode("[[\\EL"), (String) results.get(0));
            listener.onRankPosSuccess();
        }
    }

    @Override
    public void onFailed() {
        listener.onRankError(AppConfig.errorCode == AppConfig.CODE_BYTE_17 ? AppConfig.CODE_1201 : AppConfig.CODE_1010);
    }
}
