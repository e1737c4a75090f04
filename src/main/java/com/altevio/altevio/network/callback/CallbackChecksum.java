/*
 * Holds the order id, status and checksum hash from a checksum reply, each a String that stays
 * null until set, with a toString that prints all three.
 */
package com.altevio.altevio.network.callback;

public class CallbackChecksum {

    private String ORDER_ID;

    private String payt_STATUS;

    private String CHECKSUMHASH;

    public void setORDERID(String ORDER_ID){
        this.ORDER_ID = ORDER_ID;
    }
    public String getORDERID(){
        return ORDER_ID;
    }

    /**
     * The value passed as STATUS is kept in payt_STATUS, which is the field getPaytSTATUS returns.
     */
    public void setPaytSTATUS(String STATUS){
        this.payt_STATUS = STATUS;
    }
    public String getPaytSTATUS(){
        return payt_STATUS;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH){
        this.CHECKSUMHASH = CHECKSUMHASH;
    }
    public String getCHECKSUMHASH(){
        return CHECKSUMHASH;
    }

    @Override
    public String toString(){
        return
                "CallbackChecksum{" +
                        "ORDER_ID = '" + ORDER_ID + '\'' +
                        ",payt_STATUS = '" + payt_STATUS + '\'' +
                        ",CHECKSUMHASH = '" + CHECKSUMHASH + '\'' +
                        "}";
    }

}
