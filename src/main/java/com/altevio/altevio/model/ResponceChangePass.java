package com.altevio.altevio.model;

/**
 * The plain reply: a flag and a message. Api shares it among the change of password, the clap,
 * adding and deleting a discount.
 */
public class ResponceChangePass{

	private boolean flag;

	private String message;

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

	@Override
 	public String toString(){
		return 
			getClass().getSimpleName() + "{" + 
			"flag = '" + flag + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
