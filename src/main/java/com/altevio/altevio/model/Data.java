/*
 * Carries one merchant account record: identity numbers and photos, contact and address details,
 * wallet totals, package and reference data, several dates as text, a Location and a list of
 * ChildMerchantItem entries. Every field has a plain getter and setter with no checks or
 * conversion, so a value reads back exactly as stored. Fields that were never set keep Java
 * defaults: null for objects and strings, 0 for numbers, false for flags. toString joins every
 * field into one line in declaration order.
 */
package com.altevio.altevio.model;

import java.util.List;

public class Data{
	private String birthday;
	/**
	 * A long holds whole numbers beyond int range, such as 123456789012, which is larger than
	 * int's maximum of 2147483647.
	 */
	private long aadhaarCarad;
	private String country;
	private String merchantId;
	/**
	 * The totals are double, so fractional amounts are kept; cashWallet and packageAmount are int
	 * and hold whole numbers only.
	 */
	private double totalTaxWallet;
	private String address;
	private String gender;
	private String city;
	/**
	 * long for the same range reason: a ten-digit value such as 9876543210 exceeds int's maximum.
	 */
	private long mobile;
	private String panCarad;
	/**
	 * loginStatus and status are separate flags, read through isLoginStatus and isStatus, and both
	 * read false until set.
	 */
	private boolean loginStatus;
	private boolean status;
	private String password;
	private ProfilePhoto profilePhoto;
	private PanCardPhoto panCaradPhoto;
	private AadhaarCaradFPhoto aadhaarCaradFPhoto;
	private AadhaarCaradBPhoto aadhaarCaradBPhoto;
	/**
	 * The getter returns this same list object, not a copy, so a caller's changes to it show up
	 * here; it stays null until set.
	 */
	private List<ChildMerchantItem> childMerchant;
	private double totalEarningWallet;
	/**
	 * As an int, only the numeric value is kept, so a value written with leading zeros loses them:
	 * 012345 is stored as 12345.
	 */
	private int pinCode;
	/**
	 * Labelled __v in toString, while getV and setV use the bare field name.
	 */
	private int V;
	/**
	 * Reached through getId and setId, without the underscore.
	 */
	private String _id;
	private String fullname;
	private String state;
	/**
	 * This and the other dates are stored as plain strings; this class neither parses them nor
	 * checks their format.
	 */
	private String activationDate;
	private String email;
	private String category;
	private String shopName;
	private String referenceCode;
	/**
	 * The upper-case field name is matched by getGSTNumber and setGSTNumber.
	 */
	private String GSTNumber;
	private int packageAmount;
	private boolean referenceStatus;
	private int cashWallet;
	private String registrationDate;
	/**
	 * Nested Location object; it stays null until setLocation is called.
	 */
	private Location location;
	private String expiryDate;

	public void setBirthday(String birthday){
		this.birthday = birthday;
	}

	public String getBirthday(){
		return birthday;
	}

	public void setAadhaarCarad(long aadhaarCarad){
		this.aadhaarCarad = aadhaarCarad;
	}

