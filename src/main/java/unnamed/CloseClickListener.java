/*
 * Closes the rank dialog on click; RankDialog.dismiss then reports success or failure to its
 * listener.
 */
package unnamed;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RankDialog dialog;

    CloseClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
