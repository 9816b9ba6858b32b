/*
 * Pages through party study articles of one kind, chosen by the "type" extra, using the shared
 * list base class. init sets the title and the two fields each row shows, and getListData requests
 * page mCurPage. A tap opens the article's URL in PartyWebViewActivity and then records the read.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceListActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.AddReadRecord;

/**
 * 两学一做（type TwoLearn）/ 三会一课（type Branch）信息列表
 */
@EActivity(R.layout.activity_service_list)
public class PartyMemberInfoListActivity extends BaseServiceListActivity {

    /**
     * Defaults to "TwoLearn" when no extra is passed. Only the value "Branch" switches the title
     * to "三会一课", but the raw value is always sent to the server as the type.
     */
    @Extra("type")
    String mType = "TwoLearn";

    @AfterViews
    void init() {
        initList("Branch".equals(mType) ? "三会一课" : "两学一做", "Title", "PublishDate");
    }

    @Override
    protected void getListData() {
        // The query is filled with the user id, the current page and the type, in the order
        // PARTY_MEMBER_PARAMS expects.
        String params = String.format(RLIapi.PARTY_MEMBER_PARAMS, MyConfig.appUserID, mCurPage, mType);
        loadPage(RLIapi.HOST_PORT.concat(RLIapi.PARTY_MEMBER).concat(params), "lstPartyMemberInfo");
    }

    @Override
    protected void onListItemClick(JSONObject item) {
        Intent intent = new Intent(this, PartyWebViewActivity.class);
        intent.putExtra("title", "Branch".equals(mType) ? "三会一课" : "两学一做");
        intent.putExtra("url", item.getString("URL"));
        startActivity(intent);
        // Both types send the same record category, and a read record plus a points request are
        // sent on every tap, including repeat taps on the same article.
        AddReadRecord.addRecord(this, item.getString("ID"), "3-1");
        AddReadRecord.addReadIntegral(item.getString("ID"), MyConfig.appUserID);
    }
}
