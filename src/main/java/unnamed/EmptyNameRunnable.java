/*
 * Writes a fixed prompt into the dialog's message view when run; the click listener posts it
 * through the dialog handler for an empty trimmed name.
 */
package unnamed;

import android.widget.TextView;

class EmptyNameRunnable implements Runnable {
    final PlayerNameDialog owner;
    private final TextView messageView;

    EmptyNameRunnable(PlayerNameDialog owner, TextView messageView) {
        this.owner = owner;
        this.messageView = messageView;
    }

    @Override
    public void run() {
        this.messageView.setText("\u8bf7\u586b\u5165\u8981\u66f4\u6362\u7684\u540d\u5b57\u3002");
    }
}
