/*
 * Sends the rules request as soon as it is built. Any non-empty answer has its first line stored
 * for Storage's reward look-ups and counts as success, while an answer with no lines fails with
 * REWARD_RULES_FAILED.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Asks for the reward rules and stores them as "label#amount#...".
 */
public class RewardRulesTask extends RankRequest {
    public RewardRulesTask(Context context, RankRequestListener listener) {
        super(context, listener, AppConfig.REWARD_RULES_FAILED);
        send(HttpRequestThread.REQUEST_REWARD_RULES, "rules", "reward");
    }

    @Override
    public void onResult(ArrayList results) {
        if (results == null || results.size() == 0) {
            AppConfig.errorCode = AppConfig.ERROR_EMPTY_ANSWER;
            listener.onRankError(AppConfig.REWARD_RULES_FAILED);
        } else {
            // Only the first line is kept, so the whole rule list must come on one line, and it is
            // stored as received; a malformed row makes Storage's parseInt throw later.
            Storage.write(context, Storage.decode("[[\\EL"), (String) results.get(0));
            listener.onRankPosSuccess();
        }
    }
}
