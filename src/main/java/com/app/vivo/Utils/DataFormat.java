package com.app.vivo.Utils;

public class DataFormat {
    /**
     * Splits the PIN into groups of four, e.g. "123456789012" with "-" gives "1234-5678-9012". A
     * null PIN gives an empty string.
     */
    public static String formatTopUpPin(String pin, String separator) {
        if (pin == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pin.length(); i += 4) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(pin, i, Math.min(i + 4, pin.length()));
        }
        return builder.toString();
    }
}
