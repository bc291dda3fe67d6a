/*
 * Turns text into pinyin with pinyin4j, one character at a time, joining syllables with no
 * separator.
 */
package com.zenbefen.android.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtils {

    /**
     * 汉字转小写无声调拼音，其他字符原样保留
     */
    public static String ccs2Pinyin(String str) {
        // Null input gives an empty string instead of an exception.
        if (str == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // pinyin4j returns null for a non-Chinese character, which is then copied
                // unchanged. For a character with several readings, only the first reading
                // returned is used.
                sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
            } catch (Exception e) {
                // A conversion error on one character copies that character and moves on to the
                // next.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
