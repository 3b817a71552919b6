/*
 * Robolectric tests of ComlibActivity as the Unity side uses it: pay point loading, payments
 * through EgamePay, confirm dialogs, toasts, view intents and the test button. Each test builds a
 * fresh activity in start. idle drains the main looper so that posted dialogs, toasts and
 * callbacks happen before the asserts. Messages to Unity are read back through RankTestSupport as
 * "GameObject.Method: payload" strings.
 */
package com.belrotix.tgl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import cn.egame.terminal.paysdk.EgamePay;

import com.calroren.zoetencomlib.ComlibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.RankTestSupport;

/** The activity as the Unity game calls it. */
@RunWith(RobolectricTestRunner.class)
public class SDKActivityTest {
    private ActivityController<ComlibActivity> controller;
    private ComlibActivity activity;

    @Before
    public void start() {
        // setup() drives the activity through create, start and resume, so the first OnResume has
        // already been sent when each test body begins.
        controller = Robolectric.buildActivity(ComlibActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs every task queued on the main looper; tests call it after actions that post their work.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsPayPointsTurnsOnDebugModeAndReportsPauseAndResume() {
        // Three pay points are loaded at start; the first is marked to repeat and the second is
        // not.
        assertEquals(3, activity.getMessageLen());
        assertTrue(activity.isRepeatMessage(0));
        assertFalse(activity.isRepeatMessage(1));
        assertTrue(AppConfig.DEBUG_MODE);
        // Together with the OnResume from setup, pausing and resuming gives the three messages
        // below, in order.
        controller.pause().resume();
        assertEquals(Arrays.asList("Android.OnResume: ", "Android.OnPause: ", "Android.OnResume: "),
                RankTestSupport.unityMessages());
        assertEquals(3, ShadowLog.getLogsForTag("EgameAgent").size());
    }

    @Test
    public void buyingTellsUnityHowThePaymentEnded() {
        // Before any answerForTest the payment ends in FailCallBack, and pay point 0 goes out with
        // alias TOOL1.
        activity.sendSDKMessage(0);
        idle();
        assertEquals("Android.FailCallBack: ", RankTestSupport.lastUnityMessage());
        assertEquals("TOOL1", EgamePay.lastParams.get("toolsAlias"));
        assertEquals("金币礼包", EgamePay.lastParams.get("toolsDesc"));

        // With PAID set, pay point 1 ends in SuccessCallBack, and the message is read without
        // idle, so this call delivers it directly.
        EgamePay.answerForTest(EgamePay.PAID);
        activity.sendSDKMessage(1, false);
        assertEquals("Android.SuccessCallBack: ", RankTestSupport.lastUnityMessage());
        assertEquals("TOOL2", EgamePay.lastParams.get("toolsAlias"));

        // With CANCELLED set, this call with true needs idle before its CancelCallBack can be
        // read.
        EgamePay.answerForTest(EgamePay.CANCELLED);
        activity.sendSDKMessage(2, true);
        idle();
        assertEquals("Android.CancelCallBack: ", RankTestSupport.lastUnityMessage());
    }

    @Test
    public void confirmDialogShowsThePayPointAndItsButtonsBuyOrCancel() {
        // Passing true shows a confirm dialog first; its title, message and buttons come from pay
        // point 1.
        activity.showSDKMessage(1, true);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("解锁全部关卡", shadowOf(dialog).getTitle().toString());
        assertEquals("花费6元永久解锁全部关卡？", shadowOf(dialog).getMessage().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Confirming buys pay point 1 (TOOL2), which ends in FailCallBack in this test.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Android.FailCallBack: ", RankTestSupport.lastUnityMessage());
        assertEquals("TOOL2", EgamePay.lastParams.get("toolsAlias"));

        // Called with an empty String array, the confirm dialog still shows, this time with a buy
        // button; cancelling closes it and sends CancelCallBack.
        activity.showSDKMessage(0, new String[0]);
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("购买", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Android.CancelCallBack: ", RankTestSupport.lastUnityMessage());
    }

    @Test
    public void toastsShowTextTextsByKeyAndTips() {
        // makeText shows its text as given; makeTextByKey shows the text found for a key, and an
        // unknown key shows the four letters "null".
        activity.makeText("hello", 0);
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        activity.makeTextByKey("welcome", 0);
        idle();
        assertEquals("欢迎回来！", ShadowToast.getTextOfLatestToast());
        activity.makeTextByKey("no such key", 0);
        idle();
        assertEquals("null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enterWebSiteStartsAViewIntent() {
        // Only the intent is checked, because Robolectric records started activities instead of
        // launching them.
        activity.enterWebSite("http://example.com/game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://example.com/game"), intent.getData());
    }

    @Test
    public void setLinkerSendsLaterCallbacksToThatGameObject() {
        // setLinker changes the game object name at the front of later messages from "Android" to
        // "GameRoot".
        activity.setLinker("GameRoot");
        activity.sendSDKMessage(0, false);
        assertEquals("GameRoot.FailCallBack: ", RankTestSupport.lastUnityMessage());
    }

    @Test
    public void testButtonBuysItsPayPointOrRunsTheListener() {
        // setTestButton(int) puts a button at the first child of the content view, and clicking it
        // buys pay point 2 (TOOL3).
        activity.setTestButton(2);
        Button button = (Button) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        button.performClick();
        idle();
        assertEquals("TOOL3", EgamePay.lastParams.get("toolsAlias"));
        assertEquals("Android.FailCallBack: ", RankTestSupport.lastUnityMessage());

        // A one-element array lets the anonymous listener record the click, since local variables
        // it captures must be effectively final.
        final boolean[] clicked = new boolean[1];
        activity.setTestButton(new View.OnClickListener() {
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(clicked[0]);
    }
}
