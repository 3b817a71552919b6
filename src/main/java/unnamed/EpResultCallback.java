/*
 * Handles the registration reply, which must have at least three lines. It stores the first three
 * lines under separate storage keys and tells the EPListener of success. It then posts -103 to a
 * DialogHandler on the main looper, so the name dialog opens on the UI thread rather than on the
 * HTTP worker. A shorter reply sets ERROR_SHORT_ANSWER and reports failure.
 */
package unnamed;

import java.util.ArrayList;

class EpResultCallback implements ResultCallback {
    final EpManager owner;
    EpResultCallback(EpManager epManager) {
        this.owner = epManager;
    }

    @Override
    public void onResult(ArrayList results) {
        if (results != null && results.size() >= 3) {
            try {
                String id = (String) results.get(0);
                Storage.write(owner.context, Storage.wrap(""), id);
                String result = (String) results.get(1);
                Storage.write(owner.context, Storage.wrap(""), result);
                String username = (String) results.get(2);
                Storage.write(owner.context, Storage.decode("\\ZL[GHDL"), username);
                owner.epListener.EPSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                owner.epListener.EPFailed();
                // If any write throws, EPSuccess is not called and the dialog is skipped.
                return;
            }
            new DialogHandler(this, owner.context.getMainLooper()).sendEmptyMessage(-103);
        } else {
            AppConfig.errorCode = AppConfig.ERROR_SHORT_ANSWER;
            owner.epListener.EPFailed();
        }
    }

    /**
     * HttpRequestThread has already set errorCode before calling this.
     */
    @Override
    public void onFailed() {
        owner.epListener.EPFailed();
    }
}
