package com.game.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.AppConfig;
import unnamed.RankDialog;
import unnamed.RankHolder;
import unnamed.ScoreUploadDialog;

class EPMessageHandler extends Handler {
	EPMessageHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared before every message so each dialog starts without a stale error.
		AppConfig.errorCode = 0;
		Object[] args = (Object[]) msg.obj;
		// 1: 上传分数, 3: 显示排行榜, 4: 查询排名
		switch(msg.what){

			case 1:
				new ScoreUploadDialog((Context) args[0], (Integer) args[1], (EPListener) args[2]).show();
				break;

			case 4:
				new RankHolder((Context) args[0], (Integer) args[1], (RankListener) args[2]);
				break;
				
			case 3:
				new RankDialog((Context) args[0], (EPListener) args[1]).show();
				break;

			default:
				break;
		}
	}
}
