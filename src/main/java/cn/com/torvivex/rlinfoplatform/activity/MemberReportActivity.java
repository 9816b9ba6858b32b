/*
 * Shows the user's party study report for the current month so far. init builds a begin and end
 * date and fetches the report for the app user. It then writes the name, the date range, the
 * points, the study days, the read count and the answer counts into the detail text.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 党员学习报告：本月 1 日至今天的积分、阅读和答题情况
 */
@EActivity(R.layout.activity_service_detail)
public class MemberReportActivity extends BaseServiceDetailActivity {

    @AfterViews
    void init() {
        initDetail("学习报告");
        // A fixed locale keeps the digits in yyyy-MM-dd form whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String endDate = format.format(calendar.getTime());
        // Example: on the 17th the range runs from the 1st of that month to the 17th; on the 1st
        // both dates are the same day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String beginDate = format.format(calendar.getTime());
        String params = String.format(RLIapi.GET_MEMBER_REPORT_PARAMS, MyConfig.appUserID, beginDate, endDate);
        request(RLIapi.HOST_PORT.concat(RLIapi.GET_MEMBER_REPORT).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject report = object.getJSONObject("ReturnData");
                // The dates shown come from the response, not from the dates that were sent.
                mDetail.setText(report.getString("Name") + "  " + report.getString("BeginDate") + " 至 " + report.getString("EndDate")
                        + "\n\n获得积分：" + report.getString("TotalIntegral")
                        + "\n学习天数：" + report.getString("StudyDays")
                        + "\n阅读篇数：" + report.getString("ReadCount")
                        + "\n答题数：" + report.getString("AnswerCount")
                        + "（答对 " + report.getString("TrueNum") + "，答错 " + report.getString("WrongNum") + "）");
            }
        });
    }
}
