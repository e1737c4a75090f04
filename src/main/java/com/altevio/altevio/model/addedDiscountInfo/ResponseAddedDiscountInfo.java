/*
 * Gson maps flag, message and data by key name; data is the addedDiscountInfo Data subclass, so
 * one reply brings the discount's fields and its visitor counts together. Callers must check data
 * for null before reading counts.
 */
package com.altevio.altevio.model.addedDiscountInfo;

/**
 * Reply of api/merchantDiscountInformation: the merchant's current discount, data null when none.
 */
public class ResponseAddedDiscountInfo{

	private boolean flag;

	private String message;

	private Data data;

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

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseAddedDiscountInfo{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
