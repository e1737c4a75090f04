/*
 * Wraps one private SharedPreferences file named by PREF_NAME, which holds login state, the token
 * and profile fields under the key constants here. Each write opens a fresh Editor, puts one value
 * and commits at once. Each read returns the stored value, or the caller's default when the key is
 * absent.
 */
package com.altevio.altevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {
    public static final String ACTIVATION_DATE = "ACTIVATION_DATE";
    public static final String ADDRESS = "ADDRESS";
    public static final String AADHAARCARAD = "AADHAARCARAD";
    public static final String AADHAARCARAD_IMG_NAME_FRONT = "AADHAARCARAD_IMG_NAME_FRONT";
    public static final String AADHAARCARAD_IMG_NAME_BACK = "AADHAARCARAD_IMG_NAME_BACK";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String CITY = "CITY";
    public static final String COUNTRY = "COUNTRY";
    public static final String EXP_DATE = "EXP_DATE";
    public static final String EMAIL = "EMAIL";
    public static final String GENDER = "GENDER";
    public static final String GST_NUMBER = "GST_NUMBER";
    public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String LOGINSTATUS = "LOGINSTATUS";
    public static final String MOBILE = "MOBILE";
    public static final String MEMBER_ID = "MEMBER_ID";
    public static final String NAME = "NAME";
    public static final String PANCARD = "PANCARD";
    public static final String PACKAGE_AMOUNT = "PACKAGE_AMOUNT";
    public static final String PREF_NAME = "TheOriginalPay";
    public static final String PIN_CODE = "PIN_CODE";
    public static final String PANCARD_IMG_NAME = "PANCARD_IMG_NAME";
    /**
     * The stored key is the value PRIFILE_IMG_NAME, so code must go through this constant rather
     * than spell the key from the constant's name.
     */
    public static final String PROIFILE_IMG_NAME = "PRIFILE_IMG_NAME";
    public static final String TOKEN = "TOKEN";
    public static final String SHOP_NAME = "SHOP_NAME";
    public static final String STATE = "STATE";
    public static final String USED_REFFRAL = "USED_REFFRAL";


    /**
     * commit writes synchronously on the calling thread, so a read right after it returns the new
     * value. The boolean result of commit is not passed back.
     */
    public static void writeBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    /**
     * A key written with another type makes the typed getter throw ClassCastException, so read
     * each key with the type it was written with.
     */
    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }



    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, final String key, final long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    /**
     * Android returns the same SharedPreferences object for the same name within a process, so
     * repeated calls share one in-memory cache.
     */
    public static SharedPreferences getPreferences(Context context) {
        // Only this app can read the file.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new Editor whose changes stay pending until commit or apply, which is
     * why every write method commits in the same statement.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Removes every key in the file, including IS_LOGGED_IN and TOKEN, so later reads return their
     * defaults. An Activity can be passed here because it is a Context.
     */
    public static void clearData(Activity activity) {
        getEditor(activity).clear().commit();
    }
}
