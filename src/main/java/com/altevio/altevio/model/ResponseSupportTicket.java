package com.altevio.altevio.model;

/**
 * Reply of api/supportTicketMerchant; the same flag and message as ResponceChangePass.
 */
public class ResponseSupportTicket extends ResponceChangePass{
}
