/*
 * A timestamped packet, typed by its constructor as user info, that holds a user's profile and
 * device settings: gender, handedness, moderate and vigorous thresholds, birthday, height, mass,
 * several on/off flags and day and sleep wrap values. Every field is a plain property that the
 * setters overwrite without validation, so units and ranges are not enforced here.
 * toString(StringBuilder) appends the parent's text and then one labelled line per field, in an
 * order that differs from the field declarations.
 */
package com.fennotor.btle.packet;

public class UserInfo extends Timestamped {

	/**
	 * Gender and handedness stay null until set, and toString then prints "null" for them.
	 */
	private Gender gender;
	private Handedness handedness;
	/**
	 * Both thresholds are doubles that default to 0.0, so a fresh instance reports zero for each.
	 */
	private double moderateThreshold;
	private double vigorousThreshold;
	private int birthDay;
	private int heightInCm;
	private double massInKg;
	/**
	 * Booleans default to false, so a new instance reports unconfigured, non-smoker and every
	 * enable flag off until a setter changes them.
	 */
	private boolean configured;
	private boolean smoker;
	private boolean enableOffBodyEstimates;
	private boolean enableEcgSensor;
	private boolean enableAlwaysOn;
	/**
	 * Both wrap values default to 0 and are stored exactly as passed.
	 */
	private int dayWrap;
	private int sleepWrap;

	/**
	 * These accessors sit before the constructor, but member order has no effect on behaviour.
	 */
	public boolean isEnableAlwaysOn() {
		return enableAlwaysOn;
	}

	public void setEnableAlwaysOn(boolean enableAlwaysOn) {
		this.enableAlwaysOn = enableAlwaysOn;
	}

	public UserInfo() {
		setType(PacketType.GEC_USER_INFO);
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Handedness getHandedness() {
		return handedness;
	}

	public void setHandedness(Handedness handedness) {
		this.handedness = handedness;
	}

	public double getModerateThreshold() {
		return moderateThreshold;
	}

	public void setModerateThreshold(double moderateThreshold) {
		this.moderateThreshold = moderateThreshold;
	}

	public double getVigorousThreshold() {
		return vigorousThreshold;
	}

	public void setVigorousThreshold(double vigorousThreshold) {
		this.vigorousThreshold = vigorousThreshold;
	}

	public int getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(int birthDay) {
		this.birthDay = birthDay;
	}

	public int getHeightInCm() {
		return heightInCm;
	}

	public void setHeightInCm(int heightInCm) {
		this.heightInCm = heightInCm;
	}

	public double getMassInKg() {
		return massInKg;
	}

	public void setMassInKg(double mass) {
		this.massInKg = mass;
	}

	public boolean isConfigured() {
		return configured;
	}

	public void setConfigured(boolean configured) {
		this.configured = configured;
	}

	public boolean isSmoker() {
		return smoker;
	}

	public void setSmoker(boolean smoker) {
		this.smoker = smoker;
	}

	public boolean isEnableOffBodyEstimates() {
		return enableOffBodyEstimates;
	}

	public void setEnableOffBodyEstimates(boolean enableOffBodyEstimates) {
		this.enableOffBodyEstimates = enableOffBodyEstimates;
	}

	public boolean isEnableEcgSensor() {
		return enableEcgSensor;
	}

	public void setEnableEcgSensor(boolean enableEcgSensor) {
		this.enableEcgSensor = enableEcgSensor;
	}

	public int getDayWrap() { return dayWrap; }

	public void setDayWrap(int dayWrap) { this.dayWrap = dayWrap; }

	public int getSleepWrap() { return sleepWrap; }

	public void setSleepWrap(int sleepWrap) { this.sleepWrap = sleepWrap; }

	@Override
	protected void toString(StringBuilder builder) {
		// Parent output is written first, then birthday, mass, height and the rest follow.
		super.toString(builder);
		builder.append("\nBirthday: ");
		builder.append(birthDay);
		builder.append("\nMass: ");
		builder.append(massInKg);
		builder.append("\nHeight: ");
		builder.append(heightInCm);
		builder.append("\nGender: ");
		builder.append(gender);
		builder.append("\nHandedness: ");
		builder.append(handedness);
		builder.append("\nSmoker: ");
		builder.append(smoker);
		builder.append("\nConfigured: ");
		builder.append(configured);
		builder.append("\nenable off-body estimates: ");
		builder.append(enableOffBodyEstimates);
		builder.append("\nenable ECG sensor: ");
		builder.append(enableEcgSensor);
		// The always-on flag is printed with the other flags even though its accessors appear at
		// the top of the class.
		builder.append("\nenable Always On: ");
		builder.append(enableAlwaysOn);
		builder.append("\nModerate Threshold: ");
		builder.append(moderateThreshold);
		builder.append("\nVigorous Threshold: ");
		builder.append(vigorousThreshold);
		// The wrap values come last, after both thresholds.
		builder.append("\nDay Wrap: ");
		builder.append(dayWrap);
		builder.append("\nSleep Wrap: ");
		builder.append(sleepWrap);
	}

}
