/*
 * Switches the dialog to the reward tab: it hides the list and status images, shows the waiting
 * view and calls showRewardPanel, which sets state to modeReward.
 */
package unnamed;

import android.view.View;

class RewardPanelClickListener implements View.OnClickListener {
    final RankDialog dialog;

    RewardPanelClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Skipped while already on the reward tab.
        if (dialog.state != dialog.modeReward) {
            dialog.hideListViews();
            dialog.showWaiting();
            dialog.showRewardPanel();
        }
    }
}
