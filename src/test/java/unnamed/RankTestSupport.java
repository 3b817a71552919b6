/*
 * Helpers that point the app's HTTP traffic at a local RankServer and turn its asynchronous work
 * into blocking waits. Tests call settle after every action: it polls until no HttpRequestThread
 * is alive and the Robolectric main looper is idle. unityMessages reads back what UnityPlayer logs
 * under the "Unity" tag.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rankserver.RankServer;

/** Starts the rank server stand-in where debug_server points, and waits for request threads. */
public class RankTestSupport {
    public static RankServer startServer(Context context) throws Exception {
        return RankServer.start(context.getString(Storage.getResourceId(context, "debug_server")));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, because request threads run for real while the looper
        // only moves when idled.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted tasks run before each check, so results that finished threads post to the
            // main thread are handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep lets request threads progress between polls.
            Thread.sleep(20);
        }
    }

    /** The messages that Unity received, as "GameObject.method: parameter". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last message that Unity received, or null before the first. */
    public static String lastUnityMessage() {
        List<String> messages = unityMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Waits until no request thread runs and the main looper has nothing left to do. */
    public static void settle() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    // Only HttpRequestThread instances are waited for; work on any other thread is
                    // not.
                    if (thread instanceof HttpRequestThread && thread.isAlive()) {
                        return false;
                    }
                }
                return shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }
}
