/*
 * Declares the call that adds program members to the cart.
 */
package com.fensaro.vanguard.presenter;

public interface AddProgramMembersInCartPresenter {
	
	public void addProgramMembersInCart(String programId, String memberId, boolean reservationId, String reservationGuid);

}
