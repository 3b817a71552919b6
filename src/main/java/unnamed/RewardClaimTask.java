/*
 * Sends the claim as soon as it is built and classifies the first line of the answer. Digits mean
 * the reward was paid, "claimed" means it was paid before, and anything else, including no answer,
 * fails with ERROR_EMPTY_ANSWER. Both paid cases record the claimed step before telling the
 * listener, so the record is written before the listener runs.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Claims the reward of the player's position. The server answers the coins it paid, "claimed"
 * when it paid that reward before, or another word when there is nothing to pay.
 */
public class RewardClaimTask extends RankRequest {
    public RewardClaimTask(Context context, RankRequestListener listener) {
        super(context, listener, AppConfig.REWARD_CLAIM_FAILED);
        send(HttpRequestThread.REQUEST_REWARD_CLAIM, "playerID", String.valueOf(Storage.readString(context, Storage.wrap(""))),
                "claim", "reward");
    }

    /** Keeps the step of the player's position as claimed, XORed as hasRewardToClaim reads it. */
    private void recordClaim() {
        // The step is worked out from the position and the rules stored when the answer arrives.
        // Example: a position in rules row 2 gives step 6, which is stored as 6 ^ 0xcdef = 0xcde9.
        int step = Storage.rewardStep(Storage.rewardBase(context, Storage.readInt(context, Storage.decode("\\[YFZ"))));
        Storage.write(context, Storage.decode("[_HE\\L"), String.valueOf(step ^ 0xcdef));
    }

    @Override
    public void onResult(ArrayList results) {
        // No answer, or no lines, becomes the empty string, which falls through to the failure
        // branch.
        String answer = (results == null || results.size() == 0) ? "" : ((String) results.get(0)).trim();
        // Only a digits-only line counts as paid; the amount itself is not read, because
        // RewardClaimCallback works it out from the rules.
        if (answer.matches("\\d+")) {
            recordClaim();
            listener.onRankPosSuccess();
        } else if (answer.equals("claimed")) {
            // An earlier claim is recorded as well, but it is reported as an error code.
            recordClaim();
            listener.onRankError(AppConfig.REWARD_ALREADY_CLAIMED);
        } else {
            AppConfig.errorCode = AppConfig.ERROR_EMPTY_ANSWER;
            listener.onRankError(AppConfig.REWARD_CLAIM_FAILED);
        }
    }
}
