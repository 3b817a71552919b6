/*
 * Connects the game engine to the payment, ranking, exit and more-games services, and to Android
 * toasts. Requests arrive through the protected and public methods. Results go back to the engine
 * as named unityCallback messages on unityLinker ("CRBack", "RewardCoins", "appQuit",
 * "OnKeyback"). Rank positions, the coin count and the last rank-check outcome are also kept in
 * fields that the getters read. Calls that touch the UI are wrapped in runOnUiThread.
 */
package com.calroren.zoetencomlib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.game.main.EP;
import com.game.main.EPListener;
import com.game.main.RankListener;
import com.belrotix.tgl.sdk.SDKActivity;

import java.util.HashMap;
import java.util.Map;

public class ComlibActivity extends SDKActivity 
{
	public int getPrePos()
	{
		return prePos;
	}
	public int getCurPos()
	{
		return curPos;
	}
	
	/**
	 * Set by the rank-check callbacks: true on success and false on failure. It stays at the
	 * default false until the first callback arrives.
	 */
	boolean actionResult;
	public boolean getCheckResult()
	{
		return actionResult;		
	}
	
	public int getCoinsNumber()
	{
		return coinsNumber;
	}
	
	int prePos;
	int curPos;
	/**
	 * Positions come from the last successful rank check and coins from the last reward; each
	 * stays 0 until its callback fires.
	 */
	int coinsNumber;
	
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//EP接口测试
		EP.useDebugMode();			
		// Payment is initialised here, once per activity creation, before any sendSDKMessage call
		// can use it.
		EgamePay.init(this);
	}
	
	protected void analyzeHandlerMessage(Message msg) 
	{
	}
	
	protected void onPause() {   
        super.onPause();
        EgameAgent.onPause(this);
    }
    
	protected void onResume() {
        super.onResume();
        EgameAgent.onResume(this);
    }

	protected void sendSDKMessage() 
	{
		HashMap<String, String> payParams = new HashMap<String, String>();
		// Both pay parameters come from the inherited thisMsg map. Each pay outcome is forwarded
		// to the matching base send method, and the result params and the error code are dropped.
		payParams.put("toolsAlias", thisMsg.get("短代"));
		payParams.put("toolsDesc", thisMsg.get("标题"));
		EgamePay.pay(this, payParams, new EgamePayListener() {
			
			public void paySuccess(Map<String, String> params) {
				sendSuccess();
			}
			
			public void payFailed(Map<String, String> params, int errorInt) {
				sendFail();
			}

			public void payCancel(Map<String, String> params) {
				sendCancel();
			}
		});
	}
	
	protected void appQuit()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				CheckTool.exit(ComlibActivity.this, new ExitCallBack() 
				{
	                @Override
	                public void exit() 
	                {
	                	// Only a confirmed exit tells the engine to quit; cancel leaves the game
	                	// running and sends nothing.
	                	unityCallback(unityLinker, "appQuit", "");
	                }
	                @Override
	                public void cancel() 
	                {
	                }
	            });
			}
		});		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The engine is told about Back, but the event still goes to the base handler, so the
			// default Back handling also happens.
			unityCallback(unityLinker, "OnKeyback", "");
		}
	    return super.onKeyDown(keyCode,event);
	}
	
	protected void moreGame()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				CheckTool.more(ComlibActivity.this);
			}
		});
	}
	
	protected boolean checkRankPos(int pos) 
	{
		//判断排位赛排名
		EP.CheckRankPos(context, pos, new RankListener() 
		{
			public void RankPosFailed()
			{
				unityCallback(unityLinker, "CRBack", "");
				actionResult = false;
			}
			
			@Override
			public void RankPosSuccess(int preRankPos, int curRankPos) {
				 //param：preRankPos 修改前的排名，curRankPos 修改后的排名
				 // 如果排名提升，回传 "修改前#修改后" 的排名
				if(preRankPos >= 1 && curRankPos >= 1 && curRankPos <= preRankPos)
				{
					unityCallback(unityLinker, "CRBack", "" + preRankPos + "#" + curRankPos);
				}
				else
				{
					unityCallback(unityLinker, "CRBack", "");
				}
				// Positions are stored even when the engine was sent an empty message.
				prePos = preRankPos;
				curPos = curRankPos;
				actionResult = true;
			}
		});
		return actionResult;
	}
	
	protected boolean showTextTip(String tip) 
	{
		// Copied into a final local so the anonymous Runnable can capture it.
		final String tips = tip;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast toast = Toast.makeText(ComlibActivity.this,tips,Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, 0); 
    			toast.show();
			}
		});
		// Returns true as soon as the toast is queued, before it is shown.
		return true;
	}
	
	protected boolean showRank() 
	{
		EP.ShowRank(context, new EPListener() 
		{
			
			@Override
			public void EPSuccess() 
			{
			}
			
			@Override
			public void EPFailed() 
			{
			}
			
			@Override
			public void RewardCoins(int aRewardCoins) 
			{
				// Coins are stored and forwarded as decimal text, so 30 becomes "30"; success and
				// failure do nothing.
				coinsNumber = aRewardCoins;
				unityCallback(unityLinker, "RewardCoins", "" + aRewardCoins);
			}
		});
		return actionResult;
	}
}
