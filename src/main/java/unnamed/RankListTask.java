/*
 * Sends REQUEST_RANK_LIST with the stored id through RankRequest.send as soon as it is built, then
 * sorts the answer. Three or more lines are stored and reported as success; fewer lines, or none,
 * set errorCode to ERROR_EMPTY_ANSWER and report an error.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Asks for the leaderboard and stores the list, the player's position and the position before
 * the player's last score.
 */
public class RankListTask extends RankRequest {
    public RankListTask(Context context, RankRequestListener listener) {
        super(context, listener, AppConfig.RANK_LIST_FAILED);
        // String.valueOf turns a missing id into the text "null", so the request is still sent.
        send(HttpRequestThread.REQUEST_RANK_LIST, "playerID", String.valueOf(Storage.readString(context, Storage.wrap(""))));
    }

    @Override
    public void onResult(ArrayList results) {
        if (results == null) {
            AppConfig.errorCode = AppConfig.ERROR_EMPTY_ANSWER;
            listener.onRankError(AppConfig.NO_RANK_DATA);
        } else if (results.size() < 3) {
            AppConfig.errorCode = AppConfig.ERROR_EMPTY_ANSWER;
            listener.onRankError(AppConfig.WRONG_GAME_SOURCE);
        } else {
            // The first line is the '#'-separated list that PlayerNameDialog.saveName rewrites;
            // the other two lines go to the same keys that RankHolder writes.
            Storage.write(context, Storage.decode("[HGB"), (String) results.get(0));
            Storage.write(context, Storage.decode("\\[YFZ"), (String) results.get(1));
            Storage.write(context, Storage.decode("ZZJF[L"), (String) results.get(2));
            listener.onRankPosSuccess();
        }
    }
}
