/*
 * Shows a waiting panel that can't be cancelled and starts a RankHolder with the score at once.
 * Both RankHolder callbacks are posted to a handler on the main looper, so the view changes run on
 * the UI thread whichever thread calls back. On success this dialog closes and a RankDialog opens
 * at the new position with the same EPListener. On failure the message panel stays until OK, which
 * dismisses and calls EPFailed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.game.main.EPListener;
import com.game.main.RankListener;

/**
 * Waits while the score is recorded, then gives way to the leaderboard at the player's new
 * position; a failure shows its message, and OK closes with EPFailed.
 */
public class ScoreUploadDialog extends Dialog {
    Context context;
    EPListener listener;
    Handler handler;

    public ScoreUploadDialog(Context context, int score, EPListener listener) {
        super(context, Storage.getStyleId(context, "dialog"));
        this.setContentView(Storage.getLayoutId(context, "send_score"));
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
        // Back and outside taps can't close it, so the only ways out are success or OK on the
        // failure panel.
        setCancelable(false);
        findView("rl_wait").setVisibility(View.VISIBLE);
        findView("rl_msg").setVisibility(View.GONE);
        findView("bt_result_ok").setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
                ScoreUploadDialog.this.listener.EPFailed();
            }
        });
        new RankHolder(context, score, new RankListener() {
            // before is not used; only the new position is passed on.
            public void RankPosSuccess(int before, final int after) {
                handler.post(new Runnable() {
                    public void run() {
                        dismiss();
                        // The EPListener is handed to the leaderboard dialog, and this dialog
                        // calls nothing on it after a success.
                        new RankDialog(after, ScoreUploadDialog.this.context, ScoreUploadDialog.this.listener).show();
                    }
                });
            }

            // Also reached when registration fails, because RankHolder calls RankPosFailed from
            // EPFailed.
            public void RankPosFailed() {
                handler.post(new Runnable() {
                    public void run() {
                        findView("rl_wait").setVisibility(View.GONE);
                        findView("rl_msg").setVisibility(View.VISIBLE);
                        ((TextView) findView("tv_result_msg")).setText("\u4e0a\u4f20\u5206\u6570\u5931\u8d25\u3002");
                    }
                });
            }
        });
    }

    /**
     * Looks a view up by its id name, the same way PlayerNameDialog does.
     */
    private View findView(String name) {
        return findViewById(Storage.getViewId(context, name));
    }
}
