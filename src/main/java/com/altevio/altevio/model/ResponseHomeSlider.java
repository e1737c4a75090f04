/*
 * Gson maps flag, message and data by key name, building each HomeSliderItem with its type string
 * and slider Image. The list is null, not empty, when the key is missing; toString prints it
 * through each item's own toString inside quotes.
 */
package com.altevio.altevio.model;

import java.util.List;
import com.altevio.altevio.model.homemodel.HomeSliderItem;

/**
 * Reply of homeSlider: the home slider items.
 */
public class ResponseHomeSlider{

	private boolean flag;

	private String message;

	private List<HomeSliderItem> data;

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

	public void setData(List<HomeSliderItem> data){
		this.data = data;
	}

	public List<HomeSliderItem> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseHomeSlider{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
