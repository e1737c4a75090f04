package com.altevio.altevio.model.addedDiscountInfo;

import com.altevio.altevio.model.Image;

/**
 * The merchant's current discount with its visitor counts (total, today, last 7 days, last 30 days).
 */
public class Data{

	private String _id;

	private String discount;

	private String category;

	private String date;

	private Image discountImage;

	private int visitor;

	private int todayVisitor;

	private int weekVisitor;

	private int monthVisitor;

	public void setId(String _id){
		this._id = _id;
	}

	public String getId(){
		return _id;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getDiscount(){
		return discount;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setDiscountImage(Image discountImage){
		this.discountImage = discountImage;
	}

	public Image getDiscountImage(){
		return discountImage;
	}

	public void setVisitor(int visitor){
		this.visitor = visitor;
	}

	public int getVisitor(){
		return visitor;
	}

	public void setTodayVisitor(int todayVisitor){
		this.todayVisitor = todayVisitor;
	}

	public int getTodayVisitor(){
		return todayVisitor;
	}

	public void setWeekVisitor(int weekVisitor){
		this.weekVisitor = weekVisitor;
	}

	public int getWeekVisitor(){
		return weekVisitor;
	}

	public void setMonthVisitor(int monthVisitor){
		this.monthVisitor = monthVisitor;
	}

	public int getMonthVisitor(){
		return monthVisitor;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"_id = '" + _id + '\'' + 
			",discount = '" + discount + '\'' + 
			",category = '" + category + '\'' + 
			",date = '" + date + '\'' + 
			",discountImage = '" + discountImage + '\'' + 
			",visitor = '" + visitor + '\'' + 
			",todayVisitor = '" + todayVisitor + '\'' + 
			",weekVisitor = '" + weekVisitor + '\'' + 
			",monthVisitor = '" + monthVisitor + '\'' + 
			"}";
		}
}
