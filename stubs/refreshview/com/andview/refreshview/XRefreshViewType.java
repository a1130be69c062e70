/*
 * Stand-in for the pull-to-refresh library's XRefreshViewType (the library is not served).
 * Only the member the app calls.
 */
package com.andview.refreshview;

public enum XRefreshViewType {
	ABSLISTVIEW
}
