/*
 * Shows a fixed list of names under one of two titles. An int extra "flag" of 0, or no extra at
 * all, gives the sign-up list; any other value gives the score list. Nothing is loaded from the
 * server.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;

/**
 * 认领服务的参与人员（flag 0：报名人员，1：评分人员），内容固定
 */
public class ParticipatorActivity extends BaseServiceDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        if (getIntent().getIntExtra("flag", 0) == 0) {
            initDetail("报名人员");
            mDetail.setText("张三\n李四\n王五");
        } else {
            initDetail("评分人员");
            mDetail.setText("张三  5分\n李四  4分\n王五  5分");
        }
    }
}
