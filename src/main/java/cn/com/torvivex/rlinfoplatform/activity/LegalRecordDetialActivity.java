/*
 * Shows one legal adviser's work record. init fetches the record by the id extra and writes the
 * adviser, time, place, content and remark as labelled lines in the detail text.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 法律顾问工作记录详情（extra id）
 */
@EActivity(R.layout.activity_service_detail)
public class LegalRecordDetialActivity extends BaseServiceDetailActivity {

    @Extra("id")
    String mId = "";

    @AfterViews
    void init() {
        initDetail("工作记录");
        String params = String.format(RLIapi.GET_RECORD_DETAIL_PARAMS, mId);
        request(RLIapi.HOST_PORT.concat(RLIapi.GET_RECORD_DETAIL).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject record = object.getJSONObject("ReturnData");
                // The record reuses the plan field names, PlanWorkTime included, and a missing key
                // prints as "null".
                mDetail.setText("律师：" + record.getString("LawyerName")
                        + "\n时间：" + record.getString("PlanWorkTime")
                        + "\n地点：" + record.getString("WorkPlace")
                        + "\n内容：" + record.getString("WorkContent")
                        + "\n备注：" + record.getString("Remark"));
            }
        });
    }
}
