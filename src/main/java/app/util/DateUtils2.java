/*
 * Converts between epoch milliseconds, Date objects and date strings with SimpleDateFormat in the
 * device's default time zone, and works out end dates some years ahead. Each helper makes its own
 * formatter for every call. Parse failures come back as 0, null or an empty string, depending on
 * the method, instead of being thrown. Years are added in two ways: addDay steps in fixed 365-day
 * blocks through addDate, while getserverdata goes through getnewDate, which adds calendar years
 * and ends on the day before at 23:59:59.
 */
package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {


    /**
     * 时间字符串转化为毫秒
     *
     * @param time 时间字符串，格式为 yyyy-MM-dd HH:mm:ss
     * @return 结果，解析失败时为0
     */
    public static long Date2ms(String time) {
        // Starts at 0, so any failure caught below, a null or malformed string included, returns
        // 0.
        long l = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d2 = formatter.parse(time);
            l = d2.getTime();

        } catch (Exception e) {
        }
        return l;
    }

    /**
     * 时间转换 精确到分钟
     *
     * @param timestamp 时间戳
     * @return 解析完成的值
     */
    public static String getTimeHM(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 在date基础上增加num年（按365天计）并减去1秒，num大于3时再加一天
     *
     * @param date 时间
     * @param num  数值
     * @return 结果
     * @throws ParseException 解析异常
     */
    public static Date addDate(Date date, long num) throws ParseException {
        long time = date.getTime();
        // num is a long, so the product stays in long arithmetic; num = 1 adds 31,536,000,000 −
        // 1,000 ms, which is 365 days less one second, and num = 4 adds 1,460 days less one second
        // plus one more day.
        if (num > 3) {
            time += (num * 24 * 60 * 60 * 1000 * 365 - 1000 + 24 * 60 * 60 * 1000);
        } else {
            time += (num * 24 * 60 * 60 * 1000 * 365 - 1000);
        }

        date = new Date(time);
        return date;
    }

    /**
     * 按addDate的规则生成增加day年后的时间
     *
     * @param date 时间
     * @param day  年数
     * @return 数据，解析失败时为空字符串
     */
    public static String addDay(String date, int day) {
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate);
        String rs = "";
        try {
            // Only ParseException is caught, and rs stays empty in that case; the time of day is
            // kept, so 2020-01-01 10:00:00 with day 1 gives 2020-12-31 09:59:59 when no clock
            // change falls in between.
            rs = sdf.format(addDate(sdf.parse(date), day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * description：按指定格式将时间转为字符串
     */
    public static String dateToString(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * description：时间字符串转时间格式
     */
    public static Date stringToDate(String time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            // Text that does not match the pattern gives null instead of an exception.
            return formatter.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * description：
     * <p/>
     * 聊天时间
     */
    public static String getChatTime(boolean full, long timesamp) {
        // 0=today 1=yesterday 2=before yesterday, otherwise default format
        String result;
        TimeZone zone = TimeZone.getDefault();
        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(timesamp);
        // The local days between the two, e.g. today the 1st and a timestamp on the last day of
        // the month before gives 1 and "昨天".
        int days = (int) ((today.getTime() + zone.getOffset(today.getTime())) / 86400000L
                - (otherDay.getTime() + zone.getOffset(otherDay.getTime())) / 86400000L);

        // A timestamp in the future gives a negative count and, like anything three or more days
        // back, falls to the default branch and getTime.
        switch (days) {
            case 0:
                result = "今天 " + getTimeHM(timesamp);
                break;
            case 1:
                result = "昨天 " + getTimeHM(timesamp);
                break;
            case 2:
                result = "前天 " + getTimeHM(timesamp);
                break;
            default:
                result = getTime(full, timesamp);
                break;
        }

        return result;
    }

    /**
     * Formats the current moment with the caller's pattern.
     */
    public static String getFormatToday(String pattern){
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(today);
    }



    /**
     * description：时间转换
     * <p/>
     * 2015-09-02 17:59:54 or 09-02 17:59
     * full=false返回格式"09-02 17:59"
     */
    public static String getTime(boolean full, long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                full ? "yyyy-MM-dd HH:mm:ss" : "MM-dd HH:mm");
        return dateFormat.format(new Date(timestamp));
    }


    /**
     * description：时间转换
     * <p/>
     * 2015-09-02 17:59
     */
    public static String getTimeNoseconds(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * description：时间转换
     * <p/>
     * 2015.09.02 17:59
     */
    public static String getTimeNosecondsDoit(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * description：时间转换
     * <p/>
     * 2015.09.02
     */
    public static String getTimeYMDDoit(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * description：时间转换
     * <p/>
     * 2015-09-02
     */
    public static String getTimeYMD(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * description：获取时间对应的星期
     *
     * @param date 时间
     * @return 星期的汉字
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the 0 to 6
        // index into weekDays.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 延长指定年数的时间
     *
     * @param year        年
     * @param month       月
     * @param day         天
     * @param intNextYear 添加的年
     * @return 时间
     */
    public static String getnewDate(int year, int month, int day,
                                    int intNextYear) {

        //由于月份是0至11
        Calendar first = Calendar.getInstance();
        // getInstance starts from the current moment, and set leaves hour, minute and second at
        // their current values; only the date part reaches the output.
        first.set(year, month - 1, day);
        //加intNextYear年
        first.add(Calendar.YEAR, intNextYear);
        //2月29日单独处理
        Log.d("getnewdate", "monthnew==" + first.get(Calendar.MONTH));
        Log.d("getnewdate", "month==" + month);
        // Adding years to 29 Feb lands on 28 Feb in a non-leap year, so that case skips the step
        // back unless the new year has a 29 Feb. E.g. 2020-02-29 + 1 gives 2021-02-28, and + 4
        // or + 8 gives 2024-02-28 or 2028-02-28.
        if (month == 2) {

            if (day == 29) {
                if (first.get(Calendar.DAY_OF_MONTH) == 29) {
                    first.add(Calendar.DATE, -1);
                }
            } else {
                // Every other date ends on the day before the anniversary: 2023-05-10 plus 1 year
                // gives 2024-05-09, and 2023-02-28 plus 1 gives 2024-02-27.
                first.add(Calendar.DATE, -1);
            }
        } else {
            first.add(Calendar.DATE, -1);
        }

        Date d = first.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String enddate = "";
        try {
            // The end of the day is added as text, so the result always reads yyyy-MM-dd 23:59:59.
            enddate = df.format(d) + " 23:59:59";
        } catch (Exception e) {
        }
        System.out.println("new date==" + enddate);
        return enddate;
    }


    /**
     * 获取nextYear年后的时间
     */
    public static String getserverdata(String date1, int nextYear) {
        //确定要显示的格式
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate);
        String rs = "";
        try {
            Date d = sdf.parse(date1);
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            // Calendar.MONTH counts from 0 and getnewDate takes a month counted from 1, so 1 is
            // added; the parsed time of day is dropped, and a ParseException leaves rs empty.
            rs = getnewDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), nextYear);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rs;
    }
}
