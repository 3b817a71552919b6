/*
 * Validates a new player name when the rename button is clicked. It then closes the dialog, posts
 * a feedback runnable to the dialog handler, or starts a server rename request. Checks run in a
 * fixed order: unchanged name, empty name, sensitive-word match, then the request. The request's
 * result goes to a RenameResultHandler carrying the success, name-taken and network-error
 * runnables.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

class NameClickListener implements View.OnClickListener {
    final PlayerNameDialog owner;
    private final EditText nameInput;
    private final String oldName;
    private final Runnable emptyNameAction;
    private final Runnable nameInUseAction;
    private final Runnable checkingAction;
    /**
     * Sent to the submitter as its decimal string, so 7 becomes "7".
     */
    private final int requestId;
    private final Runnable successAction;
    private final Runnable serverNameTakenAction;
    private final Runnable networkErrorAction;

    NameClickListener(PlayerNameDialog owner,
            EditText nameInput,
            String oldName,
            Runnable emptyNameAction,
            Runnable nameInUseAction,
            Runnable checkingAction,
            int requestId,
            Runnable successAction,
            Runnable serverNameTakenAction,
            Runnable networkErrorAction) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.oldName = oldName;
        this.emptyNameAction = emptyNameAction;
        this.nameInUseAction = nameInUseAction;
        this.checkingAction = checkingAction;
        this.requestId = requestId;
        this.successAction = successAction;
        this.serverNameTakenAction = serverNameTakenAction;
        this.networkErrorAction = networkErrorAction;
    }

    @Override
    public void onClick(View view) {
        String newName = this.nameInput.getText().toString().trim();
        // Trimming first makes " Bob " equal an old name "Bob", which closes the dialog without a
        // request. The length test keeps an empty input out of this branch even when oldName is
        // empty.
        if (newName.length() > 0 && newName.equals(this.oldName)) {
            this.owner.dismiss();
        } else if (newName.length() == 0) {
            this.owner.handler.post(this.emptyNameAction);
        } else if (this.owner.wordFilter.findMatches(newName, SensitiveWordFilter.MODE_FIRST).size() > 0) {
            this.owner.handler.post(this.nameInUseAction);
        } else {
            // The checking runnable is posted before the submitter is built. The submitter
            // reference is not kept, so the result arrives only through RenameResultHandler.
            this.owner.handler.post(this.checkingAction);
            new RankSubmitter(
                    this.owner.context,
                    new RenameResultHandler(
                            this,
                            this.successAction,
                            this.oldName,
                            newName,
                            this.serverNameTakenAction,
                            this.networkErrorAction),
                    "" + this.requestId,
                    newName);
        }
    }
}
