/*
 * Maps integer activity codes to activity constants by their position in the declaration, so the
 * order of the constants below is the numbering itself. Inserting or reordering a constant shifts
 * every code after it.
 */
package com.fennotor.btle.packet;

import java.util.logging.Logger;

public enum ActivityType {
    ACT_UNKNOWN,
    ACT_WALK,
    ACT_RUNNING,
    ACT_STATIONARY_BIKE,
    ACT_REST,
    ACT_WEIGHT_LIFTING,
    ACT_OTHER,
    ACT_MOTORING,
    ACT_ROAD_BIKE,
    ACT_SLEEPING,
    ACT_ELLIPTICAL,
    ACT_STAIR_MILL,
    ACT_SOCIAL,
    ACT_ROWING,
    ACT_WALK_TREADMILL,
    ACT_RUN_TREADMILL,
    ACT_UNK_TREADMILL,
    ACT_STEPS,
    ACT_EXERCISE_ARM,
    ACT_COOL_DOWN,
    ACT_EATING_DRINKING,
    ACT_BATHROOM,
    ACT_TRAVELING,
    ACT_CLINICAL,
    ACT_WALK_INCLINE,
    ACT_LYING_DOWN,
    ACT_SLEEP_STAGE_0,
    ACT_SLEEP_STAGE_1,
    ACT_SLEEP_STAGE_2,
    ACT_SLEEP_STAGE_3,
    ACT_SLEEP_STAGE_4,
    ACT_SLEEP_STAGE_5,
    ACT_COUNT;

    private final static Logger LOG = Logger.getLogger(ActivityType.class.getName());

    /**
     * Looks the value up as an ordinal: 2 gives ACT_RUNNING, while -1 or 40 falls outside values()
     * and gives ACT_UNKNOWN after a warning. The value 32 returns ACT_COUNT, because it is a
     * constant too.
     */
    public static ActivityType getActivityType(int value) {
        try {
            return ActivityType.values()[value];
        } catch(IndexOutOfBoundsException ioobe) {
            LOG.warning("Unrecognized activity type value: " + value);
            return ACT_UNKNOWN;
        }
    }

    /**
     * ACT_COUNT is declared after the 32 activity constants, so this returns 32 whatever instance
     * it is called on.
     */
    public int getCount() {
        return ACT_COUNT.ordinal();
    }
}
