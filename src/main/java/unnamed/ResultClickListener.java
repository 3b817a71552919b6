/*
 * Retry action for the failure text shown by RankHandler. It keeps the failing Message and the
 * message layout, and it reaches the dialog only through the handler's dialog field.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class ResultClickListener implements View.OnClickListener {
    private final Message message;
    private final RelativeLayout layout;

    final RankHandler handler;

    ResultClickListener(RankHandler handler, Message message, RelativeLayout layout) {
        this.handler = handler;
        this.message = message;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Every code takes the same path: reload the list when one is stored, otherwise
        // start a new rank request.
        switch (message.what) {
            case AppConfig.WRONG_GAME_SOURCE:
            case AppConfig.NETWORK_UNAVAILABLE:
            default:
                // The waiting view goes up before the message layout is hidden, so one of them is
                // always visible.
                handler.dialog.showWaiting();
                layout.setVisibility(View.GONE);
                // A stored list, even an empty string, is redrawn without a new request; only a
                // missing one calls requestRankList, which also sets state to modeRank.
                if (handler.dialog.hasRankList()) {
                    handler.dialog.handler.sendEmptyMessage(AppConfig.SHOW_RANK_LIST);
                } else {
                    handler.dialog.requestRankList();
                }
                break;
        }
    }
}
