package com.yq.hlj.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Text forms of money and months for the team screens.
 */
public class StringUtils {

    /** A money amount with two decimals; "-" when there is none. Text that is no number stays as it is. */
    public static String moneyChange(String money) {
        if (TextUtils.isEmpty(money) || "-".equals(money)) {
            return "-";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** A month as two digits: 3 gives "03", 11 gives "11". */
    public static String monthFormat(int month) {
        return month < 10 ? "0" + month : String.valueOf(month);
    }
}
