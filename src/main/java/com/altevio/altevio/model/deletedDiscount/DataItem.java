package com.altevio.altevio.model.deletedDiscount;

import com.altevio.altevio.model.DataDiscountCategory;
import com.altevio.altevio.model.Image;

/**
 * One deleted discount of the merchant: a DataDiscountCategory with its visitor count. index is not
 * sent by the server: the list screen numbers the rows with it.
 */
public class DataItem extends DataDiscountCategory{

	private String index;

	private int visitor;

	public String getDate(){
		return getdate();
	}

	public void setIndex(String index){
		this.index = index;
	}

	public String getIndex(){
		return index;
	}

	public Image getDiscountImage(){
		return getImage();
	}

	public void setVisitor(int visitor){
		this.visitor = visitor;
	}

	public int getVisitor(){
		return visitor;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"index = '" + index + '\'' + 
			",visitor = '" + visitor + '\'' + 
			",discount = '" + super.toString() + '\'' + 
			"}";
		}
}
