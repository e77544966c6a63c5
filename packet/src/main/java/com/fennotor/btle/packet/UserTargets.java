/*
 * A timestamped packet, typed by its constructor as user targets, that holds six integer goals:
 * activity minutes, vigorous activity minutes, calories, MET minutes, sleep minutes and steps.
 * Each getter and setter reads or writes one field with no bounds check, and every target is 0
 * until set. Its toString(StringBuilder) is declared public and does not call the parent's
 * version, so the text holds only these six targets in a braces-and-commas form rather than the
 * labelled lines used by the other packets.
 */
package com.fennotor.btle.packet;

public class UserTargets extends Timestamped{

    /**
     * Every target is an int and defaults to 0, so an unset target reads as zero, not as missing.
     */
    private int activityMinutesTarget;

    private int vigorousActivityMinutesTarget;

    private int caloriesTarget;

    private int metMinutesTarget;

    private int sleepMinutesTarget;

    private int stepsTarget;

    public UserTargets() {
        setType(PacketType.GEC_USER_TARGETS);
    }

    public int getActivityMinutesTarget() {
        return activityMinutesTarget;
    }

    public void setActivityMinutesTarget(int activityMinutesTarget) {
        this.activityMinutesTarget = activityMinutesTarget;
    }

    public int getVigorousActivityMinutesTarget() {
        return vigorousActivityMinutesTarget;
    }

    public void setVigorousActivityMinutesTarget(int vigorousActivityMinutesTarget) {
        this.vigorousActivityMinutesTarget = vigorousActivityMinutesTarget;
    }

    public int getCaloriesTarget() {
        return caloriesTarget;
    }

    public void setCaloriesTarget(int caloriesTarget) {
        this.caloriesTarget = caloriesTarget;
    }

    public int getMetMinutesTarget() {
        return metMinutesTarget;
    }

    public void setMetMinutesTarget(int metMinutesTarget) {
        this.metMinutesTarget = metMinutesTarget;
    }

    public int getSleepMinutesTarget() {
        return sleepMinutesTarget;
    }

    public void setSleepMinutesTarget(int sleepMinutesTarget) {
        this.sleepMinutesTarget = sleepMinutesTarget;
    }

    public int getStepsTarget() {
        return stepsTarget;
    }

    public void setStepsTarget(int stepsTarget) {
        this.stepsTarget = stepsTarget;
    }

    @Override
    public void toString(StringBuilder builder){
        // The whole text is built as one string first and then appended in one call; for example,
        // with only stepsTarget set to 8000 it ends with "stepsTarget=8000}".
        String s = "UserTargets{" +
                "activityMinutesTarget=" + activityMinutesTarget +
                ", vigorousActivityMinutesTarget=" + vigorousActivityMinutesTarget +
                ", caloriesTarget=" + caloriesTarget +
                ", metMinutesTarget=" + metMinutesTarget +
                ", sleepMinutesTarget=" + sleepMinutesTarget +
                ", stepsTarget=" + stepsTarget +
                '}';
        builder.append(s);
    }

}
