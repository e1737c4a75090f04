package com.altevio.altevio.model;

/**
 * The merchant's profile photo (folder Constants.PROFILE_IMG).
 */
public class ProfilePhoto extends Image{
}
