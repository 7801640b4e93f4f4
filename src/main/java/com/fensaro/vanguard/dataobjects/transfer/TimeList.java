package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One start time offered for a facility service. The reply uses the same DurationInfo record as
 * the durations: TotalMins is the start as minutes into the day ("0" stands for "All Day") and
 * TimeDuration its label.
 */
public class TimeList extends Duration {
}
