/*
 * Gson maps flag, message and data by key name into deletedDiscount.DataItem entries, whose index
 * stays null after parsing until the list screen sets it. The list itself is null when the reply
 * omits the key.
 */
package com.altevio.altevio.model.deletedDiscount;

import java.util.List;

/**
 * Reply of api/merchantDeleteDiscountInformation: the merchant's deleted discounts.
 */
public class ResponseDeletedDiscount{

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
			"ResponseDeletedDiscount{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
