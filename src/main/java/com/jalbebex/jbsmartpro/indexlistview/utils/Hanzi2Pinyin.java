/*
 * Builds a romanized copy of a string one char at a time, using pinyin4j with a lowercase,
 * toneless format set up once per instance.
 */
package com.jalbebex.jbsmartpro.indexlistview.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：汉字换成不带声调的拼音，其他字符保持不变
 */
public class Hanzi2Pinyin {

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public Hanzi2Pinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String getStringPinYin(String str) {
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a char it has no reading for, such as a Latin letter,
                // and that char is then copied unchanged; "中a" becomes "zhonga".
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // A char with several readings uses only the first one returned.
                builder.append(pinyin[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
