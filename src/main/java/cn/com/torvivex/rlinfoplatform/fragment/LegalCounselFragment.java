/*
 * Shows the legal-counsel page for the current department. After the views are injected, it
 * requests one JSON record keyed by MyConfig.currDeptID and parses it into legalCounselBean. It
 * then fills four sections: a lawyer card, a work plan, a work record and a legal advice entry,
 * hiding each of the last three when its part is null. The parsed bean and the lawyer ID read from
 * it are the state shared with the click handlers, which open list or detail screens carrying
 * those IDs.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.LawyerPlanActivity_;
import cn.com.torvivex.rlinfoplatform.activity.LawyerRecordActivity_;
import cn.com.torvivex.rlinfoplatform.activity.LegalConsultingDetailActivity_;
import cn.com.torvivex.rlinfoplatform.activity.LegalPlanDetialActivity_;
import cn.com.torvivex.rlinfoplatform.activity.LegalRecordDetialActivity_;
import cn.com.torvivex.rlinfoplatform.activity.UserLegalConsultingActivity_;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.LawyerInfoBean;
import cn.com.torvivex.rlinfoplatform.beans.LegalAdviceInfo;
import cn.com.torvivex.rlinfoplatform.beans.LegalCounselBean;
import cn.com.torvivex.rlinfoplatform.beans.WorkPlanInfo;
import cn.com.torvivex.rlinfoplatform.beans.WorkRecordInfo;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;
import cn.com.torvivex.rlinfoplatform.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_legal_counsel)
public class LegalCounselFragment extends Fragment {

    @ViewById(R.id.tv_legalCounsel_name)
    TextView mName;
    @ViewById(R.id.tv_legalCounsel_phone)
    TextView mPhone;
    @ViewById(R.id.tv_legalCounsel_email)
    TextView mEmail;
    @ViewById(R.id.tv_legalCounsel_office)
    TextView mOffice;
    @ViewById(R.id.tv_legalCounsel_address)
    TextView mAddress;
    @ViewById(R.id.iv_lawyer_img)
    ImageView mImg;
    /**
     * Views of the work plan section; they are filled only when the response carries a work plan,
     * otherwise their parent layout is hidden.
     */
    @ViewById(R.id.ll_workPlanInfo_workPlace)
    TextView mPlanPlace;
    @ViewById(R.id.ll_workPlanInfo_planWorkTime)
    TextView mPlanWorkTime;
    @ViewById(R.id.ll_legalCounsel_workPlanInfoLayout)
    LinearLayout mWorlPlanInfoLayout;
    @ViewById(R.id.tv_workPlanInfo_workContent)
    TextView mPlanContent;
    /**
     * Views of the work record section, handled the same way as the plan section above.
     */
    @ViewById(R.id.ll_workRecordInfo_workPlace)
    TextView mRecordPlace;
    @ViewById(R.id.ll_workRecordInfo_planWorkTime)
    TextView mRecordWorkTime;
    @ViewById(R.id.ll_legalCounsel_workRecordInfoLayout)
    LinearLayout mWorlRecordInfoLayout;
    @ViewById(R.id.ll_workRecordInfo_workContent)
    TextView mRecordContent;
    @ViewById(R.id.ll_legalAdviceInfo_layout)
    LinearLayout mAdviceInfoLayout;
    @ViewById(R.id.ll_legalAdviceInfo_question)
    TextView mAdviceInfoQuestion;
    @ViewById(R.id.ll_legalAdviceInfo_reply)
    TextView mAdviceInfoReply;

    /**
     * Stays null until the first successful response; the detail click handlers use that null as a
     * "not loaded yet" check.
     */
    private LegalCounselBean legalCounselBean;
    /**
     * Starts empty, so the plan and record list screens receive "" if opened before the data
     * arrives or when the response has no lawyer info.
     */
    private String mLawyerID = "";

    /**
     * Runs after view injection, so the response callback can write straight into the bound views.
     */
    @ AfterViews
    void init() {
        getLawyerInfo();
    }

    private void getLawyerInfo() {
        // For example, a currDeptID of "12" gives "?deptID=12", which is appended after the
        // endpoint path on RLIapi.HOST_PORT.
        String params = String.format("?deptID=%s", MyConfig.currDeptID);
        String path = RLIapi.HOST_PORT.concat("/Api/LegalServices/GetLegalServicesInfo").concat(params);
        LogUtils.logi("path =" + path);
        OkHttpUtils.get()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    // On failure the page keeps its layout defaults and legalCounselBean stays
                    // null, so the detail handlers below do nothing.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logi("onError =" + e.toString());
                        ToastUtils.showShortToast("网络连接失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logi("onResponse =" + response);
                        // 页面已离开（视图已销毁）时不再填充
                        if (getView() == null) {
                            return;
                        }
                        // The bean is stored in the field before the views are filled, so click
                        // handlers can read its parts once the page shows data.
                        legalCounselBean = JSON.parseObject(response, LegalCounselBean.class);
                        LogUtils.logi("legalCounselBean =" + legalCounselBean.toString());
                        initLegalCounsel(legalCounselBean);
                    }
                });
    }

    /**
     * Handles each of the four parts on its own. A null lawyer leaves the card fields as they are,
     * while a null plan, record or advice hides that whole layout.
     */
    private void initLegalCounsel(LegalCounselBean legalCounselBean) {
        LawyerInfoBean lawyerInfo = legalCounselBean.getLawyerInfo();
        if (lawyerInfo != null) {
            mName.setText(lawyerInfo.Name);
            mPhone.setText(lawyerInfo.MobilePhone);
            mEmail.setText(lawyerInfo.Email);
            mOffice.setText(lawyerInfo.Office);
            mAddress.setText(lawyerInfo.Address);
            // Loads the head image only when a URL is present; fit() scales it to mImg's measured
            // size, and otherwise mImg keeps its image from the layout.
            if (!TextUtils.isEmpty(lawyerInfo.HeadImg)) {
                Picasso.with(getActivity())
                        .load(lawyerInfo.HeadImg)
                        .fit()
                        .into(mImg);
            }
            mLawyerID = lawyerInfo.ID;
        }

        WorkPlanInfo workPlanInfo = legalCounselBean.getWorkPlanInfo();
        if (workPlanInfo == null) {
            mWorlPlanInfoLayout.setVisibility(View.GONE);
        } else {
            // Commas become bars and the last character is dropped, e.g. "a,b,c," becomes "a|b|c|"
            // and then "a|b|c".
            String workContent = workPlanInfo.WorkContent.replace(",", "|");
            mPlanContent.setText(workContent.substring(0, workContent.length() - 1));
            mPlanWorkTime.setText(workPlanInfo.PlanWorkTime);
            mPlanPlace.setText(workPlanInfo.WorkPlace);
        }

        WorkRecordInfo workRecordInfo = legalCounselBean.getWorkRecordInfo();
        if (workRecordInfo == null) {
            mWorlRecordInfoLayout.setVisibility(View.GONE);
        } else {
            // Same transformation as the plan content; the record's time is shown from its
            // PlanWorkTime field.
            String workContent = workRecordInfo.WorkContent.replace(",", "|");
            mRecordContent.setText(workContent.substring(0, workContent.length() - 1));
            mRecordWorkTime.setText(workRecordInfo.PlanWorkTime);
            mRecordPlace.setText(workRecordInfo.WorkPlace);
        }

        LegalAdviceInfo legalAdviceInfo = legalCounselBean.getLegalAdviceInfo();
        if (legalAdviceInfo == null) {
            mAdviceInfoLayout.setVisibility(View.GONE);
        } else {
            mAdviceInfoQuestion.setText(legalAdviceInfo.Question);
            // The prefix is exactly two characters, which the spans below cover.
            String reply = "答：" + legalAdviceInfo.Reply;

            SpannableString ssReply = new SpannableString(reply);
            // Range 0 to 2 colours and bolds only the prefix; SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // span from growing if text is inserted at its edges.
            ssReply.setSpan(new ForegroundColorSpan(Color.parseColor("#1179e3")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssReply.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAdviceInfoReply.setText(ssReply);
        }
    }

    /**
     * Opens the consulting detail screen with no extras, unlike toAdviceInfo, which opens the same
     * screen with an id and TAG.
     */
    @Click(R.id.ll_legalCounsel_reqestBtn)
    public void addConsulting() {
        Intent intent = new Intent(getActivity(), LegalConsultingDetailActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_legalCounsel_planLayout)
    public void toWorkPlanList() {
        Intent intent = new Intent(getActivity(), LawyerPlanActivity_.class);
        // Passes whatever mLawyerID holds at click time, possibly the initial "".
        intent.putExtra("id", mLawyerID);
        startActivity(intent);
    }

    @Click(R.id.ll_legalCounsel_recordLayout)
    public void toWorkRecordList() {
        Intent intent = new Intent(getActivity(), LawyerRecordActivity_.class);
        intent.putExtra("id", mLawyerID);
        startActivity(intent);
    }

    @Click(R.id.ll_legalAdviceInfo_layoutMore)
    public void toLegalAdvice() {
        Intent intent = new Intent(getActivity(), UserLegalConsultingActivity_.class);
        // Sends TAG as 1, the same value toAdviceInfo passes to the consulting detail screen.
        intent.putExtra("TAG", 1);
        startActivity(intent);
    }

    @Click(R.id.ll_workPlanInfo_layout)
    public void toPlanDetail() {
        // 数据还没返回时不跳转
        if (legalCounselBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LegalPlanDetialActivity_.class);
        // Passes the work plan's own ID rather than the lawyer ID.
        intent.putExtra("id", legalCounselBean.getWorkPlanInfo().ID);
        startActivity(intent);
    }

    @Click(R.id.ll_workRecordInfo_layout)
    public void toRecordDetail() {
        if (legalCounselBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LegalRecordDetialActivity_.class);
        // Passes the work record's own ID to its detail screen.
        intent.putExtra("id", legalCounselBean.getWorkRecordInfo().ID);
        startActivity(intent);
    }

    @Click(R.id.ll_legalAdviceInfo_layout)
    public void toAdviceInfo() {
        if (legalCounselBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LegalConsultingDetailActivity_.class);
        // Opens the screen addConsulting uses, but with the advice ID and TAG 1.
        intent.putExtra("id", legalCounselBean.getLegalAdviceInfo().ID);
        intent.putExtra("TAG", 1);
        startActivity(intent);
    }
}
