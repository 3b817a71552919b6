package com.game.main;

import android.content.Context;
import android.os.Handler;

import unnamed.AppConfig;

/**
 * Each call posts a message that carries its arguments, so a second call before the message is
 * handled does not change the values the first one uses.
 */
public class EP{

	final static int MSG_UPLOAD_SCORE = 1;
	final static int MSG_SHOW_RANK = 3;
	final static int MSG_CHECK_RANK_POS = 4;

	
	public static void CheckRankPos(Context context,int score, RankListener rankListener){	
		handler.sendMessage(handler.obtainMessage(MSG_CHECK_RANK_POS, new Object[]{context, score, rankListener}));
	}
	
	public static void ShowRank(Context context,EPListener listener){
		handler.sendMessage(handler.obtainMessage(MSG_SHOW_RANK, new Object[]{context, listener}));
	}

	public static void UploadScore4Show(Context context, int score, EPListener listener){
		handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SCORE, new Object[]{context, score, listener}));
	}
	
	/**
	 * Created when EP is first loaded and bound to the main Looper, whichever thread first
	 * touches EP, so the dialogs are built on the UI thread.
	 */
	private static Handler handler = new EPMessageHandler();


	public static void useDebugMode(){
		AppConfig.DEBUG_MODE = true;
    }
	
}
