package unnamed;

import android.view.View;

class RankClickListener implements View.OnClickListener {
    final RankDialog dialog;

    RankClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Skipped while already on the rank tab (state 1000).
        if (dialog.state != 1000) {
            dialog.hideListViews();
            dialog.showWaiting();
            dialog.requestRankList();
        }
    }
}
