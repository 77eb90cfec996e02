package com.yq.hlj.util;

/**
 * Regex helpers.
 */
public class MatcherUtil {
    private static final String SPECIAL = "\\$()*+.[]?^{}|";

    /** Escapes the regex metacharacters of text, so the pattern matches text literally. */
    public static String formatRegexPattern(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (SPECIAL.indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
