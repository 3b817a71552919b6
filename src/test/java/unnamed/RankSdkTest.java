/*
 * Covers the EP entry points and EpManager calls that LeaderboardTest leaves out, and Storage's
 * reward-rule lookup. Setup seeds alice at 300 and bob at 200. One shared listener appends each
 * callback name to heard, so each test's final compare shows exactly which callbacks fired.
 * Failure cases stop the server, replace it with a raw HttpServer that sends a short answer, or
 * wrap the context so that shared preferences throw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;

import com.calroren.zoetencomlib.ComlibActivity;
import com.game.main.EP;
import com.game.main.EPListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;

import rankserver.RankServer;

/** The ranking SDK's other public calls and the reward rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RankSdkTest {
    private Activity activity;
    private RankServer server;
    private final StringBuilder heard = new StringBuilder();
    /**
     * Unlike LeaderboardTest's Recorder, RewardCoins here records no amount.
     */
    private final EPListener listener = new EPListener() {
        public void EPSuccess() {
            heard.append("EPSuccess");
        }

        public void RewardCoins(int award) {
            heard.append("RewardCoins");
        }

        public void EPFailed() {
            heard.append("EPFailed");
        }
    };

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(ComlibActivity.class).setup().get();
        server = RankTestSupport.startServer(activity);
        server.submit(server.register("alice"), 300);
        server.submit(server.register("bob"), 200);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private int playerId() {
        return Integer.parseInt(Storage.readString(activity, ""));
    }

    private void tap(Dialog dialog, String name) throws Exception {
        dialog.findViewById(Storage.getViewId(activity, name)).performClick();
        RankTestSupport.settle();
    }

    @Test
    public void uploadScoreRecordsItAndOpensTheLeaderboardAtTheNewPosition() throws Exception {
        // 250 beats bob's 200 and trails alice's 300, so the server keeps it as the player's best
        // and the leaderboard opens at position 2.
        EP.UploadScore4Show(activity, 250, listener);
        RankTestSupport.settle();
        assertEquals(250, server.best(playerId()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RankDialog);
        assertEquals("2", Storage.readString(activity, "\\[YFZ"));
        tap(dialog, "ib_close");
        assertEquals("EPSuccess", heard.toString());
    }

    @Test
    public void uploadScoreFailureShowsItsMessageAndClosesWithEPFailed() throws Exception {
        server.stop();
        EP.UploadScore4Show(activity, 250, listener);
        RankTestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(Storage.getViewId(activity, "rl_msg")).getVisibility());
        // Confirming the failure message with bt_result_ok must report EPFailed.
        tap(dialog, "bt_result_ok");
        assertEquals("EPFailed", heard.toString());
    }

    @Test
    public void registeringStoresThePlayerAndOpensTheNameDialog() throws Exception {
        // Constructing EpManager alone starts registration; the test expects EPSuccess, the
        // server's name for the new player kept in storage, and the name dialog shown.
        new EpManager(activity, listener);
        RankTestSupport.settle();
        assertEquals("EPSuccess", heard.toString());
        assertEquals(server.name(playerId()), Storage.readString(activity, "\\ZL[GHDL"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlayerNameDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void registeringWithTheServerDownTellsEPFailed() throws Exception {
        server.stop();
        new EpManager(activity, listener);
        RankTestSupport.settle();
        assertEquals("EPFailed", heard.toString());
    }

    @Test
    public void registeringTellsEPFailedAndOpensNoDialogWhenTheAnswerIsShort() throws Exception {
        server.stop();
        // The raw server binds the address the app sends to, and it answers 200 with the single
        // line "42" where RankServer's registration answer has three lines (id, id, name). That
        // short answer must count as a failure and open no dialog.
        URI url = URI.create(activity.getString(Storage.getResourceId(activity, "debug_server")));
        HttpServer oneLine = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        oneLine.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("42\n".getBytes());
            exchange.close();
        });
        oneLine.start();
        try {
            new EpManager(activity, listener);
            RankTestSupport.settle();
        } finally {
            // stop(0) in finally frees the port even when the test fails.
            oneLine.stop(0);
        }
        assertEquals("EPFailed", heard.toString());
        // Robolectric clears the latest dialog between tests, so null means this test opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registeringTellsEPFailedAndOpensNoDialogWhenThePlayerCantBeStored() throws Exception {
        // Every getSharedPreferences call through the wrapper throws, so the registered player
        // can't be stored; the test expects EPFailed and no dialog.
        new EpManager(new ContextWrapper(activity) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new IllegalStateException("storage unavailable");
            }
        }, listener);
        RankTestSupport.settle();
        assertEquals("EPFailed", heard.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAbsentOrEmptyStoredListShowsAnEmptyLeaderboard() throws Exception {
        EP.ShowRank(activity, listener);
        RankTestSupport.settle();
        RankDialog dialog = (RankDialog) ShadowDialog.getLatestDialog();
        // The first load runs with the list key removed and the second with an empty string; both
        // must leave the list view visible rather than throw.
        activity.getSharedPreferences("ep", 0).edit().remove("[HGB").commit();
        dialog.loadRankData();
        Storage.write(activity, "[HGB", "");
        dialog.loadRankData();
        assertEquals(View.VISIBLE, dialog.findViewById(Storage.getViewId(activity, "iv_listdata")).getVisibility());
    }

    @Test
    public void rewardRulesFindTheRowStepAndCoinsOfAPosition() {
        // With no rules stored, rewardBase gives -1.
        assertEquals(-1, Storage.rewardBase(activity, 1));
        // Rows are 0 (position 1), 1 (position 2) and 2 (positions 4 to 10); position 3 falls in
        // no row.
        Storage.write(activity, "[[\\EL", "1#500#2#300#4~10#100");
        assertEquals(0, Storage.rewardBase(activity, 1));
        assertEquals(2, Storage.rewardBase(activity, 4));
        assertEquals(2, Storage.rewardBase(activity, 10));
        // 11 and 0 lie outside every range, so they give -1.
        assertEquals(-1, Storage.rewardBase(activity, 11));
        assertEquals(-1, Storage.rewardBase(activity, 0));
        // rewardStep falls as the row index rises and is 0 for -1; row 2 pays its 100 coins, and
        // no row pays 0.
        assertTrue(Storage.rewardStep(0) > Storage.rewardStep(2));
        assertTrue(Storage.rewardStep(2) > Storage.rewardStep(-1));
        assertEquals(0, Storage.rewardStep(-1));
        assertEquals(100, Storage.rewardAmount(activity, 2, Storage.rewardStep(2)));
        assertEquals(0, Storage.rewardAmount(activity, -1, Storage.rewardStep(-1)));
    }
}
