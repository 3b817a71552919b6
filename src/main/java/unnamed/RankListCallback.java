/*
 * Ends a leaderboard load for RankDialog. Success starts the rules refresh and posts
 * SHOW_RANK_LIST, and an error posts its code as the message's what.
 */
package unnamed;

class RankListCallback implements RankRequestListener {
    final RankDialog dialog;

    RankListCallback(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRankPosSuccess() {
        // Starts another request whose result is ignored, then loads the list from storage.
        dialog.refreshRewardRules();
        dialog.handler.sendEmptyMessage(AppConfig.SHOW_RANK_LIST);
    }

    @Override
    public void onRankError(int code) {
        // Error codes are posted unchanged, so they must be ones RankHandler handles.
        dialog.handler.sendEmptyMessage(code);
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
