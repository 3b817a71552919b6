/*
 * Handles the claim button. With a network and a reward due, it hides the lists, shows the waiting
 * view and starts claimReward. With a network but nothing due, it posts NO_REWARD_TO_CLAIM.
 * Without a network it calls showRewardFallback.
 */
package unnamed;

import android.view.View;

class RewardClickListener implements View.OnClickListener {
    final RankDialog dialog;

    RewardClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // modeStatus blocks repeated taps while a claim is running.
        if (dialog.state != dialog.modeStatus) {
            dialog.state = dialog.modeStatus;
            if (Storage.hasNetwork(dialog.context)) {
                if (dialog.hasRewardToClaim()) {
                    dialog.hideListViews();
                    dialog.showWaiting();
                    dialog.claimReward();
                } else {
                    dialog.handler.sendEmptyMessage(AppConfig.NO_REWARD_TO_CLAIM);
                    // state goes back to modeRank here because no claim task starts, so the next
                    // tap is not blocked.
                    dialog.state = dialog.modeRank;
                }
            } else {
                // The offline path leaves state at modeStatus.
                dialog.showRewardFallback();
            }
        }
    }
}
