/*
 * Describes one radius choice by id, radius text and a default marker, all stored as strings.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class RadiiInfo {
	/**
	 * RadiusId
	 */
	private String radiusId;
	/**
	 * Radius
	 */
	private String radius;
	/**
	 * IsDefault
	 */
	private String isDefault;

	public String getRadiusId() {
		return radiusId;
	}

	public void setRadiusId(String radiusId) {
		this.radiusId = radiusId;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Returns just the radius text, so anything rendering the object via toString shows the
	 * radius, or null if unset.
	 */
	@Override
	public String toString() {
		return radius;
	}

}
