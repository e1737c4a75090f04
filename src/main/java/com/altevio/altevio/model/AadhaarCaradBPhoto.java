package com.altevio.altevio.model;

/**
 * The back of the merchant's Aadhaar card (folder Constants.PAN_AADHAR_IMG).
 */
public class AadhaarCaradBPhoto extends Image{
}
