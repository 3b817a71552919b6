/*
 * Each click builds a ChangeNameHandler on the main looper of the dialog's context and posts -103
 * to it, so the name dialog opens on the main thread.
 */
package unnamed;

import android.view.View;

class ChangeNameClickListener implements View.OnClickListener {
    final RankDialog dialog;

    ChangeNameClickListener(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new ChangeNameHandler(this, dialog.context.getMainLooper()).sendEmptyMessage(-103);
    }
}
