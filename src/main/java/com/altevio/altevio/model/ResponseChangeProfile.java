/*
 * Gson maps flag, message and the nested Data record by key name. data stays null whenever the
 * reply omits it, so readers should test flag and data before reading the new photo from it.
 */
package com.altevio.altevio.model;

/**
 * Reply of api/merchantChangeProfilePhoto: the merchant's record with the new profilePhoto.
 */
public class ResponseChangeProfile{

	private boolean flag;

	private String message;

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

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseChangeProfile{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}
