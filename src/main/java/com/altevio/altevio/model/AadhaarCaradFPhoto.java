package com.altevio.altevio.model;

/**
 * The front of the merchant's Aadhaar card (folder Constants.PAN_AADHAR_IMG).
 */
public class AadhaarCaradFPhoto extends Image{
}
