/*
 * Holds one scheduled class as it is shown in a schedule list. It covers ids, times and date as
 * strings, class, instructor, category and location names, and capacity text with integer
 * enrolment and waiting counts. It also carries fee strings and independent flags for substitute
 * instructor, capacity display, clickability, walk-in, cancellation and closed booking. The class
 * computes nothing, so every derived state, such as whether a class is full, is left to callers.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class ClassScheduleInfo {
	/**
	 * scheduleGuid and scheduleId are two separate strings, and nothing here keeps them consistent
	 * with each other.
	 */
	private String scheduleGuid;
	private String startTime;
	private String endTime;
	private String className;
	private String instructor;
	private String categoryName;
	private boolean isSubInstructor;
	private String location;
	private String bioUrl;
	/**
	 * Capacity is kept as text, apart from the integer counts below. Setting one does not update
	 * the others.
	 */
	private String capacity;
	private String scheduleId;
	private boolean showCapacity;
	private boolean isClickable;
	private String classDate;
	/**
	 * The four counts default to 0 and are not checked against each other. For example, memRolled
	 * 12 with memMax 10 is stored as given.
	 */
	private int memRolled;
	private int memMax;
	private int waitingMax;
	private int memWaiting;
	/**
	 * fees, memFees and nonMemFees are three independent strings, and no arithmetic or formatting
	 * is done on them here.
	 */
	private String fees;
	private boolean isClassWalkIn;
	
	private String memFees;
	private String nonMemFees;
	
	//Cancelled Class
	private boolean isCancelled;
	/**
	 * Cancelled, booking closed and clickable are separate flags. Setting one never changes
	 * another, so a cancelled class stays clickable unless setClickable(false) is also called.
	 */
	private boolean isBookingClosed;
	
	public String getScheduleGuid() {
		return scheduleGuid;
	}
	
	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}
	
	
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getInstructor() {
		return instructor;
	}
	public void setInstructor(String instructor) {
		this.instructor = instructor;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getBioUrl() {
		return bioUrl;
	}
	public void setBioUrl(String bioUrl) {
		this.bioUrl = bioUrl;
	}
	public String getCapacity() {
		return capacity;
	}
	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}
	public String getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	public boolean isShowCapacity() {
		return showCapacity;
	}
	public void setShowCapacity(boolean showCapacity) {
		this.showCapacity = showCapacity;
	}
	
	public boolean isSubInstructor() {
		return isSubInstructor;
	}
	
	public void setSubInstructor(boolean isSubInstructor) {
		this.isSubInstructor = isSubInstructor;
	}
	
	public String getClassDate() {
		return classDate;
	}
	
	public void setClassDate(String classDate) {
		this.classDate = classDate;
	}
	
	
	public int getMemRolled() {
		return memRolled;
	}
	
	public void setMemRolled(int memRolled) {
		this.memRolled = memRolled;
	}
	
	public int getMemMax() {
		return memMax;
	}
	
	public void setMemMax(int memMax) {
		this.memMax = memMax;
	}
	
	public int getWaitingMax() {
		return waitingMax;
	}
	
	public void setWaitingMax(int waitingMax) {
		this.waitingMax = waitingMax;
	}
	
	public int getMemWaiting() {
		return memWaiting;
	}
	
	public void setMemWaiting(int memWaiting) {
		this.memWaiting = memWaiting;
	}
	
	public String getFees() {
		return fees;
	}
	
	public void setFees(String fees) {
		this.fees = fees;
	}
	
	public boolean isClassWalkIn() {
		return isClassWalkIn;
	}
	
	public void setClassWalkIn(boolean isClassWalkIn) {
		this.isClassWalkIn = isClassWalkIn;
	}
	
	
	public boolean isCancelled() {
		return isCancelled;
	}


	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public boolean isBookingClosed() {
		return isBookingClosed;
	}

	public void setBookingClosed(boolean isBookingClosed) {
		this.isBookingClosed = isBookingClosed;
	}

	public String getMemFees() {
		return memFees;
	}

	public void setMemFees(String memFees) {
		this.memFees = memFees;
	}

	public String getNonMemFees() {
		return nonMemFees;
	}

	/**
	 * The parameter is spelled nonMemees, and its value goes into nonMemFees.
	 */
	public void setNonMemFees(String nonMemees) {
		this.nonMemFees = nonMemees;
	}


	public boolean isClickable() {
		return isClickable;
	}


	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}
	
}
