/*
 * Provides stateless static string helpers. They format and parse dates with a new
 * SimpleDateFormat on each call, and do decimal arithmetic with BigDecimal, treating an empty
 * input as "0.0". They also treat the literal strings "null" and "NULL" as empty, map code strings
 * to Chinese labels, trim all-zero fractions, join lists with commas, and return a fixed list of
 * ethnic group names.
 */
package com.melnono.workers.app.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StrUtils {
    /**
     * A new formatter is built on each call, so no formatter instance is shared between threads;
     * an invalid pattern throws IllegalArgumentException from the SimpleDateFormat constructor.
     */
    public static String getSystemTime(String timeFormat) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sDateFormat = new SimpleDateFormat(timeFormat);
        return sDateFormat.format(System.currentTimeMillis());
    }

    public static String getSystemTime(String timeFormat, Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sDateFormat = new SimpleDateFormat(timeFormat);
        return sDateFormat.format(date);
    }

    /**
     * Returns epoch milliseconds for the parsed text. A ParseException is printed and turned into
     * 0L, so a result of 0 can mean either a parse failure or the epoch itself.
     */
    public static long getDateTime(String stringTime, String timeFormat) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        Date date = null;
        try {
            date = format.parse(stringTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /**
     * BigDecimal keeps the larger scale, so "1" plus "2.25" gives "3.25", and "1.5" plus "" gives
     * "1.5" (the empty value becomes "0.0"). Non-numeric input throws NumberFormatException.
     */
    public static String add(String number1, String number2) {
        if (TextUtils.isEmpty(number1)) {
            number1 = "0.0";
        }
        if (TextUtils.isEmpty(number2)) {
            number2 = "0.0";
        }
        BigDecimal bigDecimal1 = new BigDecimal(number1);
        BigDecimal bigDecimal2 = new BigDecimal(number2);
        return bigDecimal1.add(bigDecimal2).toString();
    }

    /**
     * With an empty first value, "" minus "2" becomes 0.0 - 2 = "-2.0", because the scale of 0.0
     * is kept.
     */
    public static String subtract(String number1, String number2) {
        if (TextUtils.isEmpty(number1)) {
            number1 = "0.0";
        }
        if (TextUtils.isEmpty(number2)) {
            number2 = "0.0";
        }
        BigDecimal bigDecimal1 = new BigDecimal(number1);
        BigDecimal bigDecimal2 = new BigDecimal(number2);
        return bigDecimal1.subtract(bigDecimal2).toString();
    }

    /**
     * 金额减去100
     */
    public static String getMoneyElement(String finalMoney) {
        // An empty amount becomes "0.0", giving "-100.0"; "250.5" gives "150.5".
        if (TextUtils.isEmpty(finalMoney)) {
            finalMoney = "0.0";
        }
        BigDecimal bigDecimal1 = new BigDecimal(finalMoney);
        BigDecimal bigDecimal2 = new BigDecimal("100");
        return bigDecimal1.subtract(bigDecimal2).toString();
    }

    public static boolean isEmpty(String string) {

        // Only the exact spellings "null" and "NULL" count as empty, so "Null" does not.
        return TextUtils.isEmpty(string) || TextUtils.equals("null", string) || TextUtils.equals("NULL", string);
    }

    public static String getEmptyValue(String value, String emptyString) {

        if (isEmpty(value)) return emptyString;
        else
            return value;
    }

    /**
     * This lookup and the two below it map the codes they list to Chinese labels; any other
     * non-empty code falls through the switch and yields "".
     */
    public static String getCareTypeText(String lev) {

        if (TextUtils.isEmpty(lev)) return "";
        String carCare = "";
        switch (lev) {
            case "1":
                carCare = "医院陪护";
                break;
            case "2":
                carCare = "居家陪护";
                break;
            case "3":
                carCare = "产科陪护";
                break;
        }
        return carCare;
    }

    public static String getPatientStatusText(String lev) {

        if (TextUtils.isEmpty(lev)) return "";
        String text = "";
        switch (lev) {
            case "1":
                text = "自理";
                break;
            case "2":
                text = "半自理";
                break;
            case "3":
                text = "无法自理";
                break;
        }

        return text;
    }

    public static String getTimeIntervalText(String lev) {

        if (TextUtils.isEmpty(lev)) return "";
        String text = "";
        switch (lev) {
            case "0":
                text = "全天";
                break;
            case "1":
                text = "9点到21点";
                break;
            case "2":
                text = "21点到9点";
                break;
        }

        return text;
    }

    /**
     * Drops the fraction only when it is one to six zeros: "12.00" gives "12", "12.50" is returned
     * unchanged, and an empty input gives "0".
     */
    public static String getPoint(String point) {
        if (TextUtils.isEmpty(point)) {
            return "0";
        }
        if (point.contains(".") && (point.endsWith(".0") || point.endsWith(".00") || point.endsWith(".000") || point.endsWith(".0000") || point.endsWith(".00000") || point.endsWith(".000000"))) {
            return point.substring(0, point.indexOf("."));
        }
        return point;
    }

    public static String getPointOne(String point) {
        if (TextUtils.isEmpty(point)) {
            return "0";
        }
        if (point.contains(".") && (point.endsWith(".0") || point.endsWith(".00") || point.endsWith(".000") || point.endsWith(".0000") || point.endsWith(".00000") || point.endsWith(".000000"))) {
            // Keeps the point and one zero, so "12.000" gives "12.0"; a non-zero fraction such as
            // "12.5" is returned as is.
            return point.substring(0, point.indexOf(".") + 2);
        }
        return point;
    }

    /**
     * Joins the toString() values with commas and no spaces, so [a, b, c] gives "a,b,c"; a null or
     * empty list gives "".
     */
    public static String listToString(List list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    stringBuilder.append(list.get(i) + ",");
                } else {
                    stringBuilder.append(list.get(i));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Holds 56 ethnic group names in a fixed display order.
     */
    private static final String[] minZu = new String[]{"汉族", "维吾尔族", "壮族", "满族", "回族", "苗族", "土家族", "彝族", "蒙古族", "藏族", "布依族", "侗族", "瑶族", "朝鲜族", "白族", "哈尼族", "哈萨克族", "黎族", "傣族", "畲族", "傈僳族", "仡佬族", "东乡族", "高山族", "拉祜族", "水族", "佤族", "纳西族", "羌族", "土族", "仫佬族", "锡伯族", "柯尔克孜族", "达斡尔族", "景颇族", "毛南族", "撒拉族", "布朗族", "塔吉克族", "阿昌族", "普米族", "鄂温克族", "怒族", "京族", "基诺族", "德昂族", "保安族", "俄罗斯族", "裕固族", "乌孜别克族", "门巴族", "鄂伦春族", "独龙族", "塔塔尔族", "赫哲族", "珞巴族"};

    public static List<String> getMinZuList() {

        // Copies the array into a new ArrayList, so callers can add or remove items; the list from
        // Arrays.asList alone is fixed-size and backed by the shared array.
        return new ArrayList<String>(Arrays.asList(minZu));
    }
}
