/*
 * Gson fills flag, message and data from JSON keys of the same names, so a renamed field quietly
 * stays false or null. A reply without data leaves the list null, not empty, so callers must check
 * it before counting rows.
 */
package com.altevio.altevio.model;

import java.util.List;

/**
 * Reply of discountInformation and of the trending, today-trending and popular lists: the discounts.
 */
public class ResponceDiscountCategory{

	private boolean flag;

	private String message;

	private List<DataDiscountCategory> data;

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

	public void setData(List<DataDiscountCategory> data){
		this.data = data;
	}

	public List<DataDiscountCategory> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponceDiscountCategory{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
