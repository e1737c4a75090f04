package com.altevio.altevio.test;

import com.altevio.altevio.model.Image;

/**
 * A paid offer's banner (folder Constants.PAID_OFFER_IMG).
 */
public class Banner extends Image{
}
