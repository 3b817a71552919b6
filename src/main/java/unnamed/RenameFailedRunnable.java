/*
 * Switches the rename dialog to its result panel with a fixed failure message and hides both the
 * input and loading layouts. Unlike the name-in-use runnable, it does not read the input.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RenameFailedRunnable implements Runnable {
    final PlayerNameDialog owner;
    private final LinearLayout resultLayout;
    private final RelativeLayout inputLayout;
    private final RelativeLayout loadingLayout;
    private final TextView messageView;

    RenameFailedRunnable(PlayerNameDialog owner, LinearLayout resultLayout, RelativeLayout inputLayout, RelativeLayout loadingLayout, TextView messageView) {
        this.owner = owner;
        this.resultLayout = resultLayout;
        this.inputLayout = inputLayout;
        this.loadingLayout = loadingLayout;
        this.messageView = messageView;
    }

    @Override
    public void run() {
        // Showing the result layout while hiding the other two leaves only the result panel of
        // these three visible.
        this.resultLayout.setVisibility(View.VISIBLE);
        this.inputLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.messageView.setText("\u65e0\u6cd5\u5b8c\u6210\u66f4\u6362\u540d\u5b57\u3002");
    }
}
