/*
 * Submits one score and turns the answer into a RankCallback event. When no id is stored it first
 * waits on EpManager: EPSuccess submits and EPFailed goes straight to the listener. Submission
 * clears the shared AppConfig.errorCode, checks the network and starts an HttpRequestThread with
 * this object as its ResultCallback. onResult and onFailed each build a fresh RankCallback to
 * report the outcome.
 */
package unnamed;

import android.content.Context;

import com.game.main.EPListener;
import com.game.main.RankListener;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends a score with the player's stored id, registering the player first where no id is stored.
 * The server answers the player's position before and after; both are stored where RankCallback
 * reads them, and RankCallback tells the listener.
 */
public class RankHolder implements ResultCallback {
    Context context;
    RankListener listener;
    int score;

    public RankHolder(Context context, int score, RankListener listener) {
        this.context = context;
        this.score = score;
        this.listener = listener;
        // Registration is skipped when anything at all is stored under the key that is later sent
        // as playerID.
        if (Storage.readString(context, Storage.wrap("")) != null) {
            submitScore();
            return;
        }
        // The EpManager is not kept; its listener calls back into this object.
        new EpManager(context, new EPListener() {
            public void EPSuccess() {
                submitScore();
            }

            // Coins granted during registration are ignored here.
            public void RewardCoins(int award) {
            }

            public void EPFailed() {
                RankHolder.this.listener.RankPosFailed();
            }
        });
    }

    void submitScore() {
        // errorCode is static and shared, and clearing it first lets onFailed tell a missing
        // network apart from other failures of this request.
        AppConfig.errorCode = AppConfig.ERROR_NONE;
        if (!Storage.hasNetwork(context)) {
            AppConfig.errorCode = AppConfig.ERROR_NO_NETWORK;
            new RankCallback(this).onRankError(AppConfig.NETWORK_UNAVAILABLE);
            return;
        }
        try {
            String[] params = new String[] {
                    "playerID=" + URLEncoder.encode(Storage.readString(context, Storage.wrap("")), "UTF-8"),
                    "score=" + score};
            // The thread reports back through onResult or onFailed on this object.
            new HttpRequestThread(context, HttpRequestThread.REQUEST_SCORE, params, this).start();
        } catch (Exception e) {
            // Any exception while encoding or starting the thread is reported as RANK_LIST_FAILED.
            AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            new RankCallback(this).onRankError(AppConfig.RANK_LIST_FAILED);
        }
    }

    @Override
    public void onResult(ArrayList results) {
        // The answer needs at least two lines, one for each stored position; anything less counts
        // as no data.
        if (results == null || results.size() < 2) {
            AppConfig.errorCode = AppConfig.ERROR_EMPTY_ANSWER;
            new RankCallback(this).onRankError(AppConfig.NO_RANK_DATA);
            return;
        }
        Storage.write(context, Storage.decode("ZZJF[L"), (String) results.get(0));
        Storage.write(context, Storage.decode("\\[YFZ"), (String) results.get(1));
        new RankCallback(this).onRankPosSuccess();
    }

    @Override
    public void onFailed() {
        // NETWORK_UNAVAILABLE is reported only if errorCode was set to ERROR_NO_NETWORK after
        // submitScore cleared it; every other failure becomes RANK_LIST_FAILED.
        new RankCallback(this).onRankError(AppConfig.errorCode == AppConfig.ERROR_NO_NETWORK ? AppConfig.NETWORK_UNAVAILABLE : AppConfig.RANK_LIST_FAILED);
    }
}
