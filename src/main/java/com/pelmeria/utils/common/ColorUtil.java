package com.pelmeria.utils.common;

/**
 * Colour helpers.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Parses an HTML colour whose alpha, if any, comes last, and returns it as an Android colour int (ARGB).
     * Accepted forms, with or without a leading {@code #}: {@code RRGGBBAA}, {@code RRGGBB} (opaque),
     * {@code RGBA} and {@code RGB} (each digit doubled). Example: {@code "#2470adff"} gives {@code 0xff2470ad}.
     * @throws NumberFormatException if the string is not such a colour
     */
    public static int parseHTMLColorRGBA(String color) {
        if (color == null) {
            throw new NumberFormatException("color is null");
        }
        String hex = color.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (hex.length() == 3 || hex.length() == 4) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hex.length(); i++) {
                sb.append(hex.charAt(i)).append(hex.charAt(i));
            }
            hex = sb.toString();
        }
        if (hex.length() == 6) {
            hex = hex + "ff";
        }
        if (hex.length() != 8) {
            throw new NumberFormatException("Not an HTML RGBA color: " + color);
        }
        for (int i = 0; i < hex.length(); i++) {
            if (Character.digit(hex.charAt(i), 16) < 0) {
                throw new NumberFormatException("Not an HTML RGBA color: " + color);
            }
        }
        long rgba = Long.parseLong(hex, 16);
        int rgb = (int) (rgba >>> 8) & 0xffffff;
        int alpha = (int) (rgba & 0xff);
        return (alpha << 24) | rgb;
    }

    /**
     * Formats an Android colour int (ARGB) as {@code #rrggbbaa}, the inverse of {@link #parseHTMLColorRGBA}.
     */
    public static String toHTMLColorRGBA(int argb) {
        int rgb = argb & 0xffffff;
        int alpha = (argb >>> 24) & 0xff;
        return String.format("#%06x%02x", rgb, alpha);
    }
}
