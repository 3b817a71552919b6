package com.game.main;

import android.content.Context;
import android.os.Handler;

import unnamed.AppConfig;

/**
 * Calls only store arguments in shared statics and post a message, so a second call before the
 * message is handled overwrites the values the first one will use.
 */
public class EP{

	static Context context;
	
	static int score;

	static EPListener listener;
	
	static RankListener rankListener;

	
	private final static int MSG_UPLOAD_SCORE = 1;
	private final static int MSG_SHOW_RANK = 3;
	private final static int MSG_CHECK_RANK_POS = 4;

	
	public static void CheckRankPos(Context context,int score, RankListener rankListener){	
		EP.rankListener = rankListener;
		EP.context = context;
		EP.score = score;
		handler.sendEmptyMessage(MSG_CHECK_RANK_POS);
	}
	
	public static void ShowRank(Context context,EPListener listener){
		
		EP.context = context;
		EP.listener = listener;
		
		handler.sendEmptyMessage(MSG_SHOW_RANK);
	}

	public static void UploadScore4Show(Context context, int score, EPListener listener){
		
		EP.context = context;
		EP.listener = listener;
		EP.score = score;
		
		handler.sendEmptyMessage(MSG_UPLOAD_SCORE);
	}
	
	/**
	 * Created when EP is first loaded, so it is bound to the Looper of the thread that first
	 * touches EP.
	 */
	private static Handler handler = new EPMessageHandler();


	public static void useDebugMode(){
		AppConfig.DEBUG_MODE = true;
    }
	
}
