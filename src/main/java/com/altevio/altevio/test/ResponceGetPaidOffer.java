/*
 * Wraps a paid-offer reply: a success flag, a message and a list of BannerDataItem entries.
 * toString prints every item through BannerDataItem.toString.
 */
package com.altevio.altevio.test;

import java.util.List;

public class ResponceGetPaidOffer{

	private boolean flag;

	private List<BannerDataItem> data;

	private String message;

	public void setFlag(boolean flag){
		this.flag = flag;
	}

	public boolean isFlag(){
		return flag;
	}

	/**
	 * Keeps the list it is given, not a copy.
	 */
	public void setData(List<BannerDataItem> data){
		this.data = data;
	}

	public List<BannerDataItem> getData(){
		return data;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	@Override
 	public String toString(){
		return 
			"ResponceGetPaidOffer{" + 
			"flag = '" + flag + '\'' + 
			",data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
