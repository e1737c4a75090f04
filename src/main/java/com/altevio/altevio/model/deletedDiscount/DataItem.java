package com.altevio.altevio.model.deletedDiscount;

import com.altevio.altevio.model.Image;

/**
 * One deleted discount of the merchant. index is not sent by the server: the list screen numbers
 * the rows with it.
 */
public class DataItem{

	private String fullname;

	private String date;

	private String index;

	private Image discountImage;

	private long mobile;

	private String shopName;

	private String address;

	private String discount;

	private int visitor;

	public void setFullname(String fullname){
		this.fullname = fullname;
	}

	public String getFullname(){
		return fullname;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setIndex(String index){
		this.index = index;
	}

	public String getIndex(){
		return index;
	}

	public void setDiscountImage(Image discountImage){
		this.discountImage = discountImage;
	}

	public Image getDiscountImage(){
		return discountImage;
	}

	public void setMobile(long mobile){
		this.mobile = mobile;
	}

	public long getMobile(){
		return mobile;
	}

	public void setShopName(String shopName){
		this.shopName = shopName;
	}

	public String getShopName(){
		return shopName;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getDiscount(){
		return discount;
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
			"fullname = '" + fullname + '\'' + 
			",date = '" + date + '\'' + 
			",index = '" + index + '\'' + 
			",discountImage = '" + discountImage + '\'' + 
			",mobile = '" + mobile + '\'' + 
			",shopName = '" + shopName + '\'' + 
			",address = '" + address + '\'' + 
			",discount = '" + discount + '\'' + 
			",visitor = '" + visitor + '\'' + 
			"}";
		}
}
