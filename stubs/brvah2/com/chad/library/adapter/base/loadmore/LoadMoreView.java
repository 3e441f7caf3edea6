// Stand-in for BaseRecyclerViewAdapterHelper 2.x's load-more footer (see BaseQuickAdapter): the
// stand-in asks for the next page when the last item shows and draws no footer.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
