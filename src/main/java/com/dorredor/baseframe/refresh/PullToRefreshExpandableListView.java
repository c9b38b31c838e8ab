/*
 * A pull-to-refresh view whose content is an ExpandableListView built with the same XML
 * attributes.
 */
package com.dorredor.baseframe.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // Gets the platform list id, so the content can be found by android.R.id.list.
        listView.setId(android.R.id.list);
        return listView;
    }
}
