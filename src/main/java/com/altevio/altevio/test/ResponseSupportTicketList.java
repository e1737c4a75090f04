/*
 * Gson maps flag, message and data by key name. DataItem has no import here, so by Java's rules it
 * is the ticket item of this package, not deletedDiscount.DataItem. data is null when the reply
 * omits it.
 */
package com.altevio.altevio.test;

import java.util.List;

/**
 * Reply of api/supportTicketMerchantInformation: the merchant's support tickets.
 */
public class ResponseSupportTicketList{

	private boolean flag;

	private String message;

	private List<DataItem> data;

	public void setFlag(boolean flag){
		this.flag = flag;
	}

	public boolean isFlag(){
		return flag;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setData(List<DataItem> data){
		this.data = data;
	}

	public List<DataItem> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseSupportTicketList{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
