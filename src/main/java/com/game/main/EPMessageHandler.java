/*
 * Runs EP's requests on the main looper: each message's obj is the argument array EP built,
 * unpacked by position and handed to a dialog or RankHolder.
 */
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
		// Clears the shared error code before each request so a code left by an earlier one does
		// not carry over.
		AppConfig.errorCode = AppConfig.ERROR_NONE;
		Object[] args = (Object[]) msg.obj;
		switch(msg.what){

			case EP.MSG_UPLOAD_SCORE:
				new ScoreUploadDialog((Context) args[0], (Integer) args[1], (EPListener) args[2]).show();
				break;

			case EP.MSG_CHECK_RANK_POS:
				new RankHolder((Context) args[0], (Integer) args[1], (RankListener) args[2]);
				break;
				
			case EP.MSG_SHOW_RANK:
				new RankDialog((Context) args[0], (EPListener) args[1]).show();
				break;

			default:
				break;
		}
	}
}
