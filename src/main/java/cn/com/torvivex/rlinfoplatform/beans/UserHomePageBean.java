/*
 * Groups four lists for one page: image entries, menu entries, and two kinds of content entries
 * declared here as inner classes. The outer bean only stores and returns the list references. The
 * two inner classes are bare public-field records with constructors and no accessors.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import java.util.List;

public class UserHomePageBean {

    /**
     * Each list field holds the caller's own reference and is null until set. Consumers must
     * therefore handle a missing list as well as an empty one.
     */
    private List<CarouselImageBean> ScrollImageList;
    private List<AppMenuBean> ScrollAppMenuList;
    private List<ScrollContentListBean> ScrollContentList;
    private List<ContentListBean> ContentList;

    public UserHomePageBean() {
    }

    public UserHomePageBean(List<CarouselImageBean> scrollImageList, List<AppMenuBean> scrollAppMenuList, List<ScrollContentListBean> scrollContentList, List<ContentListBean> contentList) {
        ScrollImageList = scrollImageList;
        ScrollAppMenuList = scrollAppMenuList;
        ScrollContentList = scrollContentList;
        ContentList = contentList;
    }

    public List<CarouselImageBean> getScrollImageList() {
        return ScrollImageList;
    }

    public void setScrollImageList(List<CarouselImageBean> scrollImageList) {
        ScrollImageList = scrollImageList;
    }

    public List<AppMenuBean> getScrollAppMenuList() {
        return ScrollAppMenuList;
    }

    public void setScrollAppMenuList(List<AppMenuBean> scrollAppMenuList) {
        ScrollAppMenuList = scrollAppMenuList;
    }

    public List<ScrollContentListBean> getScrollContentList() {
        return ScrollContentList;
    }

    public void setScrollContentList(List<ScrollContentListBean> scrollContentList) {
        ScrollContentList = scrollContentList;
    }

    public List<ContentListBean> getContentList() {
        return ContentList;
    }

    public void setContentList(List<ContentListBean> contentList) {
        ContentList = contentList;
    }


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing UserHomePageBean.
     * Outside code must create it through an outer instance, as outer.new
     * ScrollContentListBean(...).
     */
    public class ScrollContentListBean{
        public String ID;
        public String InfoType;
        /**
         * Fields are public and have no getters or setters, so they are read and written directly.
         * PhoteUrl keeps that spelling, and any code matching fields by name must use it too.
         */
        public String PhoteUrl;
        public String DataSource;
        public String PublishDate;
        public String Title;
        public String Description;
        public String Url;

        public ScrollContentListBean() {
        }

        public ScrollContentListBean(String ID, String infoType, String photeUrl, String dataSource, String publishDate, String title, String description, String url) {
            this.ID = ID;
            InfoType = infoType;
            PhoteUrl = photeUrl;
            DataSource = dataSource;
            PublishDate = publishDate;
            Title = title;
            Description = description;
            Url = url;
        }
    }


    /**
     * Also a non-static inner class, created through an enclosing instance. It carries the same
     * counts and IsLike as DynamicListBean but has a single FirstImage String instead of a list of
     * images.
     */
    public class ContentListBean{
        public String FirstImage;
        public String ID;
        public String Content;
        public String CreateTimeStr;
        /**
         * CreateTimeStr and DefCreateTime are two separate Strings, and nothing here keeps them
         * consistent with each other.
         */
        public String DefCreateTime;
        public String DeptName;
        public String MineID;
        public String MineName;
        public int MineSex;
        public int LikeCount;
        public int CommentCount;
        public int IsLike;

        public ContentListBean(){

        }

        public ContentListBean(String firstImage, String ID, String content, String createTimeStr, String defCreateTime, String deptName, String mineID, String mineName, int mineSex, int likeCount, int commentCount, int isLike) {
            FirstImage = firstImage;
            this.ID = ID;
            Content = content;
            CreateTimeStr = createTimeStr;
            DefCreateTime = defCreateTime;
            DeptName = deptName;
            MineID = mineID;
            MineName = mineName;
            MineSex = mineSex;
            LikeCount = likeCount;
            CommentCount = commentCount;
            IsLike = isLike;
        }
    }

}
