/*
 * Rank request listener whose three callbacks do nothing, so a rules request started by
 * refreshRewardRules is followed by no screen update.
 */
package unnamed;

class NoopCallback implements RankRequestListener {
    final RankDialog dialog;

    NoopCallback(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRankPosSuccess() {
    }

    @Override
    public void onRankError(int code) {
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
