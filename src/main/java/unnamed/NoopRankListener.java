/*
 * Rank listener whose three callbacks do nothing; DialogHandler gives it to PlayerNameDialog so
 * the dialog's outcome is ignored.
 */
package unnamed;

class NoopRankListener implements RankRequestListener {
	final DialogHandler owner;
	NoopRankListener(DialogHandler dialogHandler) {
		owner = dialogHandler;
	}

	@Override
	public void onRankPosSuccess() {
	}

	@Override
	public void onRankError(int code) {}

	@Override
	public void onRankProgress(int progress) {}
}
