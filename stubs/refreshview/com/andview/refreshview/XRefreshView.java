/*
 * Stand-in for the pull-to-refresh library's XRefreshView (the library is not served).
 * Only the members the app calls: it holds the list, calls onRefresh on auto refresh and on a
 * pull down, onLoadMore on a pull up, and keeps the last refresh time.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
	/** How far a finger has to move, in pixels, to count as a pull. */
	public static final int PULL_DISTANCE = 100;

	public interface XRefreshViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private XRefreshViewListener listener;
	private long lastRefreshTime;
	private boolean refreshing, loadingMore;
	private float downY;

	public XRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** This stand-in holds list views only, so the type changes nothing. */
	public void setRefreshViewType(XRefreshViewType type) {
	}

	public void restoreLastRefreshTime(long lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setXRefreshViewListener(XRefreshViewListener listener) {
		this.listener = listener;
	}

	/** Auto refresh starts once the current work on the main thread is done, so a listener set
	 * right after this call is the one that hears it. */
	public void setAutoRefresh(boolean autoRefresh) {
		if (autoRefresh) {
			post(new Runnable() {
				@Override
				public void run() {
					startRefresh();
				}
			});
		}
	}

	public void startRefresh() {
		if (!refreshing && listener != null) {
			refreshing = true;
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		lastRefreshTime = System.currentTimeMillis();
	}

	public void stopLoadMore() {
		loadingMore = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > PULL_DISTANCE) {
				startRefresh();
			} else if (dy < -PULL_DISTANCE && !loadingMore && listener != null) {
				loadingMore = true;
				listener.onLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
