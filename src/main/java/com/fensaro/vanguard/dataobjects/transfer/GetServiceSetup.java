package com.fensaro.vanguard.dataobjects.transfer;

/**
 * 
 * The Class GetServiceSetup.
 *
 */
public class GetServiceSetup {

	/** The club program. */
	private boolean clubProgram;

	/** The allow other join. */
	private boolean allowOtherJoin;
	
	/**
	 * Like the other boolean flags in this class, this is false until set.
	 */
	private boolean listOtherParticipantOL;

	/** The series sales only. */
	private boolean seriesSalesOnly;

	/** The split charge. */
	private boolean splitCharge;
	
	private boolean forceMinimum;
	
	/**
	 * @return the forceMinimum
	 */
	public boolean isForceMinimum() {
		// False by default, like every boolean in this class.
		return forceMinimum;
	}

	/**
	 * @param forceMinimum the forceMinimum to set
	 */
	public void setForceMinimum(boolean forceMinimum) {
		this.forceMinimum = forceMinimum;
	}

	private boolean pricePerPerson;
	
	private boolean chargeFeePerPerson;
	
	private boolean hasCancelationFee;


	/**
	 * Held as text rather than a number, so callers must parse it and handle null.
	 */
	private String totalSeriesSales;

	/**
	 * Stored as a String without units; callers decide how to interpret it.
	 */
	private String setupTime;

	/** The resource required. */
	private boolean resourceRequired;

	/** The provider required. */
	private boolean providerRequired;

	/** The min attendence. */
	private String minAttendence;

	/** The max attendence. */
	private String maxAttendence;
	
	/**
	 * Kept as a String next to the min and max attendance values; no range check is made here.
	 */
	private String minPerStart;

	/** The waiver. */
	private String waiver;

	/**
	 * The timeBookMin, Max and Inc values are separate Strings, and nothing here checks that min
	 * is at most max.
	 */
	private String timeBookMin;
	
	private String timeBookMax;
	
	private String timeBookInc;

	
	/**
	 * Free text with no fixed set of allowed values enforced here.
	 */
	private String requirePaymentAt;
	
	/**
	 * Null until set; the reference is stored without copying.
	 */
	private ServiceInfo serviceInfo;
	
	
	/**
	 * @return the serviceInfo
	 */
	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	/**
	 * @param serviceInfo the serviceInfo to set
	 */
	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	/**
	 * @return the requirePaymentAt
	 */
	public String getRequirePaymentAt() {
		return requirePaymentAt;
	}

	/**
	 * @param requirePaymentAt the requirePaymentAt to set
	 */
	public void setRequirePaymentAt(String requirePaymentAt) {
		this.requirePaymentAt = requirePaymentAt;
	}

	/**
	 * @return the listOtherParticipantOL
	 */
	public boolean isListOtherParticipantOL() {
		return listOtherParticipantOL;
	}

	/**
	 * @param listOtherParticipantOL the listOtherParticipantOL to set
	 */
	public void setListOtherParticipantOL(boolean listOtherParticipantOL) {
		this.listOtherParticipantOL = listOtherParticipantOL;
	}

	/**
	 * @return the timeBookMin
	 */
	public String getTimeBookMin() {
		return timeBookMin;
	}

	/**
	 * @param timeBookMin the timeBookMin to set
	 */
	public void setTimeBookMin(String timeBookMin) {
		this.timeBookMin = timeBookMin;
	}

	/**
	 * @return the timeBookMax
	 */
	public String getTimeBookMax() {
		return timeBookMax;
	}

	/**
	 * @param timeBookMax the timeBookMax to set
	 */
	public void setTimeBookMax(String timeBookMax) {
		this.timeBookMax = timeBookMax;
	}

	/**
	 * @return the timeBookInc
	 */
	public String getTimeBookInc() {
		return timeBookInc;
	}

	/**
	 * @param timeBookInc the timeBookInc to set
	 */
	public void setTimeBookInc(String timeBookInc) {
		this.timeBookInc = timeBookInc;
	}

	/**
	 * @return the pricePerPerson
	 */
	public boolean isPricePerPerson() {
		return pricePerPerson;
	}

	/**
	 * @param pricePerPerson the pricePerPerson to set
	 */
	public void setPricePerPerson(boolean pricePerPerson) {
		this.pricePerPerson = pricePerPerson;
	}

	/**
	 * @return the chargeFeePerPerson
	 */
	public boolean isChargeFeePerPerson() {
		return chargeFeePerPerson;
	}

