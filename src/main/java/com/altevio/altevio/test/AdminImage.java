package com.altevio.altevio.test;

import com.altevio.altevio.model.Image;

/**
 * The image of the admin's reply to a support ticket (folder Constants.MERCHANT_SUPPORT_TICKET_IMG);
 * the name is empty while there is no reply.
 */
public class AdminImage extends Image{
}
