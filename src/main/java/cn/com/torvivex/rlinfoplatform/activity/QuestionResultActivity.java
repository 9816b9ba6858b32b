/*
 * Shows poll results as text. It requests the same QUESTION_INFO endpoint as the answer screen,
 * then, for each question, lists every option with its vote count. Options whose ID appears in
 * MyAnswer are marked with a check. RESULT_OK is set up front, so the caller gets it however the
 * screen is left.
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
 * 投票结果（extras id、isRead）：每个选项的票数，本人所选标“✔”；返回时投票列表刷新
 */
public class QuestionResultActivity extends BaseServiceDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("投票结果");
        setResult(RESULT_OK);
        String params = String.format(RLIapi.QUESTION_INFO_PARAMS, MyConfig.appUserID,
                getIntent().getStringExtra("id"), getIntent().getIntExtra("isRead", 0));
        request(RLIapi.HOST_PORT.concat(RLIapi.QUESTION_INFO).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject question = object.getJSONObject("ReturnData");
                // Null when the response has no MyAnswer; in that case no option is marked.
                JSONArray myAnswer = question.getJSONArray("MyAnswer");
                StringBuilder sb = new StringBuilder();
                // An AnswerCount of 12, for example, gives the line "共 12 人参与" under the title.
                sb.append(question.getString("Title")).append("\n共 ").append(question.getString("AnswerCount")).append(" 人参与\n");
                JSONArray items = question.getJSONArray("Items");
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    sb.append("\n").append(i + 1).append(". ").append(item.getString("Title")).append("\n");
                    JSONArray options = item.getJSONArray("Options");
                    for (int j = 0; j < options.size(); j++) {
                        JSONObject option = options.getJSONObject(j);
                        // contains compares by equals, so an option is marked only if MyAnswer
                        // holds its ID as the same string; a numeric entry would not match.
                        boolean mine = myAnswer != null && myAnswer.contains(option.getString("ID"));
                        sb.append(mine ? "✔ " : "   ").append(option.getString("Content"))
                                .append("：").append(option.getString("Count")).append("票\n");
                    }
                }
                mDetail.setText(sb.toString());
            }
        });
    }
}
