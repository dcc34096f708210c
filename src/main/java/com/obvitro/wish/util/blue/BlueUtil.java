/*
 * Converts data between a watch SDK's models, the app's bean objects, JSON text for upload and
 * text for the screen, and writes bitmaps as raw 16-bit image files. Alarm repeat days move
 * between four forms: an int bit mask, a readable label, a comma list of day numbers and a boolean
 * array. The chart methods return ValueFormatter objects that keep only the arguments they were
 * built with. Some serializers read the current location from the LocationMange singleton each
 * time they run. No method here keeps state between calls, so they can be called in any order.
 */
package com.obvitro.wish.util.blue;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.provider.ContactsContract;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.milink.air.ProductNeed.entity.Clock;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.milink.air.ProductNeed.entity.StepInfos;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToolUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGBloodGlucose;
import com.obvitro.wish.bean.UMGBloodOxygen;
import com.obvitro.wish.bean.UMGBloodPressure;
import com.obvitro.wish.bean.UMGCholesterol;
import com.obvitro.wish.bean.UMGHeartRate;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.bean.UMGTemp;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.bean.UMStepHourInfo;
import com.obvitro.wish.bean.UMStepInfo;
import com.obvitro.wish.retrofit.netBean.NTuser;
import com.obvitro.wish.util.GpsUtilNew;
import com.obvitro.wish.util.LocationMange;
import com.obvitro.wish.util.ResourceHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields.
 */
public class BlueUtil {
    /**
     * Builds an 8-bit repeat mask with the leading bit set, followed by the seven day flags.
     */
    public static int getOnceRepeat(boolean flag[]) {
        // Index 0 is the fixed leading bit (value 128), and flag[i] sets index i+1. With flag[0]
        // and flag[6] true the mask becomes "11000001", which parses to 193.
        StringBuffer mask = new StringBuffer("10000000");
        if (flag[0]) {
            mask.replace(1, 2, "1");
        }
        if (flag[1]) {
            mask.replace(2, 3, "1");
        }
        if (flag[2]) {
            mask.replace(3, 4, "1");
        }
        if (flag[3]) {
            mask.replace(4, 5, "1");
        }
        if (flag[4]) {
            mask.replace(5, 6, "1");
        }
        if (flag[5]) {
            mask.replace(6, 7, "1");
        }
        if (flag[6]) {
            mask.replace(7, 8, "1");
        }

        return Integer.parseInt(mask.toString(), 2);
    }

    /**
     * @param flag [sun,mon,tue,wed,thu,fri,sat]
     */
    public static int getRepeat(boolean flag[]) {

        // Seven bits with no marker bit: flag[0] is worth 64 and flag[6] is worth 1, so all seven
        // true gives 127. The array must hold at least seven entries, or the index read throws.
        StringBuffer mask = new StringBuffer("0000000");
        if (flag[0]) {
            mask.replace(0, 1, "1");
        }
        if (flag[1]) {
            mask.replace(1, 2, "1");
        }
        if (flag[2]) {
            mask.replace(2, 3, "1");
        }
        if (flag[3]) {
            mask.replace(3, 4, "1");
        }
        if (flag[4]) {
            mask.replace(4, 5, "1");
        }
        if (flag[5]) {
            mask.replace(5, 6, "1");
        }
        if (flag[6]) {
            mask.replace(6, 7, "1");
        }
        return Integer.parseInt(mask.toString(), 2);
    }

