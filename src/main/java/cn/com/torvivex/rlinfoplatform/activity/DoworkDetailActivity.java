/*
 * Loads one item's detail from the server and shows it as a single block of text. onCreate builds
 * the query from the id and isRead extras and the user id. The onData callback turns the
 * ReturnData object into text for mDetail.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 我为群众办实事详情（extras id、isRead）：内容、办理状态和反馈
 */
public class DoworkDetailActivity extends BaseServiceDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("办事详情");
        // isRead defaults to 0 when the extra is absent.
        String params = String.format(RLIapi.DOWORK_INFO_PARAMS, getIntent().getStringExtra("id"),
                MyConfig.appUserID, getIntent().getIntExtra("isRead", 0));
        request(RLIapi.HOST_PORT.concat(RLIapi.DOWORK_INFO).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject info = object.getJSONObject("ReturnData");
                StringBuilder sb = new StringBuilder();
                // Text order: title, a blank line, type, status and submit time, another blank
                // line, then the content.
                sb.append(info.getString("Title")).append("\n\n")
                        .append("类型：").append(info.getString("InfoTypeName")).append("\n")
                        .append("状态：").append(info.getString("StatusName")).append("\n")
                        .append("提交时间：").append(info.getString("CreateTime")).append("\n\n")
                        .append(info.getString("Content"));
                // Feedbacks may be missing, so the null check skips them. Each entry adds its time
                // and content after a blank line.
                JSONArray feedbacks = info.getJSONArray("Feedbacks");
                if (feedbacks != null) {
                    for (int i = 0; i < feedbacks.size(); i++) {
                        JSONObject feedback = feedbacks.getJSONObject(i);
                        sb.append("\n\n反馈（").append(feedback.getString("CreateTime")).append("）：")
                                .append(feedback.getString("Content"));
                    }
                }
                // The whole text is set once rather than field by field.
                mDetail.setText(sb.toString());
            }
        });
    }
}
