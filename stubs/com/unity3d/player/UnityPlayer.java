// Stand-in for Unity's player: it runs no game, and writes each message that the game would
// receive to the log under the tag "Unity", as "GameObject.method: parameter".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String LOG_TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String parameter) {
        // Only logs; Unity invokes the GameObject's method.
        Log.i(LOG_TAG, gameObject + "." + method + ": " + parameter);
    }
}