    public static String getRepeatLabel(int repeat) {
        // 0, or the 128 marker alone, means no repeat day and gives an empty label.
        if (repeat % 128 == 0) {
            return "";
        }
        // Pads to seven digits, and if the string is longer, drops its first digit, which is the
        // 128 marker that getOnceRepeat sets. For example, 193 becomes "11000001" and then
        // "1000001", which labels Sunday and Saturday.
        String bits = Integer.toBinaryString(repeat);
        while (bits.length() < 7) {
            bits = "0" + bits;
        }
        if (bits.length() > 7) {
            bits = bits.substring(1, bits.length());
        }
        if (bits.equals("1111111")) {//EveryDay
            return ResourceHelper.getString(R.string.text_everyday);
        }
        if (bits.equals("0111110")) {//周一到周五
            return ResourceHelper.getString(R.string.text_monday) + " " +
                    ResourceHelper.getString(R.string.text_tuesday) + " " +
                    ResourceHelper.getString(R.string.text_wednesday) + " " +
                    ResourceHelper.getString(R.string.text_thursday) + " " +
                    ResourceHelper.getString(R.string.text_friday);
        }
        // Day names are appended from Sunday to Saturday, each followed by a space. The final
        // substring removes the last space, and this is safe because the check at the top ensures
        // at least one day bit is set.
        StringBuffer sb = new StringBuffer();
        if (bits.substring(0, 1).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_sunday) + " ");
        if (bits.substring(1, 2).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_monday) + " ");
        if (bits.substring(2, 3).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_tuesday) + " ");
        if (bits.substring(3, 4).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_wednesday) + " ");
        if (bits.substring(4, 5).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_thursday) + " ");
        if (bits.substring(5, 6).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_friday) + " ");
        if (bits.substring(6, 7).equals("1"))
            sb.append(ResourceHelper.getString(R.string.text_saturday) + " ");

        return sb.toString().substring(0, sb.length() - 1);
    }

    public static String upToAlarm(int repeat) {
        // 1-6 为周一到周六，7 为周日
        if (repeat % 128 == 0) {
            return "";
        }
        // Uses the same padding and marker removal as getRepeatLabel, so the seven digits run
        // Sunday to Saturday.
        String bits = Integer.toBinaryString(repeat);
        while (bits.length() < 7) {
            bits = "0" + bits;
        }
        if (bits.length() > 7) {
            bits = bits.substring(1, bits.length());
        }
        // Day numbers are written Monday first and Sunday last, so 193 ("1000001") gives "6,7".
        // The trailing comma is cut at the end.
        StringBuffer sb = new StringBuffer();
        if (bits.substring(1, 2).equals("1")) {
            sb.append("1,");
        }
        if (bits.substring(2, 3).equals("1")) {
            sb.append("2,");
        }
        if (bits.substring(3, 4).equals("1")) {
            sb.append("3,");
        }
        if (bits.substring(4, 5).equals("1")) {
            sb.append("4,");
        }
        if (bits.substring(5, 6).equals("1")) {
            sb.append("5,");
        }
        if (bits.substring(6, 7).equals("1")) {
            sb.append("6,");
        }
        if (bits.substring(0, 1).equals("1")) {
            sb.append("7,");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * Rebuilds an eight-bit mask from a list of day numbers. Index 0 (the 128 marker) is never
     * set, so "6,7" becomes "01000001", which is 65, and upToAlarm(65) gives "6,7" again. Repeated
     * or unknown entries change nothing, and an empty string produces 0.
     */
    public static int downToRepeat(String cycle) {
        String[] lists = cycle.split(",");
        StringBuffer mask = new StringBuffer("00000000");

        for (int i = 0; i < lists.length; i++) {
            if (lists[i].equals("1")) {
                mask.replace(2, 3, "1");
            }
            if (lists[i].equals("2")) {
                mask.replace(3, 4, "1");
            }
            if (lists[i].equals("3")) {
                mask.replace(4, 5, "1");
            }
            if (lists[i].equals("4")) {
                mask.replace(5, 6, "1");
            }
            if (lists[i].equals("5")) {
                mask.replace(6, 7, "1");
            }
            if (lists[i].equals("6")) {
                mask.replace(7, 8, "1");
            }
            if (lists[i].equals("7")) {
                mask.replace(1, 2, "1");
            }
        }
        return Integer.parseInt(mask.toString(), 2);
    }

    /**
     * Reverses getRepeat: index 0 of the array is the highest of the seven bits. After the marker
     * is stripped, 193 gives true only at positions 0 and 6.
     */
    public static boolean[] getList(int repeat) {
        boolean flag[] = {false, false, false, false, false, false, false};
        String bits = Integer.toBinaryString(repeat);

        while (bits.length() < 7) {
            bits = "0" + bits;
        }

        if (bits.length() > 7) {
            bits = bits.substring(1, bits.length());
        }
        if (bits.substring(0, 1).equals("1"))
            flag[0] = true;
        if (bits.substring(1, 2).equals("1"))
            flag[1] = true;
        if (bits.substring(2, 3).equals("1"))
            flag[2] = true;
        if (bits.substring(3, 4).equals("1"))
            flag[3] = true;
        if (bits.substring(4, 5).equals("1"))
            flag[4] = true;
        if (bits.substring(5, 6).equals("1"))
            flag[5] = true;
        if (bits.substring(6, 7).equals("1"))
            flag[6] = true;

        return flag;
    }

    public static String byteArrHexToString(byte[] b) {

        //把字节数组转换为大写16进制字符串

        String ret = "";
        for (int i = 0; i < b.length; i++) {

            // The mask with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff". Single digits get a leading zero, so {0x0A, (byte)0xFF} becomes "0AFF".
            String hex = Integer.toHexString(b[i] & 0xFF);

            if (hex.length() % 2 == 1) {
                hex = '0' + hex;
            }

            ret += hex;

        }

        return ret.toUpperCase();
    }

    /**
     * @param number will be parsed to get its contact name
     * @return name or "" if query fails
     */
    public static String getContactNameFromPhoneBook(Context context, String number) {
        // The phone number is URL-encoded into the PhoneLookup filter URI, so the contacts
        // provider matches it the same way it matches numbers in the address book.
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER};
        String name = "";
        try {
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            // A failed query, including a null cursor, lands in the catch block and returns "", so
            // callers never receive null. Only the first matching row is read.
            Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                name = cursor.getString(nameIndex);
                cursor.close();
                return name;
            } else {
                return "";
            }
        } catch (Exception e) {
            // Any exception is logged with the same message whatever its cause.
            LogUtil.e("尚未获取读取通讯录权限");
            return "";
        }

    }

    /**
     * 获取闹钟List
     *
     * @param clockList
     */
    public static List<Clock> getClockList(List<UMGTimeAlarm> clockList) {
        // Copies enable, time, repeat and serial for each alarm and keeps the list order. An empty
        // input gives an empty list.
        List<Clock> clocks = new ArrayList<>();

        for (int i = 0; i < clockList.size(); i++) {
            Clock clock = new Clock();
            clock.setEnable(clockList.get(i).getIsEnable());
            clock.setTime(clockList.get(i).getTime());
            clock.setRepeat(clockList.get(i).getRepeat());
            clock.setSerial(clockList.get(i).getSerial());
            clocks.add(clock);
        }

        return clocks;
    }

    /**
     * 把步数计步添加日期
     */
    public static UMStepInfo getUMStepInfo(StepInfos stepInfos) {
        // daytime is the millisecond value that ToolUtil derives from the SDK's date string, so
        // the date text and its timestamp stay paired in the bean.
        UMStepInfo umStepInfo = new UMStepInfo();
        umStepInfo.setCalories(stepInfos.getCalories());
        umStepInfo.setDates(stepInfos.getDates());
        umStepInfo.setDaytime(ToolUtil.getTimeMillis(stepInfos.getDates()));
        umStepInfo.setDistance(stepInfos.getDistance());
        umStepInfo.setSportDuration(stepInfos.sportDuration);
        umStepInfo.setStep(stepInfos.getStep());
        return umStepInfo;
    }

    /**
     * 把睡眠对象转换为服务器睡眠对象
     */
    public static UMGSleep getUMGSleep(SleepModel sleepModel) {
        // The SDK's sober time and sober count become the awake fields. The three per-segment
        // arrays are flattened into comma strings by getSleepString.
        UMGSleep umgSleep = new UMGSleep();
        umgSleep.setDate(sleepModel.date);
        umgSleep.setDeepTime(sleepModel.getDeepTime());
        umgSleep.setLightTime(sleepModel.getLightTime());
        umgSleep.setTotalTime(sleepModel.getTotalTime());

        umgSleep.setAwakeTime(sleepModel.getSoberTime());

        umgSleep.setAwakeCount(sleepModel.getSoberNum());


        umgSleep.setDuraionTimeArray(getSleepString(sleepModel.getDuraionTimeArray()));
        umgSleep.setSleepStatusArray(getSleepString(sleepModel.getSleepStatusArray()));
        umgSleep.setTimePointArray(getSleepString(sleepModel.getTimePointArray()));

        return umgSleep;
    }

    public static String getSleepString(int[] array) {
        // Joins the values with commas and trims the final one, so {3,5} gives "3,5". An empty
        // array gives "".
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < array.length; i++) {
            stringBuffer.append(array[i] + ",");
        }

        if (stringBuffer.length() > 1) {
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }

    public static String getSleepString(List<Integer> array) {
        // Same joining as the array version. Each value goes through String.valueOf, so a null
        // element is written as "null".
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < array.size(); i++) {
            stringBuffer.append(String.valueOf(array.get(i)) + ",");
        }

        if (stringBuffer.length() > 1) {
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }

    /**
     * 把小时计运动底层对象转换为服务器小时计步对象
     */
    public static List<UMStepHourInfo> getUMStepHourInfoList(StepInfos stepInfos) {
        // hmarray[0] is taken here as the current hour of the day.
        int[] hmarray = ToolUtil.getHM(new Date());
        List<UMStepHourInfo> list = new ArrayList<>();
        Map<Integer,Integer> map = stepInfos.getStepOneHourInfo();
        // With no hourly map, a non-zero daily total is reported as one entry for the current
        // hour, even if the record is for another day. A zero total gives an empty list.
        if (map == null) {
            if (stepInfos.getStep() == 0)
                return list;
            UMStepHourInfo umStepAllInfo = new UMStepHourInfo();
            umStepAllInfo.setHourtime(ToolUtil.getTimeMillis(stepInfos.getDates()));
            umStepAllInfo.setHour(hmarray[0]);
            umStepAllInfo.setHourStep(stepInfos.getStep());
            list.add(umStepAllInfo);
            return list;
        }

        int allsteps = 0;

        // Map keys are minutes at the start of each hour, so key 840 becomes hour 14. Keys of 0 or
        // below are skipped. Hourly steps are added to allsteps only when the record's date is
        // today.
        for (Map.Entry<Integer,Integer> entry : map.entrySet()) {
            if (entry.getKey() > 0) {
                if (stepInfos.getDates().equals(ToolUtil.savepublishday(System.currentTimeMillis()))) {
                    allsteps = allsteps + entry.getValue();
                }
                UMStepHourInfo umStepHourInfo = new UMStepHourInfo();
                umStepHourInfo.setHourtime(ToolUtil.getTimeMillis(stepInfos.getDates()));
                umStepHourInfo.setHour(entry.getKey() / 60);
                umStepHourInfo.setHourStep(entry.getValue());
                list.add(umStepHourInfo);
            }
        }
          /*今天并且小时步数之和小于总步数，差值计入当前小时*/
        if (stepInfos.getDates().equals(ToolUtil.savepublishday(System.currentTimeMillis()))) {
            if (allsteps < stepInfos.getStep()) {
                Integer currentHourSteps = map.get(hmarray[0] * 60);
                if (currentHourSteps != null && currentHourSteps > 0) {
                    UMStepHourInfo umStepAllInfo = new UMStepHourInfo();
                    umStepAllInfo.setHourtime(ToolUtil.getTimeMillis(stepInfos.getDates()));
                    umStepAllInfo.setHour(hmarray[0]);
                    umStepAllInfo.setHourStep((currentHourSteps + stepInfos.getStep()) - allsteps);
                    list.remove(list.size() - 1);
                    list.add(umStepAllInfo);
                } else {
                    UMStepHourInfo umStepAllInfo = new UMStepHourInfo();
                    umStepAllInfo.setHourtime(ToolUtil.getTimeMillis(stepInfos.getDates()));
                    umStepAllInfo.setHour(hmarray[0]);
                    umStepAllInfo.setHourStep(stepInfos.getStep() - allsteps);
                    list.add(umStepAllInfo);
                }
            }
        }
        return list;
    }


    public static ValueFormatter getValueFormatter(int pointsPerHour) {
        // The returned formatter closes over pointsPerHour. A value of 0 for it would make the
        // divisions below produce non-integer results.
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String name = "";
                // Only hours 0, 6, 12, 18 and 24 get a label; with pointsPerHour 4, the value 24 is
                // labelled as hour 6. The comparison is exact, so the points in between stay blank.
                if (value == 0 || value == (pointsPerHour * 6) || value == (pointsPerHour * 12) || value == (pointsPerHour * 18) || value == (pointsPerHour * 24)) {
                    name = ToolUtil.numToString((int) (value / pointsPerHour)) + ":00";
                }
                return name;
            }
        };
    }

    public static ValueFormatter getMonthValueFormatter() {
        // X values are zero-based day indexes. Adding one gives the day number, and only day 1 and
        // multiples of 5 get a label, so value 4 shows "5" and value 0 shows "1".
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String name = "";
                float temp = value + 1;

                if (temp % 5 == 0 || temp == 1) {
                    name = ToolUtil.numToString((int) temp);
                }
                return name;
            }
        };
    }

    public static ValueFormatter getYValueFormatter(int type, int unit) {
        // type 1 truncates to an integer, and type 2 formats with ToolUtil.getDecimal and adds a
        // temperature label: unit 0 picks one resource and any other value picks the other. Every
        // other type prints the raw float.
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String name = "";
                if (type == 1) {
                    name = (int) value + "";
                } else if (type == 2) {
                    name = ToolUtil.getDecimal(value) + "" + ResourceHelper.getString((unit == 0 ? R.string.animalheat_label : R.string.animalheatf_label));
                } else {
                    name = value + "";
                }
                return name;
            }
        };
    }

    public static ValueFormatter getYValueHealthFormatter() {
        // Only the exact levels 100, 200, 300 and 400 map to trend labels. Any other axis value
        // shows nothing.
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String name = "";

                if (value == 100) {
                    name = ResourceHelper.getString(R.string.chart_bad_tendency);
                } else if (value == 200) {
                    name = ResourceHelper.getString(R.string.chart_declining);
                } else if (value == 300) {
                    name = ResourceHelper.getString(R.string.chart_increasing);
                } else if (value == 400) {
                    name = ResourceHelper.getString(R.string.chart_good_tendency);
                }
                return name;
            }
        };
    }

    public static Float getTemp(Float temp) {
        // Celsius to Fahrenheit, rounded to two decimals: 36.5 gives 97.7. DecimalFormat uses the
        // default locale's decimal separator, so a comma is turned back into a dot, because
        // Float.parseFloat accepts only a dot.
        double number = temp.doubleValue() * 1.8 + 32.0;
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(number);
        result = result.replace(",", ".");
        return Float.parseFloat(result);
    }

    public static Float getDistance(Float distance) {
        // Kilometres to miles with two decimals: 10 gives 6.2137, which formats as "6.21". The
        // comma replacement has the same locale reason as in getTemp.
        double number = distance.doubleValue() * 0.62137;
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(number);
        result = result.replace(",", ".");
        return Float.parseFloat(result);
    }

    public static Float getLengthFt(Double length) {
        // Centimetres to feet with one decimal: 170 gives about 5.577, which formats as "5.6".
        double number = length.doubleValue() * 0.032808398950134;
        DecimalFormat df = new DecimalFormat("0.0");
        String result = df.format(number);
        result = result.replace(",", ".");
        return Float.parseFloat(result);
    }

    public static int getLengthFtToCm(Double length) {
        // Feet back to centimetres, truncated toward zero: 5.6 gives 170.688, which returns 170. A
        // null argument throws on unboxing.
        return (int) (length * 30.47999999999743);
    }

    public static Float getWeight(Float weight) {
        // Kilograms to pounds with one decimal: 60 gives about 132.277, which formats as "132.3".
        double number = weight.doubleValue() * 2.20462262185;
        DecimalFormat df = new DecimalFormat("0.0");
        String result = df.format(number);
        result = result.replace(",", ".");
        return Float.parseFloat(result);
    }

    public static Float getWeightLbToKg(Float weight) {
        // Pounds to kilograms with no rounding, so the result keeps full float precision.
        return weight * 0.45359236F;
    }

    public static String getRemindTime(String time) {
        if (time.equals("")) {
            return "";
        }
        // The text must contain a colon, or reading data[1] throws. "08:30" becomes "08hrs30min",
        // and the zero padding is kept.
        String[] data = time.split(":");
        return data[0] + "hrs" + data[1] + "min";
    }

    public static String getRemindTime(int time) {
        if (time < 0) {
            return "";
        }

        // The value is in minutes: 90 gives "1hrs30min", and 0 gives "0hrs0min". Negative values
        // return "".
        return (time / 60) + "hrs" + time % 60 + "min";
    }

    public static String getChildList(int num) {
        if (num == 0) {
            return "";
        }

        if (num == 1) {
            return "true";
        }

        // Builds num copies of "true" joined by commas, so 3 gives "true,true,true". The num == 1
        // branch returns the same text the loop would build.
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < num; i++) {
            stringBuffer.append("true,");
        }

        return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
    }

    public static String getChildList(String[] data) {
        // Joins the strings with commas and trims the final one, so {"a","b"} gives "a,b".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            stringBuffer.append(data[i] + ",");
        }
        return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
    }

    /**
     * 得到用户UMGUser
     */
    public static UMGUser getUMGUser(NTuser user) {
        UMGUser umgUser = new UMGUser();
        // Missing or empty server fields get defaults: empty head and userId, birthday 1990-01-01,
        // 10000 steps, nickname WISH, height 170 and weight 60. Zero or negative numbers count as
        // missing. Gender is copied as is.
        umgUser.setHead(user.getPosterImg() != null && user.getPosterImg().length() > 0 ? user.getPosterImg() : "");
        umgUser.setBirthday(user.getBirthday() > 0 ? ToolUtil.savepublishday(user.getBirthday()) : "1990-01-01");
        umgUser.setStepObject(user.getTargetSteps() > 0 ? user.getTargetSteps() : 10000);

        umgUser.setSex(user.getGender());
        umgUser.setNickname(user.getNickName() != null && user.getNickName().length() > 0 ? user.getNickName() : "WISH");
        umgUser.setHeight(user.getBodyHeight() > 0 ? (int) user.getBodyHeight() : 170);
        umgUser.setWeight(user.getBodyWeight() > 0 ? (float) user.getBodyWeight() : 60f);
        umgUser.setUserId(user.getUserId() != null && user.getUserId().length() > 0 ? user.getUserId() : "");
        return umgUser;
    }

    /**
     * 把心率测试列表转换为JSON字符串
     */
    public static String uMGHeartRateTostring(List<UMGHeartRate> testList) {
        // Each reading becomes one object. gmtCreate is the millisecond value ToolUtil derives
        // from the reading's time text.
        JSONArray jsonobjs = new JSONArray();

        for (int i = 0; i < testList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("heartRate", testList.get(i).getHeartRate());
                obj.put("gmtCreate", ToolUtil.getLongMillis(testList.get(i).getCurrentTime()));
                obj.put("isManualTest", testList.get(i).getIsManualTest());

                // The location is read again for every reading, so each object carries the
                // position at serialization time, not at measurement time. Its coordinates go
                // through GpsUtilNew.toGCJ02Point, and the result is read as latitude at index 0
                // and longitude at index 1. With no location, both keys are left out.
                Location location = LocationMange.getInstance().getNowlocation();
                if (location != null) {
                    double[] data = GpsUtilNew.toGCJ02Point(location.getLatitude(), location.getLongitude());
                    obj.put("longitude", data[1]);
                    obj.put("latitude", data[0]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonobjs.put(obj);
        }

        return jsonobjs.toString();
    }

    /**
     * 把血糖测试列表转换为JSON字符串
     */
    public static String uMGBloodGlucoseTostring(List<UMGBloodGlucose> testList) {
        // Has the same structure as the heart-rate version but adds no location.
        JSONArray jsonobjs = new JSONArray();

        for (int i = 0; i < testList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("bloodGlucose", testList.get(i).getBloodGlucose());
                obj.put("gmtCreate", ToolUtil.getLongMillis(testList.get(i).getCurrentTime()));
                obj.put("isManualTest", testList.get(i).getIsManualTest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonobjs.put(obj);
        }

        return jsonobjs.toString();
    }

    /**
     * 把血氧测试列表转换为JSON字符串
     */
    public static String uMGBloodOxygenTostring(List<UMGBloodOxygen> testList) {
        // Has the same structure as the glucose version, with the reading stored under "oxygen".
        JSONArray jsonobjs = new JSONArray();

        for (int i = 0; i < testList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("oxygen", testList.get(i).getOxygen());
                obj.put("gmtCreate", ToolUtil.getLongMillis(testList.get(i).getCurrentTime()));
                obj.put("isManualTest", testList.get(i).getIsManualTest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonobjs.put(obj);
        }

        return jsonobjs.toString();
    }

    /**
     * 把血压测试列表转换为JSON字符串
     */
    public static String uMGBloodPressureTostring(List<UMGBloodPressure> testList) {
        // Writes both pressure values into one object for each reading.
        JSONArray jsonobjs = new JSONArray();

        for (int i = 0; i < testList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("diastolicPressure", testList.get(i).getDiastolicPressure());
                obj.put("systolicPressure", testList.get(i).getSystolicPressure());
                obj.put("gmtCreate", ToolUtil.getLongMillis(testList.get(i).getCurrentTime()));
                obj.put("isManualTest", testList.get(i).getIsManualTest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonobjs.put(obj);
        }

        return jsonobjs.toString();
    }

    /**
     * 把体温测试列表转换为JSON字符串
     */
    public static String uMGTempTostring(List<UMGTemp> testList) {
        // Adds location in the same way as the heart-rate serializer, read once for each reading.
        JSONArray jsonobjs = new JSONArray();

        for (int i = 0; i < testList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("temperature", testList.get(i).getTemp());
                obj.put("gmtCreate", ToolUtil.getLongMillis(testList.get(i).getCurrentTime()));
                obj.put("isManualTest", testList.get(i).getIsManualTest());

                Location location = LocationMange.getInstance().getNowlocation();
                if (location != null) {
                    double[] data = GpsUtilNew.toGCJ02Point(location.getLatitude(), location.getLongitude());
                    obj.put("longitude", data[1]);
                    obj.put("latitude", data[0]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonobjs.put(obj);
        }

        return jsonobjs.toString();
    }

    /**
     * 把胆固醇测试列表转换为JSON字符串
     */
    public static String uMGCholesterolTostring(List<UMGCholesterol> testList) {
        // Has the same structure as the glucose version, with the reading stored under
        // "cholesterol".
        JSONArray jsonobjs = new JSONArray();

        for (int i = 0; i < testList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("cholesterol", testList.get(i).getCholesterol());
                obj.put("gmtCreate", ToolUtil.getLongMillis(testList.get(i).getCurrentTime()));
                obj.put("isManualTest", testList.get(i).getIsManualTest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonobjs.put(obj);
        }

        return jsonobjs.toString();
    }

    /**
     * 把计步对象转换为JSON字符串
     *
     * @param umStepInfo
     */
    public static String UMStepInfoTostring(UMStepInfo umStepInfo) {
        // calories is multiplied by 1f so it is stored as a floating-point number. gmtCreate uses
        // the stored daytime, not the date text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("distance", umStepInfo.getDistance());
            obj.put("calories", umStepInfo.getCalories() * 1f);
            obj.put("step", umStepInfo.getStep());
            obj.put("sportDuration", umStepInfo.getSportDuration());

            obj.put("gmtCreate", umStepInfo.getDaytime());

            JSONArray jsonobjs = new JSONArray();

            List<UMStepHourInfo> hourInfoList = umStepInfo.getList();

            // Each hourly entry becomes its own object in hourList, in the list's order.
            for (int i = 0; i < hourInfoList.size(); i++) {
                UMStepHourInfo stepHourInfo = hourInfoList.get(i);
                JSONObject subobj = new JSONObject();
                subobj.put("hourStep", stepHourInfo.getHourStep());
                subobj.put("hour", stepHourInfo.getHour());
                subobj.put("hourTime", stepHourInfo.getHourtime());
                jsonobjs.put(subobj);
            }

            obj.put("hourList", jsonobjs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    /**
     * 把位置转换为JSON字符串
     */
    public static String LocationTostring(Double latitude, Double longitude, Long time) {
        // Always marks the point as not a manual test. The time is written as given, so a null
        // time or coordinate is passed straight to JSONObject.put.
        JSONObject obj = new JSONObject();
        try {

            obj.put("longitude", longitude);
            obj.put("latitude", latitude);

            obj.put("gmtCreate", time);
            obj.put("isManualTest", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    /**
     * 把睡眠对象转换为JSON字符串
     */
    public static String UMGSleepTostring(UMGSleep umgSleep) {
        // The three comma strings from getSleepString are split back into JSON arrays of strings,
        // not numbers. An empty string still splits into one empty element.
        JSONObject obj = new JSONObject();
        try {

            obj.put("gmtCreate", ToolUtil.getTimeMillis(umgSleep.getDate()));
            obj.put("totalTime", umgSleep.getTotalTime());
            obj.put("awakeCount", umgSleep.getAwakeCount());
            obj.put("awakeTime", umgSleep.getAwakeTime());
            obj.put("lightTime", umgSleep.getLightTime());
            obj.put("deepTime", umgSleep.getDeepTime());

            JSONArray timePoints = new JSONArray();
            String[] timePointArray = umgSleep.getTimePointArray().split(",");
            for (int i = 0; i < timePointArray.length; i++) {
                timePoints.put(timePointArray[i]);
            }

            JSONArray sleepStatuses = new JSONArray();
            String[] sleepStatusArray = umgSleep.getSleepStatusArray().split(",");
            for (int i = 0; i < sleepStatusArray.length; i++) {
                sleepStatuses.put(sleepStatusArray[i]);
            }

            JSONArray durations = new JSONArray();
            String[] duraionTimeArray = umgSleep.getDuraionTimeArray().split(",");
            for (int i = 0; i < duraionTimeArray.length; i++) {
                durations.put(duraionTimeArray[i]);
            }

            obj.put("timePointArray", timePoints);
            obj.put("sleepStatusArray", sleepStatuses);
            obj.put("durationTimeArray", durations);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    public static int changeColor(int color, int bit) { //8位颜色分量转换为bit位：color*2^bit/256
        // Scales an 8-bit channel down to the given bit width: 255 at 5 bits gives 255*32/256 =
        // 31, and 128 gives 16.
        return color * (int) Math.pow(2, bit) / 256;
    }

    public static void make_resx_file(String filein, String fileout) {
        try {

            // Output layout: two zero words, then width and height, then every pixel row by row,
            // left to right. Each value is a two-byte little-endian word from intToByte16.
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(fileout));
            Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(new File(filein)));

            dos.write(intToByte16(0));
            dos.write(intToByte16(0));
            dos.write(intToByte16(bm.getWidth())); //写宽度
            dos.write(intToByte16(bm.getHeight())); //写高度
            System.out.println(bm.getWidth() + "," + bm.getHeight());
            for (int j = 0; j < bm.getHeight(); j++) {
                for (int k = 0; k < bm.getWidth(); k++) {
                    // getPixel returns ARGB. The alpha byte is dropped, and red, green and blue
                    // are packed as 5, 6 and 5 bits (RGB565). Pure red 0xFFFF0000 gives 31<<11 =
                    // 0xF800.
                    int colorData = bm.getPixel(k, j);
                    int data = changeColor((colorData >> 16) & 255, 5) << 11;// 红色转换为5位
                    data |= changeColor((colorData >> 8) & 255, 6) << 5; // 绿色转换为6位
                    data |= changeColor(colorData & 255, 5); // 蓝色转换为5位
                    dos.write(intToByte16(data)); // 写16位像素颜色
                }
            }
            dos.close();
        } catch (FileNotFoundException exc) {
            exc.printStackTrace();

        } catch (IOException ioe) {
            ioe.printStackTrace();

        }
    }

    //int16 低字节在前
    public static byte[] intToByte16(int num) {
        // The first pass masks the low byte. The second masks bits 8 to 15 and shifts them down,
        // so 0xF800 gives {0x00, 0xF8}. Bits above 15 are ignored.
        byte[] b = new byte[2];
        int mask = 0xff;
        int temp;
        int res;
        for (int i = 0; i < 2; ++i) {
            temp = num & mask;
            res = temp >> (i * 8);
            b[i] = (byte) res;
            mask = mask << 8;
        }
        return b;
    }
}
