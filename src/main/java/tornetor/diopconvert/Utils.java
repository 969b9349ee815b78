/*
 * Rounding and decimal-separator helpers shared by the converter activity.
 */
package tornetor.diopconvert;

public class Utils {

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        // Scales by 10^places, rounds half up to a long, then scales back: 45.678 with 2 places
        // gives 4567.8, then 4568, then 45.68.
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }

    public static double getRoundedTo2(double input) {
        return round(input, 2);
    }

    public static String getRoundedTo2(String input) {
        double rounded = getRoundedTo2(getDoubleFromString(input));
        return getStringFromDouble(rounded);
    }

    public static double getDoubleFromString(String input) {
        // Commas become dots so that comma-decimal input parses. Empty or non-numeric text throws
        // NumberFormatException.
        return Double.valueOf(input.replaceAll(",","."));
    }

    public static String getStringFromDouble(double input) {
        return String.valueOf(input).replaceAll(",",".");
    }
}
