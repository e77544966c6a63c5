package com.fennotor.btle.toolkit.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Indicates the advertisement mode of a running BTLE V2 peripheral.
 * 
 */
public enum ScanMode {

    /** Normal advertisement mode. */
    NORMAL(0x00), 
    /** Peripheral seeking pairing with some device. */
    PAIR(0x01), 
    /** Device in bootloader mode. */
    BOOTLOADER(0x02),
    /** Reserved (for logging). */
    RESERVED(0x03), 
    /** Unknown state. */
    UNKNOWN(0x04), 
    /** Factory mode. */
    FACTORY_1(0xFF), 
    /**
     * Factory codes count down from 0xFF to 0xF8, and isFactoryMode lists each one by name.
     */
    FACTORY_2(0xFE), 
    FACTORY_3(0xFD), 
    FACTORY_4(0xFC), 
    FACTORY_5(0xFB), 
    FACTORY_6(0xFA),
    FACTORY_7(0xF9), 
    FACTORY_8(0xF8);

    private int scanValue;

    private ScanMode(int scanValue) {
        this.scanValue = scanValue;
    }

    public String getLabel() {
        // FACTORY_1 becomes "Factory 1"; only the first letter stays upper case.
        return toProperCase(name().replaceAll("_", " "));
    }
    
    private static String toProperCase(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    public boolean isFactoryMode(){

        switch (this) {
        case FACTORY_1:
        case FACTORY_2:
        case FACTORY_3:
        case FACTORY_4:
        case FACTORY_5:
        case FACTORY_6:
        case FACTORY_7:
        case FACTORY_8:
            return true;

        default:
            return false;
        }
    }

    /**
     * Built on first lookup and keyed by each constant's scanValue.
     */
    private static volatile Map<Integer, ScanMode> scanModeMap = null;

    private static void initScanModesMapping() {
        final Map<Integer, ScanMode> mapping = new HashMap<Integer, ScanMode>();
        for (ScanMode scanMode : ScanMode.values()) {
            mapping.put(scanMode.scanValue, scanMode);
        }
        scanModeMap = mapping;
    }

    /**
     * Get a {@link ScanMode} from an integer code.
     * @param value the value to return scan mode for.
     * @return the corresponding {@link ScanMode} for the given integer.
     */
    public static ScanMode getScanMode(int value) {
        if (scanModeMap == null) {
            initScanModesMapping();
        }

        // check if the scan value is known
        if (!scanModeMap.containsKey(value & 0xFF)) {
            // Unmapped codes such as 0x05 give UNKNOWN, the same result as code 0x04.
            return UNKNOWN;
        }

        // Only the low byte counts, so a signed byte of -1 and 0xFF both map to FACTORY_1.
        return scanModeMap.get(value & 0xff);
    }

}
