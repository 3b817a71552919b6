/*
 * Drives the leaderboard end to end under Robolectric. Each test builds a ComlibActivity and
 * starts a RankServer at the app's debug_server address with alice at 300, bob at 200 and carol at
 * 100, and stops the server afterwards. Tests act through the activity or EP and then call
 * RankTestSupport.settle, so request threads finish and the main looper drains before any
 * assertion. Results are read back from Storage values, from views found by resource name, from
 * toasts, from Unity log messages and from the server's own state. Only tests that call
 * playerScores put the player on the board; the others see just the seeded players.
 */
package com.calroren.zoetencomlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.main.EP;
import com.game.main.EPListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import rankserver.RankServer;
import unnamed.RankDialog;
import unnamed.PlayerNameDialog;
import unnamed.RankTestSupport;
import unnamed.Storage;

/** The leaderboard as the game opens it and the player taps it. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private ComlibActivity activity;
    private RankServer server;
    /**
     * The name the player got at registration, read back from storage by playerScores; null in
     * tests that never call it.
     */
    private String playerName;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so it can give the resource
        // that startServer reads.
        activity = Robolectric.buildActivity(ComlibActivity.class).setup().get();
        // The server listens where the app's debug_server resource points, so the app's own
        // requests land on it.
        server = RankTestSupport.startServer(activity);
        // The scores differ, so the order is alice 1, bob 2, carol 3; equal scores would rank the
        // earlier submission first.
        server.submit(server.register("alice"), 300);
        server.submit(server.register("bob"), 200);
        server.submit(server.register("carol"), 100);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The player registers and scores 250 (position 2) as the game's rank check does. */
    private void playerScores() throws Exception {
        // 250 lies between alice's 300 and bob's 200, so the player takes position 2 and bob and
        // carol move down one.
        activity.checkRankPos(250);
        // The check works through request threads, so storage is read only after settle has waited
        // for them.
        RankTestSupport.settle();
        playerName = read("\\ZL[GHDL");
    }

    private RankDialog showRank() throws Exception {
        activity.showRank();
        RankTestSupport.settle();
        // The cast fails the test if showRank opened anything other than a RankDialog.
        return (RankDialog) ShadowDialog.getLatestDialog();
    }

    private String read(String key) {
        return Storage.readString(activity, key);
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(Storage.getViewId(activity, name));
    }

    private void tap(Dialog dialog, String name) throws Exception {
        view(dialog, name).performClick();
        // Clicks can start requests, so every tap settles before the caller asserts.
        RankTestSupport.settle();
    }

    @Test
    public void showRankListsTheTopPlayersWithThePlayersOwnEntryAndTheStrip() throws Exception {
        playerScores();
        RankDialog dialog = showRank();
        assertTrue(dialog.isShowing());
        // The list is stored as name#score# pairs in rank order, with the player's 250 between
        // alice and bob.
        assertEquals("alice#300#" + playerName + "#250#bob#200#carol#100#", read("[HGB"));
        // The player's position is stored as text: "2" for the 250 traced in playerScores.
        assertEquals("2", read("\\[YFZ"));
        assertEquals(View.VISIBLE, view(dialog, "iv_listdata").getVisibility());
        // A visible view could still be empty, so the drawable is checked as well.
        assertNotNull(((ImageView) view(dialog, "iv_listdata")).getDrawable());
        assertEquals(View.VISIBLE, view(dialog, "iv_status").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "ly_button_ib").getVisibility());
    }

    @Test
    public void rankTabLoadsTheListAgain() throws Exception {
        RankDialog dialog = showRank();
        // Leaving for the reward tab and coming back must fetch the list again: dave, added in
        // between, appears only on a fresh load.
        tap(dialog, "ib_reward");
        server.submit(server.register("dave"), 50);
        tap(dialog, "ib_rank");
        // Without playerScores the player has no score and stays off the list, and dave's 50 comes
        // last.
        assertEquals("alice#300#bob#200#carol#100#dave#50#", read("[HGB"));
        assertEquals(View.VISIBLE, view(dialog, "ly_button_ib").getVisibility());
    }

    @Test
    public void aFailedLoadShowsItsMessageAndTappingItRetries() throws Exception {
        // Stopping the server before showRank makes the first load fail, so the dialog opens on
        // its message panel.
        server.stop();
        RankDialog dialog = showRank();
        assertEquals(View.VISIBLE, view(dialog, "rl_msg").getVisibility());
        assertEquals("网络不可用，请检查网络！", ((TextView) view(dialog, "tv_result_msg")).getText().toString());
        // The new server takes the same address and holds only erin, so a retry that succeeded
        // stores exactly erin#10#.
        server = RankTestSupport.startServer(activity);
        server.submit(server.register("erin"), 10);
        tap(dialog, "tv_result_msg");
        assertEquals(View.GONE, view(dialog, "rl_msg").getVisibility());
        assertEquals("erin#10#", read("[HGB"));
        assertEquals(View.VISIBLE, view(dialog, "iv_listdata").getVisibility());
    }

    @Test
    public void rewardTabShowsTheRules() throws Exception {
        RankDialog dialog = showRank();
        tap(dialog, "ib_reward");
        // The reward tab stores the rules string exactly as the server sent it.
        assertEquals(RankServer.RULES, read("[[\\EL"));
        assertEquals(View.VISIBLE, view(dialog, "iv_listdata").getVisibility());
        // The button strip is hidden here and shown again on the rank tab, as
        // rankTabLoadsTheListAgain checks.
        assertEquals(View.GONE, view(dialog, "ly_button_ib").getVisibility());
    }

    @Test
    public void claimPaysTheRewardOnce() throws Exception {
        playerScores();
        RankDialog dialog = showRank();
        tap(dialog, "ib_getreward");
        // Position 2 pays 300 under RankServer.RULES (1#500#2#300#...), and the coins reach Unity
        // as a RewardCoins message to the Android object.
        assertEquals("Android.RewardCoins: 300", RankTestSupport.lastUnityMessage());
        assertEquals(300, activity.getCoinsNumber());
        assertEquals("已获取金币 300", ShadowToast.getTextOfLatestToast());
        // A second tap must give the "no reward to claim" toast and pay nothing more.
        tap(dialog, "ib_getreward");
        assertEquals("没有奖励可领取。", ShadowToast.getTextOfLatestToast());
        // The server's direct answer of "claimed" shows that the first tap recorded the payment
        // there.
        assertEquals("claimed", server.claim(Integer.parseInt(read(""))));
    }

    @Test
    public void claimSaysWhenTheServerPaidBeforeOrTheNetworkIsDown() throws Exception {
        playerScores();
        // The server pays before the dialog opens, so the tap gets "claimed" back and the toast
        // must say the reward was already taken.
        server.claim(Integer.parseInt(read("")));
        RankDialog dialog = showRank();
        tap(dialog, "ib_getreward");
        assertEquals("奖励已经领取过, 不能重复领取。", ShadowToast.getTextOfLatestToast());

        RankDialog offline = showRank();
        // The network is removed after the dialog opened, so only the claim tap sees it missing
        // and shows the network message panel.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(offline, "ib_getreward");
        assertEquals(View.VISIBLE, view(offline, "rl_msg").getVisibility());
        assertEquals("网络不可用，请检查网络！", ((TextView) view(offline, "tv_result_msg")).getText().toString());
    }

    private PlayerNameDialog openNameDialog(RankDialog dialog) throws Exception {
        tap(dialog, "ib_chgname");
        return (PlayerNameDialog) ShadowDialog.getLatestDialog();
    }

    private void enterName(PlayerNameDialog nameDialog, String name) throws Exception {
        ((EditText) view(nameDialog, "et_name")).setText(name);
        tap(nameDialog, "bt_name_ok");
    }

    @Test
    public void aNewNameIsSavedAndListedAsThePlayersOwn() throws Exception {
        playerScores();
        RankDialog dialog = showRank();
        PlayerNameDialog nameDialog = openNameDialog(dialog);
        // The name dialog opens with the current name already filled in.
        assertEquals(playerName, ((EditText) view(nameDialog, "et_name")).getText().toString());
        enterName(nameDialog, "Zed");
        assertEquals("名字已更换。", ((TextView) view(nameDialog, "tv_result_msg")).getText().toString());
        // The new name must reach the server, local storage and the stored list alike.
        assertEquals("Zed", server.name(Integer.parseInt(read(""))));
        assertEquals("Zed", read("\\ZL[GHDL"));
        assertEquals("alice#300#Zed#250#bob#200#carol#100#", read("[HGB"));
        tap(nameDialog, "bt_result_ok");
        // The result panel's OK button dismisses the name dialog.
        assertFalse(nameDialog.isShowing());
    }

    @Test
    public void nameChangesThatAreRefusedSayWhy() throws Exception {
        playerScores();
        RankDialog dialog = showRank();
        PlayerNameDialog nameDialog = openNameDialog(dialog);
        TextView des = (TextView) view(nameDialog, "tv_des");
        // Blank input and a name containing a listed sensitive word are refused with a line in
        // tv_des; a name another player holds is refused by the server ("taken") and shown in the
        // result panel.
        enterName(nameDialog, "  ");
        assertEquals("请填入要更换的名字。", des.getText().toString());
        enterName(nameDialog, "superadmin");
        assertEquals("输入的名字不能包含敏感词。", des.getText().toString());
        enterName(nameDialog, "alice");
        assertEquals("无法完成更换名字。", ((TextView) view(nameDialog, "tv_result_msg")).getText().toString());
        // After the refusals the server still holds the original name.
        assertEquals(playerName, server.name(Integer.parseInt(read(""))));

        nameDialog = openNameDialog(dialog);
        // Entering the unchanged name closes the dialog with no message.
        enterName(nameDialog, playerName);
        assertFalse(nameDialog.isShowing());

        // With the server gone, the failure shows the same result text as a refusal.
        server.stop();
        nameDialog = openNameDialog(dialog);
        enterName(nameDialog, "zed");
        assertEquals(View.VISIBLE, view(nameDialog, "rl_msg").getVisibility());
        assertEquals("无法完成更换名字。", ((TextView) view(nameDialog, "tv_result_msg")).getText().toString());
    }

    /**
     * Appends each callback in order, so one string compare checks both which callbacks ran and
     * that no others did; RewardCoins adds its amount.
     */
    private static class Recorder implements EPListener {
        StringBuilder heard = new StringBuilder();

        public void EPSuccess() {
            heard.append("EPSuccess");
        }

        public void RewardCoins(int award) {
            heard.append("RewardCoins ").append(award);
        }

        public void EPFailed() {
            heard.append("EPFailed");
        }
    }

    @Test
    public void closeTellsTheListenerSuccessOrFailure() throws Exception {
        Recorder recorder = new Recorder();
        EP.ShowRank(activity, recorder);
        RankTestSupport.settle();
        tap(ShadowDialog.getLatestDialog(), "ib_close");
        // A close after a successful load reports EPSuccess alone.
        assertEquals("EPSuccess", recorder.heard.toString());

        // With the server stopped the load fails, and closing then dismisses the dialog and
        // reports EPFailed alone.
        server.stop();
        Recorder failed = new Recorder();
        EP.ShowRank(activity, failed);
        RankTestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, "ib_close");
        assertFalse(dialog.isShowing());
        assertEquals("EPFailed", failed.heard.toString());
    }
}
