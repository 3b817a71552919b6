/*
 * String-to-string map of settings for one send entry, filled from an array whose items alternate
 * key and value. Byte keys become their decimal text, so put((byte)3, v) and get("3") share an
 * entry.
 */
package com.belrotix.tgl.sdk;

import java.util.HashMap;

public class SDKMessage {
	private HashMap<String, String> paramsHash;

	public SDKMessage(String params, String key){
		paramsHash = new HashMap<String, String>();
		analyzeParams(params.split(key));
	}
	
	public SDKMessage(String[] params){
		paramsHash = new HashMap<String, String>();
		analyzeParams(params);
	}
	
	public SDKMessage(){
		paramsHash = new HashMap<String, String>();
	}
	
	public HashMap<String, String> getAll(){
		return this.paramsHash;
	}

	public void put(byte key, String param){
		this.paramsHash.put(key + "", param);
	}
	public void put(String key, String param){
		this.paramsHash.put(key, param);
	}
	public String get(byte key){
		return get(key + "");
	}
	public String get(String key){
		return this.paramsHash.get(key);
	}
	public int getInt(String key){
		String param = get(key);
		// A missing key gives -1 and a log line; a non-numeric value throws NumberFormatException.
		if(param == null){
			System.out.println("SDKMessage[getInt] >> param is null! key = " + key);
			return -1;
		}else
			return Integer.parseInt(param);
		
	}
	public int getInt(byte key){
		return getInt(key + "");
	}
	public boolean getBool(String key){
		String param = get(key);
		if(param == null){
			System.out.println("SDKMessage[getBool] >> param is null! key = " + key);
			return false;
		}else
			return Boolean.parseBoolean(param);
	}
	public boolean getBool(byte key){
		return getBool(key + "");
	}
	
	public void analyzeParams(String[] params){
		// Needs an even count: each even index is a key and the next item its value, and a later
		// duplicate key overwrites an earlier one.
		for(int i = 0;i < params.length;i+=2)
			paramsHash.put(params[i], params[i+1]);
	}
	
}
