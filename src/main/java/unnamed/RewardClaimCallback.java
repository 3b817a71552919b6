/*
 * Both outcomes first put the dialog back into modeRank. On success the coins come from the stored
 * position: rewardBase finds the rules row, rewardStep turns the row into a step, and rewardAmount
 * reads that row's coins.
 */
package unnamed;

import android.os.Message;

/**
 * Ends a claim: back on the rank tab, success posts REWARD_CLAIMED with the coins of the player's position
 * in arg1, and errors post their codes.
 */
class RewardClaimCallback implements RankRequestListener {
    final RankDialog dialog;

    RewardClaimCallback(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRankPosSuccess() {
        dialog.state = dialog.modeRank;
        int base = Storage.rewardBase(dialog.context, Storage.readInt(dialog.context, Storage.decode("\\[YFZ")));
        Message msg = dialog.handler.obtainMessage(AppConfig.REWARD_CLAIMED);
        // Example: with rules "1#100#2~3#50" and position 2, the row is 1, the step is 8 - 1 = 7
        // and the coins are 50. A position that no row covers gives row -1, step 0 and 0 coins.
        msg.arg1 = Storage.rewardAmount(dialog.context, base, Storage.rewardStep(base));
        msg.sendToTarget();
    }

    @Override
    public void onRankError(int code) {
        dialog.state = dialog.modeRank;
        dialog.handler.sendEmptyMessage(code);
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
