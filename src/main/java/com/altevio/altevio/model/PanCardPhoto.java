package com.altevio.altevio.model;

/**
 * The merchant's PAN card image (folder Constants.PAN_AADHAR_IMG).
 */
public class PanCardPhoto extends Image{
}
