/*
 * Turns the message view red and writes a fixed warning into it; nothing here resets the color for
 * later messages.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

class SensitiveNameRunnable implements Runnable {
    final PlayerNameDialog owner;
    private final TextView messageView;

    SensitiveNameRunnable(PlayerNameDialog owner, TextView messageView) {
        this.owner = owner;
        this.messageView = messageView;
    }

    @Override
    public void run() {
        this.messageView.setTextColor(Color.RED);
        this.messageView.setText("\u8f93\u5165\u7684\u540d\u5b57\u4e0d\u80fd\u5305\u542b\u654f\u611f\u8bcd\u3002");
    }
}
