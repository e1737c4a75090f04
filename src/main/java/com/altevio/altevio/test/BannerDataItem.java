/*
 * Holds one banner entry of a paid-offer list: shop details, banner type, priority, activation and
 * expiry data and a nested Banner, each with a plain getter and setter. Nothing is checked or
 * derived. The fields keep whatever was set, and toString prints them all.
 */
package com.altevio.altevio.test;

public class BannerDataItem{

	private String activetionDate;

	private String address;

	private String bannerType;

	private int month;

	/**
	 * toString prints this under the label __v.
	 */
	private int V;

	/**
	 * A long keeps only the number, so a leading zero or plus sign in a phone number cannot be
	 * kept.
	 */
	private long mobile;

	private boolean expirationFlag;

	private Banner banner;

	private String shopName;

	private String id;

	private String priority;

	/**
	 * activetionDate is kept as text, but the expiry is a long, so it reads 0 until set.
	 */
	private long expirationDate;

	public void setActivetionDate(String activetionDate){
		this.activetionDate = activetionDate;
	}

	public String getActivetionDate(){
		return activetionDate;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setBannerType(String bannerType){
		this.bannerType = bannerType;
	}

	public String getBannerType(){
		return bannerType;
	}

	public void setMonth(int month){
		this.month = month;
	}

	public int getMonth(){
		return month;
	}

	public void setV(int V){
		this.V = V;
	}

	public int getV(){
		return V;
	}

	public void setMobile(long mobile){
		this.mobile = mobile;
	}

	public long getMobile(){
		return mobile;
	}

	public void setExpirationFlag(boolean expirationFlag){
		this.expirationFlag = expirationFlag;
	}

	public boolean isExpirationFlag(){
		return expirationFlag;
	}

	public void setBanner(Banner banner){
		this.banner = banner;
	}

	public Banner getBanner(){
		return banner;
	}

	public void setShopName(String shopName){
		this.shopName = shopName;
	}

	public String getShopName(){
		return shopName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setPriority(String priority){
		this.priority = priority;
	}

	public String getPriority(){
		return priority;
	}

	public void setExpirationDate(long expirationDate){
		this.expirationDate = expirationDate;
	}

	public long getExpirationDate(){
		return expirationDate;
	}

	/**
	 * The printed text starts with DataItem{, the same label DataItem uses, and names V and id as
	 * __v and _id. A null banner prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"activetionDate = '" + activetionDate + '\'' + 
			",address = '" + address + '\'' + 
			",bannerType = '" + bannerType + '\'' + 
			",month = '" + month + '\'' + 
			",__v = '" + V + '\'' + 
			",mobile = '" + mobile + '\'' + 
			",expirationFlag = '" + expirationFlag + '\'' + 
			",banner = '" + banner + '\'' + 
			",shopName = '" + shopName + '\'' + 
			",_id = '" + id + '\'' + 
			",priority = '" + priority + '\'' + 
			",expirationDate = '" + expirationDate + '\'' + 
			"}";
		}
}
