package com.altevio.altevio.model.homemodel;

import com.altevio.altevio.model.Image;

/**
 * One home slider page: its type ("Image" or "Video") and the file under Constants.HOME_SLIDE_IMG.
 */
public class HomeSliderItem{

	private String type;

	private Image slider;

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setSlider(Image slider){
		this.slider = slider;
	}

	public Image getSlider(){
		return slider;
	}

	@Override
 	public String toString(){
		return 
			"HomeSliderItem{" + 
			"type = '" + type + '\'' + 
			",slider = '" + slider + '\'' + 
			"}";
		}
}