	/**
	 * @param chargeFeePerPerson the chargeFeePerPerson to set
	 */
	public void setChargeFeePerPerson(boolean chargeFeePerPerson) {
		this.chargeFeePerPerson = chargeFeePerPerson;
	}

	/**
	 * @return the hasCancelationFee
	 */
	public boolean isHasCancelationFee() {
		return hasCancelationFee;
	}

	/**
	 * @param hasCancelationFee the hasCancelationFee to set
	 */
	public void setHasCancelationFee(boolean hasCancelationFee) {
		this.hasCancelationFee = hasCancelationFee;
	}

	/**
	 * @return the minAttendence
	 */
	public String getMinAttendence() {
		// The name keeps the spelling "Attendence", which callers depend on.
		return minAttendence;
	}

	/**
	 * @param minAttendence the minAttendence to set
	 */
	public void setMinAttendence(String minAttendence) {
		// Stored as given. It is not compared with maxAttendence.
		this.minAttendence = minAttendence;
	}

	/**
	 * @return the maxAttendence
	 */
	public String getMaxAttendence() {
		return maxAttendence;
	}

	/**
	 * @param maxAttendence the maxAttendence to set
	 */
	public void setMaxAttendence(String maxAttendence) {
		this.maxAttendence = maxAttendence;
	}

	/**
	 * @return the minPerStart
	 */
	public String getMinPerStart() {
		return minPerStart;
	}

	/**
	 * @param minPerStart the minPerStart to set
	 */
	public void setMinPerStart(String minPerStart) {
		this.minPerStart = minPerStart;
	}

	/**
	 * @return the setupTime
	 */
	public String getSetupTime() {
		return setupTime;
	}

	/**
	 * @param setupTime
	 *            the setupTime to set
	 */
	public void setSetupTime(String setupTime) {
		this.setupTime = setupTime;
	}

	/**
	 * @return the providerRequired
	 */
	public boolean isProviderRequired() {
		return providerRequired;
	}

	/**
	 * @param providerRequired
	 *            the providerRequired to set
	 */
	public void setProviderRequired(boolean providerRequired) {
		this.providerRequired = providerRequired;
	}

	

	/**
	 * @return the resourceRequired
	 */
	public boolean isResourceRequired() {
		return resourceRequired;
	}

	/**
	 * @param resourceRequired
	 *            the resourceRequired to set
	 */
	public void setResourceRequired(boolean resourceRequired) {
		this.resourceRequired = resourceRequired;
	}

	/**
	 * @return the clubProgram
	 */
	public boolean isClubProgram() {
		return clubProgram;
	}

	/**
	 * @param clubProgram
	 *            the clubProgram to set
	 */
	public void setClubProgram(boolean clubProgram) {
		this.clubProgram = clubProgram;
	}

	/**
	 * @return the allowOtherJoin
	 */
	public boolean isAllowOtherJoin() {
		return allowOtherJoin;
	}

	/**
	 * @param allowOtherJoin
	 *            the allowOtherJoin to set
	 */
	public void setAllowOtherJoin(boolean allowOtherJoin) {
		this.allowOtherJoin = allowOtherJoin;
	}

	/**
	 * @return the seriesSalesOnly
	 */
	public boolean isSeriesSalesOnly() {
		return seriesSalesOnly;
	}

	/**
	 * @param seriesSalesOnly
	 *            the seriesSalesOnly to set
	 */
	public void setSeriesSalesOnly(boolean seriesSalesOnly) {
		this.seriesSalesOnly = seriesSalesOnly;
	}

	/**
	 * @return the splitCharge
	 */
	public boolean isSplitCharge() {
		return splitCharge;
	}

	/**
	 * @param splitCharge
	 *            the splitCharge to set
	 */
	public void setSplitCharge(boolean splitCharge) {
		this.splitCharge = splitCharge;
	}

	/**
	 * @return the totalSeriesSales
	 */
	public String getTotalSeriesSales() {
		return totalSeriesSales;
	}

	/**
	 * @param totalSeriesSales
	 *            the totalSeriesSales to set
	 */
	public void setTotalSeriesSales(String totalSeriesSales) {
		this.totalSeriesSales = totalSeriesSales;
	}

	/**
	 * @return the waiver
	 */
	public String getWaiver() {
		// Null when no waiver has been set.
		return waiver;
	}

	/**
	 * @param waiver
	 *            the waiver to set
	 */
	public void setWaiver(String waiver) {
		this.waiver = waiver;
	}

}
