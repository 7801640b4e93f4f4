package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The session of a booked appointment (a ScheduleSessionInfo element) as the series-sale booking
 * answer gives it: the session fields, plus the participant count and the session status.
 */
public class ScheduleSession extends Sessions {
	/**
	 * Participant
	 */
	private String participant;
	/**
	 * SessionStatus
	 */
	private String sessionstatus;

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public void setSessionstatus(String sessionstatus) {
		this.sessionstatus = sessionstatus;
	}

	/**
	 * The provider of the session (SessionProviderInfo).
	 */
	public void setProviders(Providers providers) {
		// Delegates to the inherited setProvider, so the inherited provider getter returns this
		// value. Only the method name differs.
		setProvider(providers);
	}
}
