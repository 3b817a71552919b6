package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Handles every result for the dialog. The codes here must match those the tasks and callbacks
 * send.
 */
class RankHandler extends Handler {
    final RankDialog dialog;

    RankHandler(RankDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                Storage.showToast(dialog.context, "无法获取奖励规则。");
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case 1000:
            case 1100:
            case 1201:
            case 1300:
                dialog.hideListViews();
                dialog.hideWaiting();
                RelativeLayout msgLayout = ((RelativeLayout) dialog.findViewById(Storage.getViewId(dialog.context, "rl_msg")));
                msgLayout.setVisibility(View.VISIBLE);
                TextView mess = (TextView) dialog.findViewById(Storage.getViewId(dialog.context, "tv_result_msg"));
                // 1000 and 1100 show the first text, 1300 the second, 1201 the third.
                String[] item = new String[]{"获取排行失败， 点击此处重试。", "游戏来源不正确。", "网络不可用，请检查网络！"};
                int ms = 0;
                switch (msg.what) {
                    case 1300:
                        ms = 1;
                        break;
                    case 1201:
                        ms = 2;
                        break;
                }
                mess.setText(item[ms]);
                // Tapping the message retries the load.
                mess.setOnClickListener(new ResultClickListener(this, msg, msgLayout));
                break;
            case 1011:
                // arg1 carries the coin amount.
                dialog.listener.RewardCoins(msg.arg1);
                Storage.showToast(dialog.context, "已获取金币 " + msg.arg1);
                // Status is redrawn so the claim text updates.
                dialog.drawRankStatus();
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case 1012:
                Storage.showToast(dialog.context, "领取奖励出错。");
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case 1015:
                Storage.showToast(dialog.context, "奖励已经领取过, 不能重复领取。");
                dialog.drawRankStatus();
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case 1304:
                dialog.loadRewardRules();
                break;
            case 1302:
                dialog.loadRankData();
                break;
            case 1306:
                Storage.showToast(dialog.context, "没有奖励可领取。");
                dialog.hideWaiting();
                dialog.showListViews();
                break;
        }
    }
}
