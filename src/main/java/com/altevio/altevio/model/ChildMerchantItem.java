/*
 * Holds one child merchant's id, name, _id and two integer wallet amounts, with plain getters and
 * setters and a toString that prints every field on one line.
 */
package com.altevio.altevio.model;

public class ChildMerchantItem{
	private String merchantId;
	/**
	 * Both wallets are int, so they hold whole amounts only and read 0 until set.
	 */
	private int earningWallet;
	private int taxWallet;
	private String merchantName;
	/**
	 * Reached through get_id and set_id, which keep the underscore in the accessor names.
	 */
	private String _id;

	public void setMerchantId(String merchantId){
		this.merchantId = merchantId;
	}

	public String getMerchantId(){
		return merchantId;
	}

	public void setEarningWallet(int earningWallet){
		this.earningWallet = earningWallet;
	}

	public int getEarningWallet(){
		return earningWallet;
	}

	public void setTaxWallet(int taxWallet){
		this.taxWallet = taxWallet;
	}

	public int getTaxWallet(){
		return taxWallet;
	}

	public void setMerchantName(String merchantName){
		this.merchantName = merchantName;
	}

	public String getMerchantName(){
		return merchantName;
	}

	public String get_id(){
		return _id;
	}

	public void set_id(String _id){
		this._id = _id;
	}

	@Override
 	public String toString(){
		return 
			"ChildMerchantItem{" + 
			"merchantId = '" + merchantId + '\'' + 
			",earningWallet = '" + earningWallet + '\'' + 
			",taxWallet = '" + taxWallet + '\'' + 
			",merchantName = '" + merchantName + '\'' + 
			",_id = '" + _id + '\'' + 
			"}";
		}
}
