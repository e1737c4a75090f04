package com.altevio.altevio.model.paidoffer;

import com.altevio.altevio.test.ResponceGetPaidOffer;

/**
 * Reply of paidOffer. test.ResponceGetPaidOffer (flag, message, data: the BannerDataItem offers)
 * already is this reply.
 */
public class ResponsePaidOffer extends ResponceGetPaidOffer{
}
