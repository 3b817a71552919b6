package unnamed;

import android.view.View;

class RewardPanelClickListener implements View.OnClickListener {
    final RankDialog dialog;

    RewardPanelClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Skipped while already on the reward tab (state 1001).
        if (dialog.state != 1001) {
            dialog.hideListViews();
            dialog.showWaiting();
            dialog.showRewardPanel();
        }
    }
}
