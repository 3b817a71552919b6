/*
 * Switches the dialog to the rank tab by hiding the list and status images, showing the waiting
 * view and calling requestRankList, which sets state to modeRank.
 */
package unnamed;

import android.view.View;

class RankClickListener implements View.OnClickListener {
    final RankDialog dialog;

    RankClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Skipped while already on the rank tab.
        if (dialog.state != dialog.modeRank) {
            // Hiding comes before showWaiting so the old list is not shown together with the
            // waiting view.
            dialog.hideListViews();
            dialog.showWaiting();
            dialog.requestRankList();
        }
    }
}
