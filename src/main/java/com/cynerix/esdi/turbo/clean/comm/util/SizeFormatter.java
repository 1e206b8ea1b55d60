/*
 * Turns byte counts into short display strings. It scales by 1024 to the GB, MB or KB tier and
 * formats the number with decoded DecimalFormat patterns. Where possible it uses an English-locale
 * formatter, so the decimal separator does not depend on the device locale. formatBytes joins
 * formatSizeValue's number with getSizeUnitSuffix's unit, and both use the same tier boundaries so
 * the two parts agree.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 文件大小格式化
 */
public class SizeFormatter {

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return 格式化的文件大小
     */
    public static String formatSize(int size) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        // The int is compared against float thresholds; values under 1024 bytes still fall into
        // the KB branch and become fractions, e.g. 512 gives 0.5.
        if (size >= 1024.0f * 1024.0f * 1024.0f) {
            float result = size / (1024.0f * 1024.0f * 1024.0f);
            // Within each tier one pattern is used for values of 100 or more and another below
            // 100, e.g. 5,242,880 bytes is 5.0 MB and takes the second pattern.
            if (result >= 100) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                // When the English-locale instance is a DecimalFormat it replaces the
                // default-locale formatter, with the same pattern applied.
                if (nf instanceof DecimalFormat) {
                    decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern(StringDecryptor.decrypt(""));
                }

                return decimalFormat.format(result);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                if (nf instanceof DecimalFormat) {
                    decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern(StringDecryptor.decrypt(""));
                }

                return decimalFormat.format(result);
            }
        } else if (size >= 1024 * 1024) {
            float result = size / (1024.0f * 1024.0f);
            if (result >= 100) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                if (nf instanceof DecimalFormat) {
                    decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern(StringDecryptor.decrypt(""));
                }

                return decimalFormat.format(result);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                if (nf instanceof DecimalFormat) {
                    decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern(StringDecryptor.decrypt(""));
                }

                return decimalFormat.format(result);
            }
        } else {
            float result = size / 1024.0f;
            if (result >= 100) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                if (nf instanceof DecimalFormat) {
                    decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern(StringDecryptor.decrypt(""));
                }

                return decimalFormat.format(result);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                if (nf instanceof DecimalFormat) {
                    decimalFormat = (DecimalFormat) nf;
                    decimalFormat.applyPattern(StringDecryptor.decrypt(""));
                }

                return decimalFormat.format(result);
            }
        }
    }

    /**
     * 格式化文件大小值
     * 
     * @param bytes 字节数
     * @return 格式化文件大小值
     */
    public static String formatSizeValue(long bytes) {
        String sizeValue = "";
        // Zero short-circuits to a decoded constant instead of being formatted.
        if (bytes == 0)
            return StringDecryptor.decrypt("");

        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(""));
        if (nf instanceof DecimalFormat) {
            df = (DecimalFormat) nf;
            df.applyPattern(StringDecryptor.decrypt(""));
        }

        double size = bytes;
        // Values below 1024 bytes are left unscaled, unlike formatSize, which always divides by at
        // least 1024.
        if (bytes >= 1024.0f * 1024.0f * 1024.0f) {
            size = bytes / (1024.0f * 1024.0f * 1024.0f);
        } else if (bytes >= 1024 * 1024) {
            size = bytes / (1024.0f * 1024.0f);
        } else if (bytes >= 1024) {
            size = bytes / 1024.0f;
        }

        sizeValue = df.format(size);

        // 第四个字符为小数点
        if (3 == sizeValue.indexOf('.')) {
            sizeValue = sizeValue.substring(0, 3);
        } else {
            sizeValue = sizeValue.substring(0, (sizeValue.length() >= 4 ? 4 : sizeValue.length()));
        }

        return sizeValue;
    }

    /**
     * 获取大小单位的索引
     * 
     * @param bytes 字节数
     * @return index 1为KB及以下大小，2为MB大小，3为GB大小
     */
    public static int getSizeUnitIndex(long bytes) {
        int index = 0;

        // Zero and negative values also return 1.
        if (bytes >= 1024.0f * 1024.0f * 1024.0f) {
            index = 3;
        } else if (bytes >= 1024 * 1024) {
            index = 2;
        } else {
            index = 1;
        }

        return index;
    }

    /**
     * 获取文件大小单位的后缀
     * 
     * @param bytes 字节大小
     * @return 单位后缀
     */
    public static String getSizeUnitSuffix(long bytes) {
        // Zero or negative byte counts return an empty suffix; positive counts below 1024 get
        // their own unit.
        if (bytes >= 1024.0f * 1024.0f * 1024.0f) {
            return StringDecryptor.decrypt("");
        } else if (bytes >= 1024 * 1024) {
            return StringDecryptor.decrypt("");
        } else if (bytes >= 1024) {
            return StringDecryptor.decrypt("");
        } else if (bytes > 0) {
            return StringDecryptor.decrypt("");
        } else {
            return "";
        }
    }

    /**
     * 格式化文件大小
     * 
     * @param bytes 字节数
     * @return 格式化文件大小
     */
    public static String formatBytes(long bytes) {
        // Zero returns its own decoded text rather than formatSizeValue's zero text with an empty
        // suffix.
        if (bytes == 0)
            return StringDecryptor.decrypt("");

        return formatSizeValue(bytes) + getSizeUnitSuffix(bytes);
    }
}
