/*
 * Same flag, message and data shape as the discount replies, with categories as the items, each
 * field mapped by Gson from the key of its name. data is null, not an empty list, when the reply
 * omits it, and toString quotes every value.
 */
package com.altevio.altevio.model;

import java.util.List;

/**
 * Reply of categoryAdvertise: the categories.
 */
public class ResponseCategoryList{

	private boolean flag;

	private String message;

	private List<DataCategoryItem> data;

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

	public void setData(List<DataCategoryItem> data){
		this.data = data;
	}

	public List<DataCategoryItem> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseCategoryList{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
