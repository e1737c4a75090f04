package com.altevio.altevio.utils;

public class Constants {

    /**
     * Retrofit needs a base URL ending in "/" to resolve the relative endpoint paths. The image
     * URLs below share this host and port.
     */
    public static final String BASE_URL = "https://offers.example:8080/";

    public static final String CATEGORY_IMG = "https://offers.example:8080/categoryAdv/";

    public static final String HOME_SLIDE_IMG = "https://offers.example:8080/homeSlider/";

    public static final String PAID_OFFER_IMG = "https://offers.example:8080/paidOffer/";

    public static final String PROFILE_IMG = "https://offers.example:8080/merchant/";

    public static final String SHOP_IMG = "https://offers.example:8080/discount/";

    public static final String MERCHANT_SUPPORT_TICKET_IMG = "https://offers.example:8080/supportTicket/merchant/";

    public static final String PAN_AADHAR_IMG = "https://offers.example:8080/merchant/panAadhaar/";

    public static final String M_ID = "YOUR_MID_HERE";
    public static final String INDUSTRY_TYPE_ID = "Retail";
    public static final String CHANNEL_ID = "WAP";
    public static final String WEBSITE = "APPSTAGING";
    /**
     * Ends with "ORDER_ID=", so callers append the order id directly to it.
     */
    public static final String CALLBACK_URL = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";


}
