package com.altevio.altevio.paytm;

import com.altevio.altevio.network.callback.CallbackChecksum;

/**
 * Reply of generateChecksum.php as Api.getChecksum maps it. It is the same reply that
 * network/callback/CallbackChecksum maps for API.generateChecksum (ORDER_ID, payt_STATUS,
 * CHECKSUMHASH).
 */
public class Checksum extends CallbackChecksum {
}
