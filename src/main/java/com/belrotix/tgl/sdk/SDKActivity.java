/*
 * Base activity for a Unity game that loads send entries from payPoint.txt and keyed texts from
 * strings.txt, then routes work to the main thread through one Handler. Callers pick an entry by
 * index, which sets thisMsg; then either the subclass's sendSDKMessage() runs or a confirm dialog
 * is shown first. Results and lifecycle events go back to Unity as UnitySendMessage calls on the
 * object named by unityLinker. onCreate must run before any other method, since it creates the
 * handler and the static res that loadTxt reads.
 */
package com.belrotix.tgl.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class SDKActivity extends UnityPlayerActivity {
	
	/**接收Unity回调的GameObject名**/
	public String unityLinker = "Android";
	
	/**主线程处理器的消息类型**/
	static final byte WHAT_SEND = 0;
	/**
	 * Codes 0 to 2 are handled in onCreate's handler; any other value goes to the subclass's
	 * analyzeHandlerMessage.
	 */
	static final byte WHAT_SHOW_SPEND = 1;
	static final byte WHAT_SHOW_TEXT = 2;

	/**
	 * These are keys, not texts: showSDKMessage looks them up in the current entry, and since they
	 * are not final a subclass can point the dialog at other columns.
	 */
	public static String DIALOG_TITLE = "弹框标题";
	public static String DIALOG_CONTENT = "弹框内容";
	public static String DIALOG_BUTTON_LEFT = "弹框左按钮";
	public static String DIALOG_BUTTON_RIGHT = "弹框右按钮";

	/**
	 * Column keys of payPoint.txt rows; PAY_ID is filled with the row index when a row lacks it.
	 */
	public static final String PAY_ID = "编号";
	public static final String PAY_CODE = "短代";
	public static final String PAY_PRICE = "价格";
	public static final String PAY_TITLE = "标题";
	public static final String PAY_TEXT = "描述";
	public static final String PAY_REPEAT = "重复发送";
	public static final String PAY_OK = "成功提示";
	public static final String PAY_FAIL = "失败提示";
	public static final String PAY_CANCEL = "取消提示";
	
	/**发送信息文件**/
	public static final String TXTNAME_PAY = "payPoint.txt";
	public static final String TXTNAME_STRING = "strings.txt";
	
	/**当前发送的信息编号**/
	protected int thisMsgId;
	
	protected static Resources res;
	/**全部的发送信息**/
	protected SDKMessage[] msgs;
	/**全部的指定Key的文本**/
	protected SDKMessage strings;
	/**当前的发送信息**/
	protected SDKMessage thisMsg;
	
	/**上下文**/
	protected Context context;
	
	/**主线程处理器**/
	private Handler handler;
	
	/**
	 * Holds only the last message built by the send and show methods; each call replaces it.
	 */
	private Message handlerMessage;
	
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		res = getResources();
		context = this;
		// A no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so every handled message runs on the UI thread.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch(msg.what){
				case WHAT_SEND:
					sendSDKMessage();
					break;
				case WHAT_SHOW_SPEND:
					showSDKMessage();
					break;
				case WHAT_SHOW_TEXT:
					makeText(msg);
					break;
					default:
						analyzeHandlerMessage(msg);
					break;
				}
			}
		};
		
		loadMessageText();
        loadStrings();
	}

	protected void onPause() {
		super.onPause();
		unityCallback(this, unityLinker, "OnPause", "");
	}

	protected void onResume() {
		super.onResume();
		unityCallback(this, unityLinker, "OnResume", "");
	}
	
	protected abstract void analyzeHandlerMessage(Message msg);

	protected abstract void moreGame();
	
	protected void setTestButton(final int testMsgId){
		Button button = new Button(context);
		button.setText("Button");
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				sendSDKMessage(testMsgId);
			}
		});
		setContentView(button);
	}
	
	protected void setTestButton(View.OnClickListener onClickListener){
		Button button = new Button(context);
		button.setText("Button");
		button.setOnClickListener(onClickListener);
		setContentView(button);
	}
	
	private void loadMessageText() {
		String[] data = loadTxt(TXTNAME_PAY, "UTF-8").split("\r\n");
		// The first line is skipped, so a file of n lines gives n - 1 entries; for example
		// "head\r\nA#1#B#2" gives one entry with A=1, B=2 and, lacking its own id, PAY_ID set to
		// "0".
		this.msgs = new SDKMessage[data.length - 1];
		
		for(int i = 0;i < data.length - 1;i++){
			String[] dat = data[i+1].split("#");
			msgs[i] = new SDKMessage(dat);
			if(msgs[i].get(SDKActivity.PAY_ID) == null)
				msgs[i].put(SDKActivity.PAY_ID, i + "");
		}
	}
	
	private void loadStrings(){
		String temp = loadTxt(TXTNAME_STRING, "UTF-8");
		if(temp == null){
			strings = new SDKMessage();
		}else{
			String[] data = temp.split("\r\n");
			strings = new SDKMessage(data);
		}
	}
	
	protected void setLinker(String gameObjectName){
		this.unityLinker = gameObjectName;
	}
	
	protected boolean isRepeatMessage(int msgId){
		// False when the entry has no repeat column or it holds anything but "true".
		return msgs[msgId].getBool(PAY_REPEAT);
	}
	
	protected int getMessageLen(){
		return msgs.length;
	}
	
	/**获取一个主线程处理器的Message**/
	private Message obtainMessage(){
		Message msg = handler.obtainMessage();
		msg.setTarget(handler);
		return msg;
	}
	
	/**发送SDK Message给游戏逻辑 next Frame, to Java**/
	protected void sendSDKMessage(int msgId){
		this.thisMsgId = msgId;
		this.thisMsg = msgs[msgId];
		// Only fields keep the chosen entry; the queued message carries none, so if another call
		// changes thisMsg before the handler runs, the handler acts on the newer entry.
		handlerMessage = obtainMessage();
		handlerMessage.what = WHAT_SEND;
		handlerMessage.sendToTarget();
	}
	
	/**发送SDK Message给游戏逻辑 next Frame, to Java**/
	protected void sendSDKMessage(int msgId, boolean sendImmediate){
		this.thisMsgId = msgId;
		this.thisMsg = msgs[msgId];
		// True queues the work on the handler; false runs sendSDKMessage() at once on the caller's
		// thread.
		if(sendImmediate){
			handlerMessage = obtainMessage();
			handlerMessage.what = WHAT_SEND;
			handlerMessage.sendToTarget();
		}else{
			//发送sdk信息直接执行
			sendSDKMessage();
		}
	}
	
	/**显示SDK Message**/
	protected void showSDKMessage(int msgId, boolean sendImmediate){
		this.thisMsgId = msgId;
		this.thisMsg = msgs[msgId];
		if(sendImmediate){
			handlerMessage = obtainMessage();
			handlerMessage.what = WHAT_SHOW_SPEND;
			handlerMessage.sendToTarget();
		}else
			showSDKMessage();
	}
	
	protected void showSDKMessage(int msgId, String[] params){
		this.thisMsgId = msgId;
		this.thisMsg = msgs[msgId];
		
		handlerMessage = obtainMessage();
		handlerMessage.what = WHAT_SHOW_SPEND;
		handler.sendMessage(handlerMessage);
		
	}
	
	protected abstract void sendSDKMessage();
	
	protected void showSDKMessage(){
		String left = thisMsg.get(DIALOG_BUTTON_LEFT);
		String right = thisMsg.get(DIALOG_BUTTON_RIGHT);
		// Not cancelable, so back or outside taps do not close it; only the buttons end it, left
		// sending and right reporting a cancel to Unity, with default labels when the keys are
		// missing.
		AlertDialog.Builder builder = createBuilder(thisMsg.get(DIALOG_TITLE), thisMsg.get(DIALOG_CONTENT), false);
		builder.setPositiveButton(left == null?"购买":left, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendSDKMessage();
			}
		});
		builder.setNegativeButton(right == null ? "取消" : right, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendCancel();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	protected AlertDialog.Builder createBuilder(String title, String message, boolean cancelAble){
		AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
		mDialog.setCancelable(cancelAble);
		mDialog.setTitle(title);
		mDialog.setMessage(message);
		return mDialog;
	}
	
	
	protected void makeText(String text, int duration){
		// Posted through the handler so it may be called from any thread; the toast appears on the
		// main thread with arg1 as its duration, such as Toast.LENGTH_SHORT.
		Message msg = obtainMessage();
		msg.what = WHAT_SHOW_TEXT;
		msg.obj = text;
		msg.arg1 = duration;
		msg.sendToTarget();
	}
	
	protected void makeTextByKey(String key, int duration){
		// An unknown key gives a null text, which makeText(Message) shows as "null" through
		// String.valueOf.
		makeText(strings.get(key), duration);
	}
	
	protected void makeText(Message msg){
		Toast.makeText(context, String.valueOf(msg.obj), msg.arg1).show();
	}
	
	protected void unityCallback(String objname,String method,String parameter){
		// This is a UnityPlayerActivity, so Java picks the more specific overload below that calls
		// UnitySendMessage, not the one that only logs.
		unityCallback(this, objname, method, parameter);
	}
	private void unityCallback(Activity activity,String objname,String method,String parameter){
		Log.v("SDKActivity", "Activity >> objname = "+objname+", method = " + method + ", parameter = "+ parameter);
	}
	
	private void unityCallback(UnityPlayerActivity activity,String objname,String method,String parameter){
		UnityPlayer.UnitySendMessage(objname, method, parameter);
	}
	
	protected void sendSuccess(){
		unityCallback(this, unityLinker, "SuccessCallBack", "");
	}
	
	protected void sendFail(){
		unityCallback(this, unityLinker, "FailCallBack", "");
	}
	protected void sendCancel(){
		unityCallback(this, unityLinker, "CancelCallBack", "");
	}
	protected void enterWebSite(String url){
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		startActivity(intent);
	}
	/**
	 * Reads the whole asset in 2048-byte chunks and decodes it with the given charset name;
	 * returns null if the asset cannot be opened or read.
	 */
	protected static String loadTxt(String path, String coding){
		InputStream is = null;
		String strReturn = null;
		try{
			is = res.getAssets().open(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			byte[] buffer = new byte[2048];
			int len = 0;
			while((len = is.read(buffer)) > 0)
				dos.write(buffer, 0, len);
			strReturn = new String(baos.toByteArray(), coding);
			is.close();
			dos.close();
			baos.close();
		}catch(IOException e){
			Log.v("Activity[loadTxt]", "Error!txt name = " + path);
			e.printStackTrace();
		}
		return strReturn;
	}
}
