/*
 * Checks MeasurementUtils conversions: centimetre and inch lengths come back as whole numbers,
 * feet and inches as a formatted string, and kilograms and pounds as doubles or a one-decimal
 * string.
 */
package com.fennotor.btle.toolkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeasurementUtilsTest {

    @Test
    public void lengthsRoundToWholeUnits() {
        // 180 cm is 70.87 in.
        assertEquals(71, MeasurementUtils.convertCentimetersToInches(180));
        // 71 in times 2.54 is 180.34 cm, which rounds back to 180.
        assertEquals(180, MeasurementUtils.convertInchesToCentimeters(71));
        assertEquals("5' 11\"", MeasurementUtils.convertCentimetersToFeetInches(180));
        // 183 cm is 72.05 in, so the feet roll over to 6 and the inches to 0.
        assertEquals("6' 0\"", MeasurementUtils.convertCentimetersToFeetInches(183));
    }

    @Test
    public void weights() {
        assertEquals(220.462, MeasurementUtils.convertKilogramsToPounds(100), 1e-9);
        assertEquals(100, MeasurementUtils.convertPoundsToKilograms(220.462), 1e-9);
        // 70 kg is about 154.32 lb, shown to one decimal.
        assertEquals("154.3 lbs", MeasurementUtils.getWeightInPoundsString(70));
    }
}
