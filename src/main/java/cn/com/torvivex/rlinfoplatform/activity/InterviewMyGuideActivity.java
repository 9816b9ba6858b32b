/*
 * Lets the user score and review a handled assistance case. onCreate reuses the shared
 * service-detail layout, shows the case title and the rating bar, and sets up the text form.
 * submit overrides the base-class hook: it checks the score, URL-encodes the review and fills the
 * evaluate URL template with the case id, score and text. On a successful reply it shows the
 * server message, posts a list refresh, sets RESULT_OK and closes.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.RefreshListEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 帮办代办回访评价（extras id、title、evaluate）：评分和评价内容，成功后“我的”列表刷新
 */
public class InterviewMyGuideActivity extends BaseServiceDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("回访评价");
        mDetail.setText(getIntent().getStringExtra("title"));
        mRating.setVisibility(View.VISIBLE);
        showForm("请输入评价内容", "提交评价");
    }

    @Override
    protected void submit() {
        // The cast drops the fraction, so a 3.5-star rating is sent as 3, and any rating below one
        // star becomes 0 and is rejected.
        int evaluate = (int) mRating.getRating();
        if (evaluate == 0) {
            Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = mContent.getText().toString().trim();
        try {
            // Encoding keeps spaces, & and Chinese text from breaking the query string; if it
            // throws, the raw text is sent instead.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = String.format(RLIapi.EVALUATE_WORK_GUIDE_PARAMS, getIntent().getStringExtra("id"), evaluate, content);
        request(RLIapi.HOST_PORT.concat(RLIapi.EVALUATE_WORK_GUIDE).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                Toast.makeText(InterviewMyGuideActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RefreshListEvent(5001));
                // RESULT_OK lets a caller that used startActivityForResult reload as well as the
                // EventBus listeners.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
