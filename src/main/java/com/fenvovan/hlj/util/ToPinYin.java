/*
 * Converts text one char at a time through pinyin4j, using a lower-case format without tone marks.
 */
package com.fenvovan.hlj.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to lower-case pinyin without tones; other characters stay as they are.
 */
public class ToPinYin {

    public static String getPinYin(String src) throws BadHanyuPinyinOutputFormatCombination {
        // Null gives an empty string instead of an exception.
        if (src == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyin != null && pinyin.length > 0) {
                // When a char has several readings, only the first is used. Syllables are joined
                // with no separator, so two Chinese characters come out as their two syllables run
                // together. Chars with no pinyin, such as letters, digits and punctuation, are
                // copied unchanged.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
