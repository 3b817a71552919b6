/*
 * Handler that opens a PlayerNameDialog when it receives -103. It gives that dialog a
 * ChangeNameCallback pointing back to itself, so a successful rename reaches the rank dialog
 * through listener. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChangeNameHandler extends Handler {
    final ChangeNameClickListener listener;

    ChangeNameHandler(ChangeNameClickListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -103:
                new PlayerNameDialog(listener.dialog.context, new ChangeNameCallback(this)).show();
                break;
        }
    }
}
