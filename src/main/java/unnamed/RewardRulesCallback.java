/*
 * Ends a reward rules request for RankDialog by posting either SHOW_REWARD_RULES or the error code
 * to the dialog's handler.
 */
package unnamed;

class RewardRulesCallback implements RankRequestListener {
    final RankDialog dialog;

    RewardRulesCallback(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRankPosSuccess() {
        // SHOW_REWARD_RULES makes RankHandler load and draw the stored rules; errors pass through as message
        // codes.
        dialog.handler.sendEmptyMessage(AppConfig.SHOW_REWARD_RULES);
    }

    @Override
    public void onRankError(int code) {
        dialog.handler.sendEmptyMessage(code);
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
