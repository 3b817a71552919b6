/*
 * Interprets the rename reply from HttpRequestThread. The trimmed first line chooses between
 * success, name taken and failure, and the result goes to the RankSubmitter's listener. On success
 * the new player name is also written to storage.
 */
package unnamed;

import java.util.ArrayList;

class RankSubmitCallback implements ResultCallback {
    final RankSubmitter owner;

    RankSubmitCallback(RankSubmitter rankSubmitter) {
        this.owner = rankSubmitter;
    }

    @Override
    public void onResult(ArrayList param) {
        if (param != null && param.size() > 0) {
            String code = ((String) param.get(0)).trim();
            if (code.equals("")) {
                // The listener hears of success before the name is stored; a failed write only
                // records an error code and does not withdraw the success.
                owner.listener.onRankPosSuccess();
                try {
                    Storage.write(owner.context, Storage.decode("\\ZL[GHDL"), owner.playerName);
                } catch (Exception e) {
                    if (AppConfig.errorCode == AppConfig.ERROR_NONE) {
                        AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
                    }
                    e.printStackTrace();
                }
            } else if (code.equals("")) {
                owner.listener.onRankError(AppConfig.NAME_TAKEN);
            } else {
                owner.listener.onRankError(AppConfig.RENAME_FAILED);
            }
        } else {
            AppConfig.errorCode = AppConfig.ERROR_EMPTY_ANSWER;
            owner.listener.onRankError(AppConfig.RENAME_FAILED);
        }
    }

    @Override
    public void onFailed() {
        // A SocketException in HttpRequestThread set ERROR_NO_NETWORK before this call, so it is
        // reported as NETWORK_UNAVAILABLE; every other failure, including an HTML reply, becomes
        // RENAME_FAILED.
        if (AppConfig.errorCode == AppConfig.ERROR_NO_NETWORK) {
            owner.listener.onRankError(AppConfig.NETWORK_UNAVAILABLE);
        } else {
            owner.listener.onRankError(AppConfig.RENAME_FAILED);
        }
    }
}
