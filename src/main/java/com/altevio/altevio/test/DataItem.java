/*
 * Holds one support-ticket entry: who raised it, the issue, a date, a status, an admin reply and
 * two nested image objects, with getters, setters and a toString. No field is checked. Unset
 * object fields stay null, status reads false and V reads 0.
 */
package com.altevio.altevio.test;

public class DataItem{

	private String date;

	private String salesmanId;

	private String issue;

	private int V;

	/**
	 * The field is _id, but its accessors are setId and getId.
	 */
	private String _id;

	private String fullname;

	private SupportTicketPhoto supportTicketPhoto;

	private String email;

	private boolean status;

	/**
	 * index is kept as a String, not a number.
	 */
	private String index;

	private AdminImage adminImage;

	/**
	 * Read and written through getAdminReplay and setAdminReplay. toString prints it as
	 * adminReply.
	 */
	private String adminReply;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setSalesmanId(String salesmanId){
		this.salesmanId = salesmanId;
	}

	public String getSalesmanId(){
		return salesmanId;
	}

	public void setIssue(String issue){
		this.issue = issue;
	}

	public String getIssue(){
		return issue;
	}

	public void setV(int V){
		this.V = V;
	}

	public int getV(){
		return V;
	}

	public void setId(String id){
		this._id = id;
	}

	public String getId(){
		return _id;
	}

	public void setFullname(String fullname){
		this.fullname = fullname;
	}

	public String getFullname(){
		return fullname;
	}

	public void setSupportTicketPhoto(SupportTicketPhoto supportTicketPhoto){
		this.supportTicketPhoto = supportTicketPhoto;
	}

	public SupportTicketPhoto getSupportTicketPhoto(){
		return supportTicketPhoto;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	/**
	 * This boolean getter uses the is prefix, so the bean property is status.
	 */
	public boolean isStatus(){
		return status;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getAdminReplay() {
		return adminReply;
	}

	public void setAdminReplay(String adminReply) {
		this.adminReply = adminReply;
	}

	public AdminImage getAdminImage() {
		return adminImage;
	}

	public void setAdminImage(AdminImage adminImage) {
		this.adminImage = adminImage;
	}

	/**
	 * SupportTicketPhoto and AdminImage print through their own toString, or as null when unset.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"date = '" + date + '\'' + 
			",salesmanId = '" + salesmanId + '\'' + 
			",issue = '" + issue + '\'' + 
			",__v = '" + V + '\'' + 
			",_id = '" + _id + '\'' + 
			",fullname = '" + fullname + '\'' + 
			",supportTicketPhoto = '" + supportTicketPhoto + '\'' + 
			",adminImage = '" + adminImage + '\'' +
			",email = '" + email + '\'' + 
			",status = '" + status + '\'' +
			",index = '" + index + '\'' +
			",adminReply = '" + adminReply + '\'' +
			"}";
		}
}
