package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Asks for the reward rules and stores them as "label#amount#...".
 */
public class RewardRulesTask extends RankRequest {
    public RewardRulesTask(Context context, RankRequestListener listener) {
        super(context, listener, AppConfig.CODE_1010);
        send(HttpRequestThread.REQUEST_TYPE_4, "rules", "reward");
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
}
