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
            String code = null;
            code = ((String) param.get(0)).toString().trim();
            if (code.equals("")) {
                owner.listener.onRankPosSuccess();
                try {
                    Storage.write(owner.context, Storage.decode("\\ZL[GHDL"), owner.playerName);
                } catch (Exception e) {
                    if (AppConfig.errorCode == AppConfig.CODE_BYTE_0) {
                        AppConfig.errorCode = AppConfig.CODE_BYTE_20;
                    }
                    e.printStackTrace();
                }
            } else if (code.equals("")) {
                owner.listener.onRankError(AppConfig.CODE_1014);
            } else {
                owner.listener.onRankError(AppConfig.CODE_1013);
            }

            if (param == null || param.size() == 0) {

            } else {

            }
        } else {
            AppConfig.errorCode = AppConfig.CODE_26;
            owner.listener.onRankError(AppConfig.CODE_1013);
        }
    }

    @Override
    public void onFailed() {
        if (AppConfig.errorCode == AppConfig.CODE_BYTE_17) {
            owner.listener.onRankError(AppConfig.CODE_1201);
        } else {
            owner.listener.onRankError(AppConfig.CODE_1013);
        }
    }
}
