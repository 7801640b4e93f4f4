package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * 
 * The Class Instructors.
 *
 */
public class Instructors implements ISearchClassAdapter  {
	
	/** The instructor id. */
	private String instructorId;
	
	/** The instructor name. */
	private String instructorName;
	
	/**
	 * Instantiates a new instructors.
	 */
	public Instructors() {
	    
    }
	
	/**
	 * Instantiates a new instructors.
	 *
	 * @param instructorId the instructor id
	 */
	public Instructors(String instructorId) {
		this.instructorId=instructorId;
	    
    }

	/**
	 * Gets the instructor id.
	 *
	 * @return the instructorId
	 */
	public String getInstructorId() {
		return instructorId;
	}

	/**
	 * Sets the instructor id.
	 *
	 * @param instructorId the instructorId to set
	 */
	public void setInstructorId(final String instructorId) {
		this.instructorId = instructorId;
	}

	/**
	 * Gets the instructor name.
	 *
	 * @return the instructorName
	 */
	public String getInstructorName() {
		return instructorName;
	}

	/**
	 * Sets the instructor name.
	 *
	 * @param instructorName the instructorName to set
	 */
	public void setInstructorName(final String instructorName) {
		this.instructorName = instructorName;
	}

	/**
	 * Always returns the same constant, so equal objects hash equally and every instance shares
	 * one hash bucket.
	 */
	@Override
	public int hashCode() {
		return 42;
	}

	@Override
	public boolean equals(final Object o) {
		// Instances are equal when their instructorIds are equal; the name is ignored. Null or a
		// different type gives false.
		if(o instanceof Instructors) {
			Instructors toCompare = (Instructors) o;
			// Calls equals on this object's id, so this instance must have a non-null
			// instructorId.
			return instructorId.equals(toCompare.instructorId); 
		}
		return false;
	}

	/**
	 * Supplies the display text for ISearchClassAdapter. It returns null when no name has been
	 * set.
	 */
	@Override
    public String getString() {
	    return instructorName;
    }

}
