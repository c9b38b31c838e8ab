/*
 * Maps a character to its full pinyin by building a 9-bit index for characters from U+4E00 to
 * U+9FA5. The low 8 bits come from a byte table and the ninth from a packed bit array, and the
 * index picks an entry of PinyinMasks.PINYINS. Characters outside that range, or with index 0, are
 * returned unchanged. 〇 is handled separately as LING.
 */
package com.github.pelvivex;

public final class PinyinHelper {
    /**
     * 转化为拼音
     *
     * @param c 字符
     * @return 如果是汉字，返回对应全拼，否则返回原字符
     */
    public static String toPinyin(char c) {
        if(isChinese(c)) {
            // 〇 is U+3007, outside the indexed range, so it must be answered before getCharIndex
            // is called.
            if('〇' == c) {
                return "LING";
            }
            return PinyinMasks.PINYINS[getCharIndex(c)];
        }else {
            return String.valueOf(c);
        }
    }

    /**
     * 判断字符是否为中文
     *
     * @param c 字符
     * @return 是否为中文，〇比较特殊
     */
    public static boolean isChinese(char c) {
        // && binds tighter than ||, so 〇 is accepted without the range or index test.
        return c >= '\u4E00' && c <= '\u9FA5' && getCharIndex(c) > 0 || '〇' == c;
    }

    // the lookup data is split over three tables of 7000 characters each
    private static int getCharIndex(char c) {
        int t = (int) c - 0x4E00;
        if (t >= 0 && t < 7000) {
            return readCharBit(PinyinTable1.HIGH_BITS, PinyinTable1.LOW_BYTES, t);
        }
        if (7000 <= t && t < 14000) {
            return readCharBit(PinyinTable2.HIGH_BITS, PinyinTable2.LOW_BYTES, t - 7000);
        }
        // Offsets of 14000 and above go to the third table; the largest accepted offset is 0x9FA5
        // − 0x4E00 = 20901.
        return readCharBit(PinyinTable3.HIGH_BITS, PinyinTable3.LOW_BYTES, t - 14000);
    }

    private static short readCharBit(byte[] highBits, byte[] lowBytes, int i) {
        // Eight characters share one byte of high bits; for i = 10, byte 1 is read and bit mask 2
        // is selected.
        int j = (int)(i / 8);
        int k = i % 8;
        short code = (short)(lowBytes[i] & 0x00FF);
        int bitFlag = highBits[j] & PinyinMasks.MASKS[k];
        if(bitFlag != 0) {
            // Setting bit 8 lets codes run from 0 to 511.
            code |= 0x100;
        }
        return code;
    }
}
