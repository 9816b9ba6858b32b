/*
 * Holds a lawyer's contact details in public String fields, all null until set. toString prints
 * each field unquoted, so a null shows as the word null.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 法律顾问律师信息
 */
public class LawyerInfoBean {

    public String ID;

    public String Name;

    public String MobilePhone;

    public String Email;

    public String Office;

    public String Address;

    public String HeadImg;

    @Override
    public String toString() {
        return "LawyerInfoBean{" +
                "ID=" + ID +
                ", Name=" + Name +
                ", MobilePhone=" + MobilePhone +
                ", Email=" + Email +
                ", Office=" + Office +
                ", Address=" + Address +
                ", HeadImg=" + HeadImg +
                '}';
    }
}
