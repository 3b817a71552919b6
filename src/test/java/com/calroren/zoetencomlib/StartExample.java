/*
 * Runs as one JUnit test so that Robolectric can host the activity. With -Dscore=500, for example,
 * the player lands between alice's 800 and bob's 400 at position 2; the default 100 falls below
 * carol's 200, at position 4.
 */
package com.calroren.zoetencomlib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rankserver.RankServer;
import unnamed.RankTestSupport;

/**
 * The start: does the host's part. It starts the rank server stand-in, puts three other players
 * with scores on it, launches ComlibActivity under Robolectric, calls checkRankPos with the score
 * given as -Dscore and then showRank(), as the game would, and prints each message that Unity
 * received and then what the game reads: the check's result and the positions before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ComlibActivity activity = Robolectric.buildActivity(ComlibActivity.class).setup().get();
        RankServer server = RankTestSupport.startServer(activity);
        server.submit(server.register("alice"), 800);
        server.submit(server.register("bob"), 400);
        server.submit(server.register("carol"), 200);
        try {
            // An unset property gives 100; a value that is not a number throws
            // NumberFormatException before any request is made.
            activity.checkRankPos(Integer.parseInt(System.getProperty("score", "100")));
            // Each call settles before the next, so the check's requests are done before the list
            // is fetched.
            RankTestSupport.settle();
            activity.showRank();
            RankTestSupport.settle();
        } finally {
            // The server stops in finally so that a failure leaves the port free for later tests.
            server.stop();
        }
        for (String message : RankTestSupport.unityMessages()) {
            System.out.println("Unity received: " + message);
        }
        System.out.println("getCheckResult(): " + activity.getCheckResult());
        System.out.println("getPrePos(): " + activity.getPrePos());
        System.out.println("getCurPos(): " + activity.getCurPos());
    }
}
