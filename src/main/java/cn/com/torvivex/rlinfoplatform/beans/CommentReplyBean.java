/*
 * A comment record that can hold nested replies and also serves as a list item for a multi-type
 * adapter from the BaseRecyclerViewAdapterHelper library. getItemType returns the type field, so
 * the adapter picks a layout for each item from it. Two parallel groups of user fields (ID, name,
 * sex, head image, autograph) are kept, one prefixed Commentator_ and one CommentatorBy_. Nesting
 * goes through children, a list of the same type, while ChildrenCount is a separately stored
 * number.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentReplyBean implements MultiItemEntity{

	private String ID;
	/**
	 * Stored only; nothing here resolves it against children.
	 */
	private String ParentID;
	private String DynamicInfoID;
	private String Commentator_ID;
	private String Commentator_Name;
	private int    Commentator_Sex;
	private String Commentator_HeadImage;
	private String Commentator_Autograph;
	private String CommentatorBy_ID;
	private String CommentatorBy_Name;
	private int    CommentatorBy_Sex;
	private String CommentatorBy_HeadImage;
	private String CommentatorBy_Autograph;
	private String Content;
	private String DefCreateTimeStr;
	/**
	 * Set independently of children, so it can differ from children.size().
	 */
	private int ChildrenCount;
	/**
	 * Nested records of the same type; null when built with the no-argument constructor.
	 */
	private List<CommentReplyBean> children;
	/**
	 * View type returned by getItemType; its values are chosen by the code that builds the list.
	 */
	private int type;

	/**
	 * Leaves the strings and children null and the ints 0.
	 */
	public CommentReplyBean() {
	}

	/**
	 * Takes every field in declaration order; the children list is stored by reference, so later
	 * changes to the caller's list show through.
	 */
	public CommentReplyBean(String ID, String parentID, String dynamicInfoID, String commentator_ID, String commentator_Name, int commentator_Sex, String commentator_HeadImage, String commentator_Autograph, String commentatorBy_ID, String commentatorBy_Name, int commentatorBy_Sex, String commentatorBy_HeadImage, String commentatorBy_Autograph, String content, String defCreateTimeStr, int childrenCount, List<CommentReplyBean> children, int type) {
		this.ID = ID;
		ParentID = parentID;
		DynamicInfoID = dynamicInfoID;
		Commentator_ID = commentator_ID;
		Commentator_Name = commentator_Name;
		Commentator_Sex = commentator_Sex;
		Commentator_HeadImage = commentator_HeadImage;
		Commentator_Autograph = commentator_Autograph;
		CommentatorBy_ID = commentatorBy_ID;
		CommentatorBy_Name = commentatorBy_Name;
		CommentatorBy_Sex = commentatorBy_Sex;
		CommentatorBy_HeadImage = commentatorBy_HeadImage;
		CommentatorBy_Autograph = commentatorBy_Autograph;
		Content = content;
		DefCreateTimeStr = defCreateTimeStr;
		ChildrenCount = childrenCount;
		this.children = children;
		this.type = type;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getDynamicInfoID() {
		return DynamicInfoID;
	}

	public void setDynamicInfoID(String dynamicInfoID) {
		DynamicInfoID = dynamicInfoID;
	}

	public String getCommentator_ID() {
		return Commentator_ID;
	}

	public void setCommentator_ID(String commentator_ID) {
		Commentator_ID = commentator_ID;
	}

	public String getCommentator_Name() {
		return Commentator_Name;
	}

	public void setCommentator_Name(String commentator_Name) {
		Commentator_Name = commentator_Name;
	}

	public int getCommentator_Sex() {
		return Commentator_Sex;
	}

	public void setCommentator_Sex(int commentator_Sex) {
		Commentator_Sex = commentator_Sex;
	}

	public String getCommentator_HeadImage() {
		return Commentator_HeadImage;
	}

	public void setCommentator_HeadImage(String commentator_HeadImage) {
		Commentator_HeadImage = commentator_HeadImage;
	}

	public String getCommentator_Autograph() {
		return Commentator_Autograph;
	}

	public void setCommentator_Autograph(String commentator_Autograph) {
		Commentator_Autograph = commentator_Autograph;
	}

	public String getCommentatorBy_ID() {
		return CommentatorBy_ID;
	}

	public void setCommentatorBy_ID(String commentatorBy_ID) {
		CommentatorBy_ID = commentatorBy_ID;
	}

	public String getCommentatorBy_Name() {
		return CommentatorBy_Name;
	}

	public void setCommentatorBy_Name(String commentatorBy_Name) {
		CommentatorBy_Name = commentatorBy_Name;
	}

	public int getCommentatorBy_Sex() {
		return CommentatorBy_Sex;
	}

	public void setCommentatorBy_Sex(int commentatorBy_Sex) {
		CommentatorBy_Sex = commentatorBy_Sex;
	}

	public String getCommentatorBy_HeadImage() {
		return CommentatorBy_HeadImage;
	}

	public void setCommentatorBy_HeadImage(String commentatorBy_HeadImage) {
		CommentatorBy_HeadImage = commentatorBy_HeadImage;
	}

	public String getCommentatorBy_Autograph() {
		return CommentatorBy_Autograph;
	}

	public void setCommentatorBy_Autograph(String commentatorBy_Autograph) {
		CommentatorBy_Autograph = commentatorBy_Autograph;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDefCreateTimeStr() {
		return DefCreateTimeStr;
	}

	public void setDefCreateTimeStr(String defCreateTimeStr) {
		DefCreateTimeStr = defCreateTimeStr;
	}

	public int getChildrenCount() {
		return ChildrenCount;
	}

	public void setChildrenCount(int childrenCount) {
		ChildrenCount = childrenCount;
	}

	public List<CommentReplyBean> getChildren() {
		return children;
	}

	public void setChildren(List<CommentReplyBean> children) {
		// Keeps the given list reference and accepts null.
		this.children = children;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changing type changes the view type reported to the adapter for this item.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// ChildrenCount is left out, and children is printed through the list's own toString, so
		// deep reply trees give long strings.
		return "CommentReplyBean{" +
				"ID='" + ID + '\'' +
				", ParentID='" + ParentID + '\'' +
				", DynamicInfoID='" + DynamicInfoID + '\'' +
				", Commentator_ID='" + Commentator_ID + '\'' +
				", Commentator_Name='" + Commentator_Name + '\'' +
				", Commentator_Sex=" + Commentator_Sex +
				", Commentator_HeadImage='" + Commentator_HeadImage + '\'' +
				", Commentator_Autograph='" + Commentator_Autograph + '\'' +
				", CommentatorBy_ID='" + CommentatorBy_ID + '\'' +
				", CommentatorBy_Name='" + CommentatorBy_Name + '\'' +
				", CommentatorBy_Sex=" + CommentatorBy_Sex +
				", CommentatorBy_HeadImage='" + CommentatorBy_HeadImage + '\'' +
				", CommentatorBy_Autograph='" + CommentatorBy_Autograph + '\'' +
				", Content='" + Content + '\'' +
				", DefCreateTimeStr='" + DefCreateTimeStr + '\'' +
				", children=" + children +
				", type=" + type +
				'}';
	}

	@Override
	public int getItemType() {
		// Same value as getType; the adapter calls this to choose a layout.
		return type;
	}
}
