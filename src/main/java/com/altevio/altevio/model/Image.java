package com.altevio.altevio.model;

/**
 * An image as the server names it: the file name under one of the image folders of Constants
 * (CATEGORY_IMG, SHOP_IMG, ...). The photo classes of Data and of the support tickets are images under
 * their own names.
 */
public class Image{

	private String imageName;

	public void setImageName(String imageName){
		this.imageName = imageName;
	}

	public String getImageName(){
		return imageName;
	}

	@Override
 	public String toString(){
		return 
			getClass().getSimpleName() + "{" + 
			"imageName = '" + imageName + '\'' + 
			"}";
		}
}
