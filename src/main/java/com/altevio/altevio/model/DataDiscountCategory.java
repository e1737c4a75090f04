/*
 * Holds one discount entry: shop and merchant details, a discount text, category, clap and user
 * counters, a rating, a date string, an image and a location, each behind a plain getter and
 * setter with no checks. toString prints every field on one line.
 */
package com.altevio.altevio.model;

public class DataDiscountCategory {

	/**
	 * Exposed as getImage and setImage, so the accessor names differ from the field name.
	 */
	private Image discountImage;
	private String address;
	private String merchantId;
	/**
	 * Shown as __v in toString.
	 */
	private int V;
	/**
	 * long, so a ten-digit number fits, which an int could not hold.
	 */
	private long mobile;
	private String shopName;
	/**
	 * Kept as a String, so the stored text comes back unchanged, with no numeric check or parsing.
	 */
	private String discount;
	private String _id;
	private String fullname;
	private String category;
	private boolean status;
	private int clap;
	private int user;
	/**
	 * As a long, the rating holds whole numbers only and cannot store a fraction such as 4.5.
	 */
	private long rating;
	/**
	 * Reached through the lower-case getdate and setdate.
	 */
	private String date;
	private Location location;

	public void setImage(Image discountImage){
		this.discountImage = discountImage;
	}

	public Image getImage(){
		return discountImage;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setMerchantId(String merchantId){
		this.merchantId = merchantId;
	}

	public String getMerchantId(){
		return merchantId;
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

	public void setShopName(String shopName){
		this.shopName = shopName;
	}

	public String getShopName(){
		return shopName;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getDiscount(){
		return discount;
	}

	public void setId(String _id){
		this._id = _id;
	}

	public String getId(){
		return _id;
	}

	public void setFullname(String fullname){
		this.fullname = fullname;
	}

	public String getFullname(){
		return fullname;
	}

	public void setdate(String date){
		this.date = date;
	}

	public String getdate(){
		return date;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	public int getClap() {
		return clap;
	}

	public void setClap(int clap) {
		this.clap = clap;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public long getRating() {
		return rating;
	}

	public void setRating(long rating) {
		this.rating = rating;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Prints discountImage under its field name and V under the label __v, with each value in
	 * single quotes.
	 */
	@Override
 	public String toString(){
		return 
			"DataDiscountCategory{" + 
			"discountImage = '" + discountImage + '\'' +
			",address = '" + address + '\'' + 
			",merchantId = '" + merchantId + '\'' + 
			",__v = '" + V + '\'' + 
			",mobile = '" + mobile + '\'' + 
			",shopName = '" + shopName + '\'' + 
			",discount = '" + discount + '\'' + 
			",_id = '" + _id + '\'' + 
			",fullname = '" + fullname + '\'' + 
			",category = '" + category + '\'' + 
			",status = '" + status + '\'' + 
			",clap = '" + clap + '\'' +
			",user = '" + user + '\'' +
			",rating = '" + rating + '\'' +
			",date = '" + date + '\'' +
			",location = '" + location + '\'' +
			"}";
		}
}
