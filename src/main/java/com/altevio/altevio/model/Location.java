package com.altevio.altevio.model;

/**
 * A shop's position. Latitude and longitude are kept as the strings the server sends, which is how
 * they are stored in MyPrefs and put into the navigation URI.
 */
public class Location{

	private String latitude;

	private String longitude;

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public String getLatitude(){
		return latitude;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	public String getLongitude(){
		return longitude;
	}

	@Override
 	public String toString(){
		return 
			"Location{" + 
			"latitude = '" + latitude + '\'' + 
			",longitude = '" + longitude + '\'' + 
			"}";
		}
}
