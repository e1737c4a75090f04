/*
 * Extends the shared discount model with four visitor counts, so one Gson-filled object holds both
 * the discount's own keys and the visitor keys. The two extra getters only rename inherited
 * accessors; toString prints the counts and then the parent's text under discount.
 */
package com.altevio.altevio.model.addedDiscountInfo;

import com.altevio.altevio.model.DataDiscountCategory;
import com.altevio.altevio.model.Image;

/**
 * The merchant's current discount (a DataDiscountCategory) with its visitor counts (total, today,
 * last 7 days, last 30 days).
 */
public class Data extends DataDiscountCategory{

	/**
	 * Held as int, so a reply without this key reads as 0 rather than null; the same holds for the
	 * other three counts.
	 */
	private int visitor;

	private int todayVisitor;

	private int weekVisitor;

	private int monthVisitor;

	/**
	 * Bean-style name for the inherited getdate(); both return the same value, as getDiscountImage
	 * does for getImage().
	 */
	public String getDate(){
		return getdate();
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
			"visitor = '" + visitor + '\'' + 
			",todayVisitor = '" + todayVisitor + '\'' + 
			",weekVisitor = '" + weekVisitor + '\'' + 
			",monthVisitor = '" + monthVisitor + '\'' + 
			",discount = '" + super.toString() + '\'' + 
			"}";
		}
}
