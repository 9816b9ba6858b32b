/*
 * Describes one specialty product for listing: title, price, unit, cover image and status, with
 * getters and setters only.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 特产商品
 */
public class GoodsListBean {

    private String ID;

    private String Title;

    /**
     * Price is kept as text, so the "0.00" check is an exact string comparison; "0" or "0.0" would
     * not match it.
     */
    private String Price;  // 价格，"0.00"为面议

    private String Unit;  // 单位

    private String CoverPhotoUrl;  // 封面

    /**
     * Status defaults to 0, which is neither 4 nor -1, so an unset status counts as neither state.
     */
    private int Status;  // 4：下架/售空  -1：已删除

    public GoodsListBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getCoverPhotoUrl() {
        return CoverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        CoverPhotoUrl = coverPhotoUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
