/*
 * Runs on the looper it is given, and on a message whose what is -103 it opens a PlayerNameDialog
 * on the owning EpManager's context with a listener that ignores every result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogHandler extends Handler {
	final EpResultCallback owner;
	DialogHandler(EpResultCallback epResultCallback, Looper looper){
		super(looper);
		owner = epResultCallback;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what != -103){
			return;
		}
		new PlayerNameDialog(owner.owner.context, new NoopRankListener(this)).show();
	}
}
