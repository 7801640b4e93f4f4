/*
 * Describes one piece of equipment for display: its id, name, image string, integer x and y
 * position, size and row number. It also carries a member-association flag, a fixed-format flag,
 * an integer booked value and error text. All values are stored as given, with no checks.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class Equipment {
	private String eqId;
	private String equipmentName;
	/**
	 * The accessors are named getxPos, setxPos, getyPos and setyPos, with a lowercase x and y. Any
	 * code that looks these up by name must use that spelling.
	 */
	private int xPos;
	private int yPos;
	private String image;
	private String errorMessage;
	private boolean isMemberAssociated;
	/**
	 * Stored as an int, and isBooked() returns that int rather than a boolean. Callers therefore
	 * compare it against numbers, and it is 0 until setBooked is called.
	 */
	private int isBooked;
	private boolean isUseFixedFormat;
	/**
	 * Size and row number default to 0 when they are not set.
	 */
	private int equipmentSize;
	private int rowNumber;
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getEquipmentName() {
		return equipmentName;
	}
	
	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}
	
	public String getEqId() {
		return eqId;
	}
	
	public void setEqId(String eqId) {
		this.eqId = eqId;
	}
	
	public boolean isMemberAssociated() {
		return isMemberAssociated;
	}

	public void setMemberAssociated(boolean isMemberAssociated) {
		this.isMemberAssociated = isMemberAssociated;
	}

	public int isBooked() {
		return isBooked;
	}

	public void setBooked(int isBooked) {
		this.isBooked = isBooked;
	}

	public int getxPos() {
		return xPos;
	}
	
	public void setxPos(int xPos) {
		this.xPos = xPos;
	}
	
	public int getyPos() {
		return yPos;
	}
	
	public void setyPos(int yPos) {
		this.yPos = yPos;
	}


	public boolean isUseFixedFormat() {
		return isUseFixedFormat;
	}

	public void setUseFixedFormat(boolean isUseFixedFormat) {
		this.isUseFixedFormat = isUseFixedFormat;
	}

	public int getEquipmentSize() {
		return equipmentSize;
	}

	public void setEquipmentSize(int equipmentSize) {
		this.equipmentSize = equipmentSize;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
}
