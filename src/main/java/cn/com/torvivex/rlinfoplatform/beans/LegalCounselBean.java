/*
 * Groups the four parts of the legal-adviser page into one object. Any part may be null, and
 * toString nests each part's own toString.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 法律顾问页：律师信息、最新工作计划、最新工作记录、最新经典问答
 */
public class LegalCounselBean {

    /**
     * Each field shares its name with its type. Inside this class Java resolves the bare name to
     * the field, so reaching a static member of one of these types here needs the full class name.
     */
    private LawyerInfoBean LawyerInfo;

    private WorkPlanInfo WorkPlanInfo;

    private WorkRecordInfo WorkRecordInfo;

    private LegalAdviceInfo LegalAdviceInfo;

    public LegalCounselBean() {
    }

    public LawyerInfoBean getLawyerInfo() {
        return LawyerInfo;
    }

    public void setLawyerInfo(LawyerInfoBean lawyerInfo) {
        LawyerInfo = lawyerInfo;
    }

    public WorkPlanInfo getWorkPlanInfo() {
        return WorkPlanInfo;
    }

    public void setWorkPlanInfo(WorkPlanInfo workPlanInfo) {
        WorkPlanInfo = workPlanInfo;
    }

    public WorkRecordInfo getWorkRecordInfo() {
        return WorkRecordInfo;
    }

    public void setWorkRecordInfo(WorkRecordInfo workRecordInfo) {
        WorkRecordInfo = workRecordInfo;
    }

    public LegalAdviceInfo getLegalAdviceInfo() {
        return LegalAdviceInfo;
    }

    public void setLegalAdviceInfo(LegalAdviceInfo legalAdviceInfo) {
        LegalAdviceInfo = legalAdviceInfo;
    }

    @Override
    public String toString() {
        return "LegalCounselBean{" +
                "LawyerInfo=" + LawyerInfo +
                ", WorkPlanInfo=" + WorkPlanInfo +
                ", WorkRecordInfo=" + WorkRecordInfo +
                ", LegalAdviceInfo=" + LegalAdviceInfo +
                '}';
    }
}
