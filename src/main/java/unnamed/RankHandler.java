/*
 * Turns codes posted to the dialog's handler into screen changes. SHOW_RANK_LIST and
 * SHOW_REWARD_RULES load stored data and draw it. The four list-failure codes replace the list
 * with a tappable message. The reward codes show a toast and restore the list views;
 * REWARD_CLAIMED and REWARD_ALREADY_CLAIMED also redraw the status line. Any other code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RankHandler extends Handler {
    final RankDialog dialog;

    RankHandler(RankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A rules failure keeps the current list and status images and only brings them back
            // from behind the waiting view.
            case AppConfig.REWARD_RULES_FAILED:
                Storage.showToast(dialog.context, "无法获取奖励规则。");
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case AppConfig.RANK_LIST_FAILED:
            case AppConfig.NO_RANK_DATA:
            case AppConfig.NETWORK_UNAVAILABLE:
            case AppConfig.WRONG_GAME_SOURCE:
                dialog.hideListViews();
                dialog.hideWaiting();
                // rl_msg takes the place of the hidden list; ResultClickListener hides it again
                // when the text is tapped.
                RelativeLayout msgLayout = (RelativeLayout) dialog.findViewById(Storage.getViewId(dialog.context, "rl_msg"));
                msgLayout.setVisibility(View.VISIBLE);
                TextView mess = (TextView) dialog.findViewById(Storage.getViewId(dialog.context, "tv_result_msg"));
                // A failed or empty list shows the first text, a wrong game source the second, no network
                // the third.
                String[] item = new String[]{"获取排行失败， 点击此处重试。", "游戏来源不正确。", "网络不可用，请检查网络！"};
                int ms = 0;
                switch (msg.what) {
                    case AppConfig.WRONG_GAME_SOURCE:
                        ms = 1;
                        break;
                    case AppConfig.NETWORK_UNAVAILABLE:
                        ms = 2;
                        break;
                }
                mess.setText(item[ms]);
                // The tap listener keeps msg and this handler so it can retry later.
                mess.setOnClickListener(new ResultClickListener(this, msg, msgLayout));
                break;
            case AppConfig.REWARD_CLAIMED:
                // arg1 carries the coin count, which goes to the EPListener before the toast;
                // drawRankStatus then redraws the reward line from storage.
                dialog.listener.RewardCoins(msg.arg1);
                Storage.showToast(dialog.context, "已获取金币 " + msg.arg1);
                dialog.drawRankStatus();
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case AppConfig.REWARD_CLAIM_FAILED:
                Storage.showToast(dialog.context, "领取奖励出错。");
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case AppConfig.REWARD_ALREADY_CLAIMED:
                Storage.showToast(dialog.context, "奖励已经领取过, 不能重复领取。");
                dialog.drawRankStatus();
                dialog.hideWaiting();
                dialog.showListViews();
                break;
            case AppConfig.SHOW_REWARD_RULES:
                // Both load cases read storage and draw it; a read failure inside them posts
                // REWARD_RULES_FAILED or RANK_LIST_FAILED back to this handler.
                dialog.loadRewardRules();
                break;
            case AppConfig.SHOW_RANK_LIST:
                dialog.loadRankData();
                break;
            case AppConfig.NO_REWARD_TO_CLAIM:
                Storage.showToast(dialog.context, "没有奖励可领取。");
                dialog.hideWaiting();
                dialog.showListViews();
                break;
        }
    }
}
