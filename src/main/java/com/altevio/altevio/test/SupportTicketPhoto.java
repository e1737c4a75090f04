package com.altevio.altevio.test;

import com.altevio.altevio.model.Image;

/**
 * The image sent with a support ticket (folder Constants.MERCHANT_SUPPORT_TICKET_IMG); the
 * name is empty when the ticket was sent without one.
 */
public class SupportTicketPhoto extends Image{
}
