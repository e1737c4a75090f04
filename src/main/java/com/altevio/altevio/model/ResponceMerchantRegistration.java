package com.altevio.altevio.model;

/**
 * Reply of merchantRegistration; the same flag and message as ResponceChangePass. On success the
 * message carries the new merchant id.
 */
public class ResponceMerchantRegistration extends ResponceChangePass{
}
