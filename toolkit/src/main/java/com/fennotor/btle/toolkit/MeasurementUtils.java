/*
 * Converts lengths and weights between metric and imperial units; length results are rounded to
 * whole inches or centimeters.
 */
package com.fennotor.btle.toolkit;

public final class MeasurementUtils {

    private MeasurementUtils(){
		
	}

    public static int convertCentimetersToInches(int cm) {
        return Math.round(cm * 0.393701f);
    }

    public static int convertInchesToCentimeters(int inches) {
        // Divides by the same factor, so 71 inches gives 180 cm.
        return Math.round(inches / 0.393701f);
    }

    public static String convertCentimetersToFeetInches(int cm) {
        // Rounds to whole inches before splitting into feet, so 180 cm gives 71 inches, printed as
        // 5' 11".
        int totalInches = Math.round(cm * 0.393701f);
        int feet = totalInches / 12;
        int inches = totalInches % 12;

        return String.format("%d' %d\"", feet, inches);
    }

    public static double convertKilogramsToPounds(double kg) {
        return kg * 2.20462;
    }

    public static double convertPoundsToKilograms(double lbs) {
        return lbs / 2.20462;
    }

    public static String getWeightInPoundsString(double kg) {
        return String.format("%.1f lbs", convertKilogramsToPounds(kg));
    }
}
