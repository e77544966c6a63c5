/*
 * Plain holder for one minute of algorithm output: energy, steps, speed, distance, heart rate
 * values, a status and an activity type. It is not a packet. AlgorithmMinute carries one of these
 * and AlgorithmType2 carries a list of them.
 */
package com.fennotor.btle.packet;

public class AlgorithmMinuteData {

	private double kCalories;
	private int steps;
	private double speed;
	private MinuteStatus minuteStatus;
	/**
	 * Stays null until set, and toString then prints "null" for it; the same holds for
	 * minuteStatus.
	 */
	private ActivityType activityType;
	/**
	 * A long, unlike the int step count, so it can exceed the int range.
	 */
	private long distance;
	private int heartRate;
	private int heartRateVariablity;

	public double getkCalories() {
		return kCalories;
	}

	public void setkCalories(double kCalories) {
		this.kCalories = kCalories;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setMinuteStatus(MinuteStatus minuteStatus) {
		this.minuteStatus = minuteStatus;
	}

	public MinuteStatus getMinuteStatus() {
		return minuteStatus;
	}

	public void setActivityType(ActivityType activityType) {
		this.activityType = activityType;
	}

	public ActivityType getActivityType() {
		return activityType;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	public long getDistance() {
		return distance;
	}

	/**
	 * Lists six fields; heartRate and heartRateVariablity do not appear in this text.
	 */
	@Override
	public String toString() {
		return "AlgorithmMinuteData{" +
				"kCalories=" + kCalories +
				", steps=" + steps +
				", speed=" + speed +
				", minuteStatus=" + minuteStatus +
				", activityType=" + activityType +
				", distance=" + distance +
				'}';
	}

	public int getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public int getHeartRateVariablity() {
		return heartRateVariablity;
	}

	public void setHeartRateVariablity(int heartRateVariablity) {
		this.heartRateVariablity = heartRateVariablity;
	}

}
