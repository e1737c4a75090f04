package com.altevio.altevio.model.otp;

/**
 * Reply of salesmanOTPInformation: data is the mobile number of the salesman whose reference code
 * was sent, kept as long like Data's mobile.
 */
public class ResponseOtpMobile{

	private boolean flag;

	private String message;

	private long data;

	public void setFlag(boolean flag){
		this.flag = flag;
	}

	public boolean isFlag(){
		return flag;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setData(long data){
		this.data = data;
	}

	public long getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseOtpMobile{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
