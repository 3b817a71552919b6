/*
 * Listens for the result of a player-name change: on success it posts SHOW_RANK_LIST to the rank
 * dialog's handler so the list reloads, and it ignores errors and progress.
 */
package unnamed;

class ChangeNameCallback implements RankRequestListener {
    final ChangeNameHandler handler;

    ChangeNameCallback(ChangeNameHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRankPosSuccess() {
        handler.listener.dialog.handler.sendEmptyMessage(AppConfig.SHOW_RANK_LIST);
    }

    @Override
    public void onRankError(int code) {
    }

    @Override
    public void onRankProgress(int progress) {
    }
}
