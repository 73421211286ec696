/*
 * Orders any objects by their string form using a Collator for the Chinese locale; null compares
 * as the text "null".
 */
package com.drametia.support.pinyin;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按拼音顺序比较字符串
 */
public class PinyinComparator implements Comparator<Object> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(Object o1, Object o2) {
        return collator.compare(String.valueOf(o1), String.valueOf(o2));
    }
}
