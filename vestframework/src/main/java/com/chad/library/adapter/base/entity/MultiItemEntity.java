/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): the members the app calls. */
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks its row layout. */
public interface MultiItemEntity {
    int getItemType();
}
