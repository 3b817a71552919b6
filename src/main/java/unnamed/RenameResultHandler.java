/*
 * Receives the outcome of one rename request and reports it through the dialog that owns the click
 * listener. On success it posts the success runnable, stores the old and new names through the
 * dialog, then notifies the dialog's callback. Errors post one of two runnables chosen by code,
 * and progress is ignored.
 */
package unnamed;

class RenameResultHandler implements RankRequestListener {
    final NameClickListener owner;
    private final Runnable successAction;
    private final String oldName;
    private final String newName;
    private final Runnable takenAction;
    private final Runnable errorAction;

    RenameResultHandler(NameClickListener owner,
            Runnable successAction,
            String oldName,
            String newName,
            Runnable takenAction,
            Runnable errorAction) {
        this.owner = owner;
        this.successAction = successAction;
        this.oldName = oldName;
        this.newName = newName;
        this.takenAction = takenAction;
        this.errorAction = errorAction;
    }

    @Override
    public void onRankPosSuccess() {
        this.owner.owner.handler.post(this.successAction);
        // Posting only queues the success runnable, so saveName and the callback run right away on
        // the current thread, not after the view changes.
        this.owner.owner.saveName(this.oldName, this.newName);
        this.owner.owner.callback.onRankPosSuccess();
    }

    @Override
    public void onRankError(int errorCode) {
        // A taken name says so; any other failure, such as no network, shows the
        // rename-failure message.
        if (errorCode == AppConfig.NAME_TAKEN) {
            this.owner.owner.handler.post(this.takenAction);
        } else {
            this.owner.owner.handler.post(this.errorAction);
        }
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
