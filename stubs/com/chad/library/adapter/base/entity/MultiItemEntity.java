// Stand-in for the unserved com.chad BaseRecyclerViewAdapterHelper library: a list item that
// names its row type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
