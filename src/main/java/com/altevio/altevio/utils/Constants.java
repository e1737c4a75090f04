package com.altevio.altevio.utils;

public class Constants {

    /**
     * Retrofit needs a base URL ending in "/" to resolve the relative endpoint paths. The image
     * URLs below share this host and port. The system property "altevio.base_url" overrides it.
     */
    public static final String BASE_URL = System.getProperty("altevio.base_url", "https://offers.example:8080/");

    public static final String CATEGORY_IMG = BASE_URL + "categoryAdv/";

    public static final String HOME_SLIDE_IMG = BASE_URL + "homeSlider/";

    public static final String PAID_OFFER_IMG = BASE_URL + "paidOffer/";

    public static final String PROFILE_IMG = BASE_URL + "merchant/";

    public static final String SHOP_IMG = BASE_URL + "discount/";

    public static final String MERCHANT_SUPPORT_TICKET_IMG = BASE_URL + "supportTicket/merchant/";

    public static final String PAN_AADHAR_IMG = BASE_URL + "merchant/panAadhaar/";

    public static final String M_ID = "YOUR_MID_HERE";
    public static final String INDUSTRY_TYPE_ID = "Retail";
    public static final String CHANNEL_ID = "WAP";
    public static final String WEBSITE = "APPSTAGING";
    /**
     * Ends with "ORDER_ID=", so callers append the order id directly to it.
     */
    public static final String CALLBACK_URL = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";


}
