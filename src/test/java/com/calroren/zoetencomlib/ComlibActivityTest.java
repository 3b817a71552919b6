/*
 * Robolectric tests of ComlibActivity's own calls: tips, the quit dialog, more games, the back
 * key, and checkRankPos against a RankServer that a test starts and stopServer stops. start clears
 * ShadowLog so each test sees only its own log lines. checkRankPos is awaited by polling for a new
 * Unity message rather than by idling the looper.
 */
package com.calroren.zoetencomlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import rankserver.RankServer;
import unnamed.RankTestSupport;

/** ComlibActivity's own calls as the Unity game makes them. */
@RunWith(RobolectricTestRunner.class)
public class ComlibActivityTest {
    private ComlibActivity activity;
    private RankServer server;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ComlibActivity.class).setup().get();
        // Drops the log lines written while the activity started, so moreGame's CheckTool line is
        // the first one.
        ShadowLog.clear();
    }

    @After
    public void stopServer() {
        // Only tests that started a server have one to stop.
        if (server != null) {
            server.stop();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showTextTipShowsACentredToast() {
        // showTextTip returns true at once, and the centred toast appears once the looper runs.
        assertTrue(activity.showTextTip("tip"));
        idle();
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void appQuitTellsUnityOnlyWhenConfirmed() {
        activity.appQuit();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Collections.emptyList(), RankTestSupport.unityMessages());
        activity.appQuit();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Android.appQuit: "), RankTestSupport.unityMessages());
    }

    @Test
    public void moreGameOpensTheSdksPage() {
        activity.moreGame();
        idle();
        // moreGame's "more" is the first CheckTool line because start cleared the log.
        assertEquals("more", ShadowLog.getLogsForTag("CheckTool").get(0).msg);
    }

    @Test
    public void backKeyTellsUnity() {
        // The key event goes straight to onKeyDown, and the message can be read without idle.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("Android.OnKeyback: "), RankTestSupport.unityMessages());
    }

    /**
     * Counts the messages first and then waits for at least one more, so the test reads the reply
     * to this call and not an older message.
     */
    private void checkRankPos(int score) throws Exception {
        final int before = RankTestSupport.unityMessages().size();
        activity.checkRankPos(score);
        RankTestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return RankTestSupport.unityMessages().size() > before;
            }
        });
    }

    @Test
    public void checkRankPosTellsUnityBeforeAndAfterWhenTheRankRose() throws Exception {
        server = RankTestSupport.startServer(activity);
        // Two registered players score 300 and 200, so a score of 100 lands third and 250 lands
        // second.
        server.submit(server.register("alice"), 300);
        server.submit(server.register("bob"), 200);

        checkRankPos(100);
        // The first check sends an empty payload; the position becomes 3, but no rise is reported.
        assertEquals("Android.CRBack: ", RankTestSupport.lastUnityMessage());
        assertEquals(3, activity.getCurPos());

        checkRankPos(250);
        // Rising from 3 to 2 sends "before#after" as "3#2" and makes getCheckResult true.
        assertEquals("Android.CRBack: 3#2", RankTestSupport.lastUnityMessage());
        assertTrue(activity.getCheckResult());
        assertEquals(3, activity.getPrePos());
        assertEquals(2, activity.getCurPos());
    }

    @Test
    public void checkRankPosSendsAnEmptyPayloadWhenTheServerIsDown() throws Exception {
        // No server is started, so the request fails; Unity still gets CRBack, with an empty
        // payload, and the check result is false.
        checkRankPos(100);
        assertEquals("Android.CRBack: ", RankTestSupport.lastUnityMessage());
        assertFalse(activity.getCheckResult());
    }
}
