/*
 * Wraps either a comment or a liker as one row of a mixed list. Each constructor fixes type and
 * fills only its own payload, leaving the other null. getItemType returns that type so the adapter
 * picks the matching layout.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 动态详情列表的一行：类型1为评论（reply），类型2为点赞人（dynamicLike）
 */
public class DynamicDetailTypeBean implements MultiItemEntity {

    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_LIKE = 2;

    public int type;

    public CommentReplyBean reply;

    public DynamicInfoLikeBean dynamicLike;

    public DynamicDetailTypeBean(CommentReplyBean reply) {
        this.type = TYPE_COMMENT;
        this.reply = reply;
    }

    public DynamicDetailTypeBean(DynamicInfoLikeBean dynamicLike) {
        this.type = TYPE_LIKE;
        this.dynamicLike = dynamicLike;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
