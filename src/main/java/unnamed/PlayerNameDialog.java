/*
 * Builds the rename dialog from resources looked up by name, fills in the stored name, and hands
 * every outcome to NameClickListener as ready-made actions. Each action switches which of the
 * input, waiting and result panels is visible. saveName then rewrites the stored leaderboard text
 * so that a reload shows the new name.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The player's name dialog: an unchanged name closes it, an empty or sensitive name is refused
 * in place, and a new name goes to the server; callback hears when it was saved.
 */
public class PlayerNameDialog extends Dialog {
    Context context;
    Handler handler;
    RankRequestListener callback;
    SensitiveWordFilter wordFilter;

    public PlayerNameDialog(Context context, RankRequestListener callback) {
        // Style and layout are resolved by name at run time through Storage, so the host package
        // must hold resources with these names; getIdentifier gives 0 for a name it can't find.
        super(context, Storage.getStyleId(context, "dialog"));
        this.setContentView(Storage.getLayoutId(context, "playerinfo_box"));
        this.context = context;
        this.callback = callback;
        // Bound to the main looper, so work posted to it touches the views on the UI thread.
        this.handler = new Handler(context.getMainLooper());
        this.wordFilter = new SensitiveWordFilter(context);

        EditText nameInput = (EditText) findView("et_name");
        TextView desView = (TextView) findView("tv_des");
        final RelativeLayout inputLayout = (RelativeLayout) findView("ly_info");
        final RelativeLayout loadingLayout = (RelativeLayout) findView("rl_wait");
        final LinearLayout resultLayout = (LinearLayout) findView("rl_msg");
        final TextView messageView = (TextView) findView("tv_result_msg");
        // Null when nothing is stored, and TextView.setText treats null as empty text; the same
        // value goes to the listener so it can see whether the name changed.
        String oldName = Storage.readString(context, Storage.decode("\\ZL[GHDL"));
        nameInput.setText(oldName);

        // Hides the input panel and shows the waiting panel while the new name is being checked.
        Runnable checkingAction = new Runnable() {
            public void run() {
                inputLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        };
        // Replaces the waiting panel with the result panel and its fixed success text.
        Runnable successAction = new Runnable() {
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                messageView.setText("\u540d\u5b57\u5df2\u66f4\u6362\u3002");
            }
        };
        // The listener gets one action per outcome, in this order: empty name, refused name,
        // checking, success, name taken, failure; readInt gives 0 when nothing is stored under its
        // key.
        findView("bt_name_ok").setOnClickListener(new NameClickListener(this, nameInput, oldName,
                new EmptyNameRunnable(this, desView),
                new SensitiveNameRunnable(this, desView),
                checkingAction,
                Storage.readInt(context, Storage.wrap("")),
                successAction,
                new NameUsedRunnable(this, resultLayout, inputLayout, loadingLayout, messageView, nameInput),
                new RenameFailedRunnable(this, resultLayout, inputLayout, loadingLayout, messageView)));
        // Cancel and the result panel's OK share one listener that only dismisses, so closing the
        // dialog never calls callback.
        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        };
        findView("bt_name_cancel").setOnClickListener(close);
        findView("bt_result_ok").setOnClickListener(close);
    }

    /**
     * Views are found by their id name rather than by R constants; a name with no resource gives
     * id 0, and findViewById then returns null.
     */
    private View findView(String name) {
        return findViewById(Storage.getViewId(context, name));
    }

    /** Puts the new name in the stored list in place of the old one, for the reload that follows. */
    void saveName(String oldName, String newName) {
        // With no stored list there is nothing to rename, and storage is left untouched.
        String list = Storage.readString(context, Storage.decode("[HGB"));
        if (list == null) {
            return;
        }
        String[] items = list.split("#");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            // Names sit at even indexes and the values after them at odd ones. For example,
            // "ann#12#bob#9#" with bob renamed to cy gives ann, 12, bob, 9 after the split (split
            // drops trailing empties) and rebuilds as "ann#12#cy#9#". Every even entry equal to
            // the old name is replaced, and an odd entry is never replaced.
            sb.append(i % 2 == 0 && items[i].equals(oldName) ? newName : items[i]).append('#');
        }
        // The builder is empty only when the split gives no entries, as with a list made only of
        // '#' characters; the stored list then stays as it was.
        if (sb.length() > 0) {
            Storage.write(context, Storage.decode("[HGB"), sb.toString());
        }
    }
}
