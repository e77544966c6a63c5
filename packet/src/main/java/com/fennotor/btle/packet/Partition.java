package com.fennotor.btle.packet;

public enum Partition {

    Log(0x1),
    Sensor(0x2),
    Aggregate(0x3),
    Algorithm(0x4),
    Heartbeat(0x5);

    private int value;
    private static volatile Partition[] types = null;

    Partition(int value) {
        this.value = value;
    }

    private static void initMapping() {
        if (types == null) {
            // Six slots cover codes 1 to 5, with index 0 left empty. A constant with a code of 6
            // or more would throw here.
            final Partition[] mapping = new Partition[6];
            for (Partition partition : Partition.values()) {
                mapping[partition.getValue()] = partition;
            }
            types = mapping;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Determines the partition type from the passed integer value.
     *
     * @param value The partition type value to match
     * @return The partition type
     */
    public static Partition getPartition(int value) {
        if (types == null) {
            initMapping();
        }

        // A value of 0 returns null. Values outside 0 to 5 throw ArrayIndexOutOfBoundsException.
        Partition partition = types[value];

        return partition;
    }

    public String toString() {
        return name() + " (0x" + Integer.toHexString(value) + ")";
    }
}
