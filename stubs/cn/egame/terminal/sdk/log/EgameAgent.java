// Stand-in for the egame analytics SDK: it sends nothing, and logs each call under the tag
// "EgameAgent".
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    public static final String LOG_TAG = "EgameAgent";

    public static void onPause(Context context) {
        Log.i(LOG_TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(LOG_TAG, "onResume");
    }
}
