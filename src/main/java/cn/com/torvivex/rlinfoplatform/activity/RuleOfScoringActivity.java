/*
 * Shows fixed text describing the scoring rules and achievements in the shared detail view.
 * Nothing is loaded, so changing the rules means editing this string.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;

/**
 * 党员积分规则和成就说明
 */
public class RuleOfScoringActivity extends BaseServiceDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("积分规则");
        mDetail.setText("积分规则\n"
                + "阅读一篇两学一做、三会一课信息：1分（每篇一次）\n"
                + "每日答题：答对一题1分\n\n"
                + "成就\n"
                + "周达人：本周每天学习\n"
                + "月度之星：本月积分排名第一\n"
                + "持之以恒：连续学习30天\n"
                + "博学多才：累计答对100题");
    }
}
