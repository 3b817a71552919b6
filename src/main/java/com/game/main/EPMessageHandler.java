package com.game.main;

import android.os.Handler;
import android.os.Message;

import unnamed.AppConfig;
import unnamed.RankDialog;
import unnamed.RankHolder;
import unnamed.ScoreUploadDialog;

class EPMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// Cleared before every message so each dialog starts without a stale error.
		AppConfig.errorCode = 0;
		// 1: 上传分数, 3: 显示排行榜, 4: 查询排名
		switch(msg.what){

			case 1:
				new ScoreUploadDialog(EP.context, EP.score, EP.listener).show();
				break;

			case 4:
				new RankHolder(EP.context, EP.score, EP.rankListener);
				break;
				
			case 3:
				new RankDialog(EP.context, EP.listener).show();
				break;

			default:
				break;
		}
	}
}
