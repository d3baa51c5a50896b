/* Stand-in for baoyz SwipeMenuListView (not served on Maven Central): builds the menu of one row. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
