package com.altevio.altevio.model;

/**
 * One row of the three discount lists (today trending, trending, popular), built by their fragments
 * from a DataDiscountCategory. The constructor takes the values in the order those fragments pass
 * them: Mobile before ShopName, Clap before User, Latitude before Longitude.
 */
public class DiscountViewModel {

	private String discountImageName;
	private String address;
	private String merchantId;
	private String mobile;
	private String shopName;
	private String discount;
	private String _id;
	private String fullname;
	private String category;
	private String date;
	private int clap;
	private int user;
	/**
	 * The summed rating of all raters; the adapters divide it by user for the stars.
	 */
	private int rating;
	private String latitude;
	private String longitude;
	/**
	 * Set once this discount has been clapped here, so it is clapped only once wherever it is shown.
	 */
	private boolean clapped;

	public DiscountViewModel(String discountImageName, String address, String merchantId, String mobile, String shopName,
							 String discount, String _id, String fullname, String category, String date,
							 int clap, int user, long rating, String latitude, String longitude) {
		this.discountImageName = discountImageName;
		this.address = address;
		this.merchantId = merchantId;
		this.mobile = mobile;
		this.shopName = shopName;
		this.discount = discount;
		this._id = _id;
		this.fullname = fullname;
		this.category = category;
		this.date = date;
		this.clap = clap;
		this.user = user;
		this.rating = (int) rating;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getDiscountImageNAme() {
		return discountImageName;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public String getShopName() {
		return shopName;
	}

	public String getDiscount() {
		return discount;
	}

	public String get_id() {
		return _id;
	}

	public String getCategory() {
		return category;
	}

	public int getClap() {
		return clap;
	}

	public void setClap(int clap) {
		this.clap = clap;
	}

	public boolean isClapped() {
		return clapped;
	}

	public void setClapped(boolean clapped) {
		this.clapped = clapped;
	}

	public int getUser() {
		return user;
	}

	public int getRating() {
		return rating;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	@Override
	public String toString(){
		return
			"DiscountViewModel{" +
			"discountImageName = '" + discountImageName + '\'' +
			",address = '" + address + '\'' +
			",merchantId = '" + merchantId + '\'' +
			",mobile = '" + mobile + '\'' +
			",shopName = '" + shopName + '\'' +
			",discount = '" + discount + '\'' +
			",_id = '" + _id + '\'' +
			",fullname = '" + fullname + '\'' +
			",category = '" + category + '\'' +
			",date = '" + date + '\'' +
			",clap = '" + clap + '\'' +
			",user = '" + user + '\'' +
			",rating = '" + rating + '\'' +
			",latitude = '" + latitude + '\'' +
			",longitude = '" + longitude + '\'' +
			"}";
	}
}
