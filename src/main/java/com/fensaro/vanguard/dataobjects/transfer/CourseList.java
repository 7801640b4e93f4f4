package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One course of a program category from the course list reply (a CourseInfo element). The
 * description may hold HTML.
 */
public class CourseList {

	private String courseId;
	private String courseGuid;
	private String courseName;
	private String courseDesc;
	/**
	 * Message of an exception reply.
	 */
	private String errorMessage;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * The guid, not courseId, is the id this class reads back.
	 */
	public String getCourseGuid() {
		return courseGuid;
	}

	public void setCourseGuid(String courseGuid) {
		this.courseGuid = courseGuid;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * May hold HTML, so show it as HTML rather than plain text.
	 */
	public String getCourseDesc() {
		return courseDesc;
	}

	public void setCourseDesc(String courseDesc) {
		this.courseDesc = courseDesc;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
