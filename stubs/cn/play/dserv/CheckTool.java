// Stand-in for the exit / more-games SDK: exit asks in a plain dialog and calls exit() or
// cancel(); more shows no page of its own and only logs under the tag "CheckTool".
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {
    public static final String LOG_TAG = "CheckTool";

    public static void exit(Activity activity, final ExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("\u786e\u5b9a\u9000\u51fa\u6e38\u620f\u5417\uff1f")
                .setCancelable(false)
                .setPositiveButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exit();
                    }
                })
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }

    public static void more(Activity activity) {
        Log.i(LOG_TAG, "more");
    }
}
