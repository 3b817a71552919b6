/*
 * Resumes a reward claim once a retry request reports success. It starts a RewardClaimTask whose
 * outcome RewardClaimCallback delivers to the dialog, and forwards any error code to the dialog's
 * handler unchanged.
 */
package unnamed;

/**
 * The claim tapped while the network seemed down: once the rules can be fetched again the claim
 * goes on; otherwise the error is posted (no network: the network message).
 */
class OfflineRewardCallback implements RankRequestListener {
    final RankDialog dialog;

    OfflineRewardCallback(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRankPosSuccess() {
        // The task sends itself from its constructor, so creating it is enough and the object is
        // not kept.
        new RewardClaimTask(dialog.context, new RewardClaimCallback(dialog));
    }

    @Override
    public void onRankError(int code) {
        dialog.handler.sendEmptyMessage(code);
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
