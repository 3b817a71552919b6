// Stand-in for Unity's player activity, the host engine, which is not rebuilt here: a plain
// Activity for SDKActivity to extend, with no player view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
