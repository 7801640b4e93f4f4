package com.fensaro.vanguard.presenter;

/**
 * Presenter which is used to link between the AddGroupxBookingtoCartView and 
 * ServiceInteractor.
 * 
 */
public interface AddGroupxMemberBookingToCartPresenter {
	
	/**
	 * Builds and sends the request which adds a group exercise booking
	 * to the cart.
	 * */
	public void addBookingToCartInfo(String scheduleId, String memberid,
									 boolean isfreeapplicable, String reservationid, boolean isequipment, String equipmentid, boolean isselected
									, String relationship, String blockreservationid, boolean isseriessalesexception, boolean autowaitlist,boolean skipCreditCardGuarantee,int creditCardGuaranteeId,boolean isPrimaryGuarantee);
}
