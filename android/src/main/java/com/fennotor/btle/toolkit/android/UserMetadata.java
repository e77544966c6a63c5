package com.fennotor.btle.toolkit.android;

/**
 * Every primitive field is always written, so unset values appear as 0, 0.0 or false.
 */
public class UserMetadata {

    public int age;
    public int birth_date;
    public boolean configured;
    public int sleep_wrap;
    public int day_wrap;

    public boolean right_handed;
    public boolean smoker;
    /**
     * TODO make super clear that weight is kg and height is cm
     */
    public double mass;
    public int steps_target;
    public boolean female;
    public int minutes_activity_target;
    public int minutes_vigorous_activity_target;
    public double moderate_activity_threshold;
    public boolean ecg_enabled;
    public int calories_target;
    /**
     * The only field here that is left out when null.
     */
    public String id;
    public double vigorous_activity_threshold;
    public int sleep_minutes_target;
    public int met_minutes_target;
    /**
     * TODO make super clear that weight is kg and height is cm
     */
    public int height;
    public boolean bin_tweaks_enabled;

}
