/*
 * Switches the rename dialog to its result panel when run. The result layout is shown, the input
 * and loading layouts are hidden, and the message includes the entered name.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NameUsedRunnable implements Runnable {
    final PlayerNameDialog owner;
    private final LinearLayout resultLayout;
    private final RelativeLayout inputLayout;
    private final RelativeLayout loadingLayout;
    private final TextView messageView;
    private final EditText nameInput;

    NameUsedRunnable(PlayerNameDialog owner, LinearLayout resultLayout, RelativeLayout inputLayout, RelativeLayout loadingLayout, TextView messageView, EditText nameInput) {
        this.owner = owner;
        this.resultLayout = resultLayout;
        this.inputLayout = inputLayout;
        this.loadingLayout = loadingLayout;
        this.messageView = messageView;
        this.nameInput = nameInput;
    }

    @Override
    public void run() {
        this.resultLayout.setVisibility(View.VISIBLE);
        this.inputLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        // Reads and trims the input at run time, so " Ann " shows as "[ Ann ]" plus a fixed
        // suffix; text changed after posting is what appears.
        this.messageView.setText("[ " + this.nameInput.getText().toString().trim() + " ]\u5df2\u88ab\u4f7f\u7528\u3002");
    }
}
