/*
 * Holds one question and answer in public fields that UserConsultingAdapter reads directly. A null
 * or empty Reply means the question is not yet answered.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 法律咨询（问答）
 */
public class LegalAdviceInfo {

    public String ID;

    public String Question;

    public String Reply;

    public String CreateTime;

    @Override
    public String toString() {
        return "LegalAdviceInfo{" +
                "ID=" + ID +
                ", Question=" + Question +
                ", Reply=" + Reply +
                ", CreateTime=" + CreateTime +
                '}';
    }
}
