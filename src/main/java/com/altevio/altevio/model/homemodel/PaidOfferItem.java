package com.altevio.altevio.model.homemodel;

import com.altevio.altevio.test.BannerDataItem;

/**
 * One paid offer of mixHomePage. It is the same item that paidOffer sends, test.BannerDataItem
 * (its banner under Constants.PAID_OFFER_IMG).
 */
public class PaidOfferItem extends BannerDataItem{
}
