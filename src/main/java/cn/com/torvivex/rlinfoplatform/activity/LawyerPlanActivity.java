/*
 * Pages through one legal adviser's work plans. init gives the shared list base its title and the
 * two item fields to show. getListData fills the URL template with the current page and adviser id
 * and passes it to loadPage with the array key lstWorkPlanInfo. Tapping a row opens that plan's
 * detail screen by its ID.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceListActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 法律顾问的工作计划列表
 */
@EActivity(R.layout.activity_service_list)
public class LawyerPlanActivity extends BaseServiceListActivity {

    /**
     * Adviser id injected from the Intent; the empty default is what gets formatted into the URL
     * if the extra is absent.
     */
    @Extra("id")
    String mLawyerID = "";

    @AfterViews
    void init() {
        initList("工作计划", "WorkContent", "PlanWorkTime");
    }

    @Override
    protected void getListData() {
        String params = String.format(RLIapi.GET_LAWYERPLAN_LIST_PARAMS, mCurPage, mLawyerID);
        loadPage(RLIapi.HOST_PORT.concat(RLIapi.GET_LAWYERPLAN_LIST).concat(params), "lstWorkPlanInfo");
    }

    @Override
    protected void onListItemClick(JSONObject item) {
        // The underscore class is the one AndroidAnnotations generates; only it injects the "id"
        // extra and sets the layout, so the plain class must not be started.
        Intent intent = new Intent(this, LegalPlanDetialActivity_.class);
        intent.putExtra("id", item.getString("ID"));
        startActivity(intent);
    }
}
