// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.IExpandable: an item with sub-items that the
// adapter can expand into the list below it and collapse again.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** The item's depth; an item's parent is the nearest item above it with a lower level. */
    int getLevel();
}
