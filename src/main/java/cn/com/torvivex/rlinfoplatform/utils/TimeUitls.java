/*
 * Lazily created singleton that formats the current time as a 24-hour year-month-day string.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUitls {

    private static TimeUitls mTimeUitls;

    /**
     * Created once with the singleton, so every getFormatTime call reuses this same formatter
     * instance.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private TimeUitls() {
    }

    public static synchronized TimeUitls getTime() {
        if (mTimeUitls == null) {
            mTimeUitls = new TimeUitls();
        }
        return mTimeUitls;
    }

    /**
     * 当前时间，如 2017-03-08 14:05:09
     */
    public String getFormatTime() {
        return mFormat.format(new Date());
    }
}
