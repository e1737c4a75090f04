/*
 * Gson maps the five fields by key name: flag and message plus three independent lists. A list
 * whose key is absent stays null while the others still fill, so a screen reading one list must
 * check that list alone. toString prints all three lists inside quotes.
 */
package com.altevio.altevio.model.homemodel;

import java.util.List;
import com.altevio.altevio.model.DataCategoryItem;

/**
 * Reply of mixHomePage: the slider pages, the categories and the paid offers in one. Gson fills the
 * lists as ArrayLists, which SlidingImage_Adapter relies on.
 */
public class ResponseHome{

	private boolean flag;

	private String message;

	private List<HomeSliderItem> homeSlider;

	private List<DataCategoryItem> categoryAdv;

	/**
	 * PaidOfferItem adds nothing to BannerDataItem, so these entries are read exactly as the
	 * paidOffer reply's items are.
	 */
	private List<PaidOfferItem> paidOffer;

	public void setFlag(boolean flag){
		this.flag = flag;
	}

	public boolean isFlag(){
		return flag;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setHomeSlider(List<HomeSliderItem> homeSlider){
		this.homeSlider = homeSlider;
	}

	public List<HomeSliderItem> getHomeSlider(){
		return homeSlider;
	}

	public void setCategoryAdv(List<DataCategoryItem> categoryAdv){
		this.categoryAdv = categoryAdv;
	}

	public List<DataCategoryItem> getCategoryAdv(){
		return categoryAdv;
	}

	public void setPaidOffer(List<PaidOfferItem> paidOffer){
		this.paidOffer = paidOffer;
	}

	public List<PaidOfferItem> getPaidOffer(){
		return paidOffer;
	}

	@Override
 	public String toString(){
		return 
			"ResponseHome{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",homeSlider = '" + homeSlider + '\'' + 
			",categoryAdv = '" + categoryAdv + '\'' + 
			",paidOffer = '" + paidOffer + '\'' + 
			"}";
		}
}
