/*
 * Holds one category's name and Image. HorizontalcategoriesAdapter reads both to build its cells,
 * while AddDiscountFragment reads only the name for its spinner.
 */
package com.altevio.altevio.model;

/**
 * One category: its name and its image (folder Constants.CATEGORY_IMG).
 */
public class DataCategoryItem{

	private String name;

	private Image image;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setImage(Image image){
		this.image = image;
	}

	public Image getImage(){
		return image;
	}

	@Override
 	public String toString(){
		return 
			"DataCategoryItem{" + 
			"name = '" + name + '\'' + 
			",image = '" + image + '\'' + 
			"}";
		}
}
