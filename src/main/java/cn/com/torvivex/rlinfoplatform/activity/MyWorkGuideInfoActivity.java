/*
 * Shows one service request, looked up by the "id" extra. The base class request fetches
 * MY_WORK_GUIDE_INFO and hands the parsed object to onData, which builds a single text block from
 * ReturnData. The text holds the title, status and time, then the linked Guide's department,
 * materials, time limit and content when a Guide is present, then the rating when one was given.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 我的帮办代办详情（extra id）：办理状态、事项说明和评价
 */
public class MyWorkGuideInfoActivity extends BaseServiceDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("办事详情");
        // RESULT_OK is set before anything loads, so the caller receives it however this screen is
        // closed.
        setResult(RESULT_OK);
        String params = String.format(RLIapi.MY_WORK_GUIDE_INFO_PARAMS, getIntent().getStringExtra("id"));
        request(RLIapi.HOST_PORT.concat(RLIapi.MY_WORK_GUIDE_INFO).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject info = object.getJSONObject("ReturnData");
                JSONObject guide = info.getJSONObject("Guide");
                StringBuilder sb = new StringBuilder();
                sb.append(info.getString("Title")).append("\n\n")
                        .append("状态：").append(info.getString("StatusName")).append("\n")
                        .append("申请时间：").append(info.getString("CreateTime")).append("\n");
                // When Guide is absent, only the title, status and application time are shown.
                if (guide != null) {
                    sb.append("\n办理部门：").append(guide.getString("DeptName"))
                            .append("\n所需材料：").append(guide.getString("Material"))
                            .append("\n办理时限：").append(guide.getString("TimeLimit"))
                            .append("\n\n").append(guide.getString("Content"));
                }
                // An IsEvaluate of 1 appends, for example, "评价：4星  " followed by the comment text.
                // Any other value, or a missing field (read as 0), leaves the rating out.
                if (info.getIntValue("IsEvaluate") == 1) {
                    sb.append("\n\n评价：").append(info.getString("Evaluate")).append("星  ")
                            .append(info.getString("EvaluationContent"));
                }
                mDetail.setText(sb.toString());
            }
        });
    }
}
