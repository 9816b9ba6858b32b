/*
 * Thin subclass of the support library's DividerItemDecoration that only forwards context and
 * orientation and adds no behavior.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.content.Context;

/**
 * RecyclerView分割线，orientation为LinearLayoutManager.VERTICAL或HORIZONTAL
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
