package unnamed;

import android.view.View;

class RewardClickListener implements View.OnClickListener {
    final RankDialog dialog;

    RewardClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // State 2000 blocks repeated taps while a claim is running.
        if (dialog.state != 2000) {
            dialog.state = 2000;
            if (Storage.isNetworkAvailable(dialog.context)) {
                if (dialog.hasRewardToClaim()) {
                    dialog.hideListViews();
                    dialog.showWaiting();
                    dialog.claimReward();
                } else {
                    dialog.handler.sendEmptyMessage(1306);
                    // Reset so the button responds again after the no-reward toast.
                    dialog.state = 1000;
                }
            } else {
                // The offline path leaves state at 2000.
                dialog.showRewardFallback();
            }
        }
    }
}