	public long getAadhaarCarad(){
		return aadhaarCarad;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setMerchantId(String merchantId){
		this.merchantId = merchantId;
	}

	public String getMerchantId(){
		return merchantId;
	}

	public void setTotalTaxWallet(double totalTaxWallet){
		this.totalTaxWallet = totalTaxWallet;
	}

	public double getTotalTaxWallet(){
		return totalTaxWallet;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setMobile(long mobile){
		this.mobile = mobile;
	}

	public long getMobile(){
		return mobile;
	}

	public void setPanCarad(String panCarad){
		this.panCarad = panCarad;
	}

	public String getPanCarad(){
		return panCarad;
	}

	public void setLoginStatus(boolean loginStatus){
		this.loginStatus = loginStatus;
	}

	public boolean isLoginStatus(){
		return loginStatus;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setProfilePhoto(ProfilePhoto profilePhoto){
		this.profilePhoto = profilePhoto;
	}

	public ProfilePhoto getProfilePhoto(){
		return profilePhoto;
	}

	/**
	 * Stores the reference as given, so a list that the caller later changes is changed here too.
	 */
	public void setChildMerchant(List<ChildMerchantItem> childMerchant){
		this.childMerchant = childMerchant;
	}

	public List<ChildMerchantItem> getChildMerchant(){
		return childMerchant;
	}

	public void setTotalEarningWallet(double totalEarningWallet){
		this.totalEarningWallet = totalEarningWallet;
	}

	public double getTotalEarningWallet(){
		return totalEarningWallet;
	}

	public void setPinCode(int pinCode){
		this.pinCode = pinCode;
	}

	public int getPinCode(){
		return pinCode;
	}

	/**
	 * Takes the capitalised V field directly; getV returns 0 until this is called.
	 */
	public void setV(int V){
		this.V = V;
	}

	public int getV(){
		return V;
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

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setActivationDate(String activationDate){
		this.activationDate = activationDate;
	}

	public String getActivationDate(){
		return activationDate;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public PanCardPhoto getPanCaradPhoto(){
		return panCaradPhoto;
	}

	public void setPanCaradPhoto(PanCardPhoto panCaradPhoto){
		this.panCaradPhoto = panCaradPhoto;
	}

	public AadhaarCaradFPhoto getAadhaarCaradFPhoto(){
		return aadhaarCaradFPhoto;
	}

	public void setAadhaarCaradFPhoto(AadhaarCaradFPhoto aadhaarCaradFPhoto){
		this.aadhaarCaradFPhoto = aadhaarCaradFPhoto;
	}

	public AadhaarCaradBPhoto getAadhaarCaradBPhoto(){
		return aadhaarCaradBPhoto;
	}

	public void setAadhaarCaradBPhoto(AadhaarCaradBPhoto aadhaarCaradBPhoto){
		this.aadhaarCaradBPhoto = aadhaarCaradBPhoto;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public String getGSTNumber() {
		return GSTNumber;
	}

	public void setGSTNumber(String GSTNumber) {
		this.GSTNumber = GSTNumber;
	}

	public int getPackageAmount() {
		return packageAmount;
	}

	public void setPackageAmount(int packageAmount) {
		this.packageAmount = packageAmount;
	}

	public boolean isReferenceStatus() {
		return referenceStatus;
	}

	public void setReferenceStatus(boolean referenceStatus) {
		this.referenceStatus = referenceStatus;
	}

	public int getCashWallet() {
		return cashWallet;
	}

	public void setCashWallet(int cashWallet) {
		this.cashWallet = cashWallet;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Wraps each value in single quotes and separates fields with commas. Nested photo objects,
	 * the location and the childMerchant list print through their own toString, and null fields
	 * print as the word null.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"birthday = '" + birthday + '\'' + 
			",aadhaarCarad = '" + aadhaarCarad + '\'' + 
			",country = '" + country + '\'' + 
			",merchantId = '" + merchantId + '\'' + 
			",totalTaxWallet = '" + totalTaxWallet + '\'' + 
			",address = '" + address + '\'' + 
			",gender = '" + gender + '\'' + 
			",city = '" + city + '\'' + 
			",mobile = '" + mobile + '\'' + 
			",panCarad = '" + panCarad + '\'' + 
			",loginStatus = '" + loginStatus + '\'' + 
			",status = '" + status + '\'' + 
			",password = '" + password + '\'' + 
			",profilePhoto = '" + profilePhoto + '\'' + 
			",panCaradPhoto = '" + panCaradPhoto + '\'' +
			",aadhaarCaradFPhoto = '" + aadhaarCaradFPhoto + '\'' +
			",aadhaarCaradBPhoto = '" + aadhaarCaradBPhoto + '\'' +
			",childMerchant = '" + childMerchant + '\'' + 
			",totalEarningWallet = '" + totalEarningWallet + '\'' + 
			",pinCode = '" + pinCode + '\'' + 
			",__v = '" + V + '\'' + 
			",_id = '" + _id + '\'' + 
			",fullname = '" + fullname + '\'' + 
			",state = '" + state + '\'' + 
			",activationDate = '" + activationDate + '\'' + 
			",email = '" + email + '\'' + 
			",category = '" + category + '\'' +
			",shopName = '" + shopName + '\'' +
			",referenceCode = '" + referenceCode + '\'' +
			",GSTNumber = '" + GSTNumber + '\'' +
			",packageAmount = '" + packageAmount + '\'' +
			",referenceStatus = '" + referenceStatus + '\'' +
			",cashWallet = '" + cashWallet + '\'' +
			",registrationDate = '" + registrationDate + '\'' +
			",location = '" + location + '\'' +
			",expiryDate = '" + expiryDate + '\'' +
			"}";
		}
}
