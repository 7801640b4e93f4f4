/*
 * Holds one user-defined field value tied to a reservation and a session: a field id, a value id
 * and the value text. All five are plain strings that start null, and no checks are made, so a
 * value can be stored without its ids.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class MemberUdfs {
	
	private String reservationId;
	private String olsUdfSessionId;
	private String udfId;
	private String uDFvalueid;
	private String uDFvalue;
	public String getOlsUdfSessionId() {
		return olsUdfSessionId;
	}
	public void setOlsUdfSessionId(String olsUdfSessionId) {
		this.olsUdfSessionId = olsUdfSessionId;
	}
	public String getReservationId() {
		return reservationId;
	}
	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}
	public String getUdfId() {
		return udfId;
	}
	public void setUdfId(String udfId) {
		this.udfId = udfId;
	}
	public String getuDFvalueid() {
		return uDFvalueid;
	}
	public void setuDFvalueid(String uDFvalueid) {
		this.uDFvalueid = uDFvalueid;
	}
	public String getuDFvalue() {
		return uDFvalue;
	}
	public void setuDFvalue(String uDFvalue) {
		this.uDFvalue = uDFvalue;
	}
	

}
