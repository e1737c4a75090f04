/*
 * Gson maps flag, message, token and data by key name. token and data are plain references that
 * stay null when the reply omits them, so a caller must check both before storing them; toString
 * lists all four values, the record through Data's own toString.
 */
package com.altevio.altevio.model;

/**
 * Reply of merchantLogin: the token for the api/ calls and the merchant's record.
 */
public class ResponseLogin{

	private boolean flag;

	private String message;

	private String token;

	private Data data;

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

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseLogin{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",token = '" + token + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
