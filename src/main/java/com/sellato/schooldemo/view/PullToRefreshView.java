/*
 * Wraps one list or ScrollView between a hidden header and a hidden footer and turns vertical
 * drags at the content's edges into refresh requests. Every drag moves the header's top margin,
 * which shifts the whole column: pulling down reveals the header, pulling up reveals the footer.
 * onInterceptTouchEvent decides when to take the gesture, onTouchEvent moves the margin and picks
 * the state, and releasing in RELEASE_TO_REFRESH calls a listener. The view then stays refreshing
 * until the matching complete method resets the margin.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellato.schooldemo.R;

/**
 * 下拉刷新、上拉加载的容器：内容为一个列表或ScrollView。头部藏在上方，底部藏在下方，
 * 拉出超过其高度后松手即刷新，直到调用onHeaderRefreshComplete/onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Header and footer states share the first three values; the pull direction uses the last
	 * three, held in its own field.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	/**
	 * Read from the inflated layouts' declared heights, so those layouts must give fixed heights
	 * for the margin arithmetic to hold.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;
	/**
	 * Raw screen Y of the last recorded event; each drag distance is measured against it.
	 */
	private int mLastMotionY;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Fixed for the rest of a gesture once isRefreshViewScroll picks a direction, and reset on
	 * release.
	 */
	private int mPullState = PULL_NONE;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_listview_header, this, false);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.refresh_listview_header_hint_textview);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.refresh_listview_header_progressbar);
		// Added first with a top margin of minus its height, so the header starts just above the
		// visible area.
		mHeaderViewHeight = mHeaderView.getLayoutParams().height;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = mFooterView.getLayoutParams().height;
		addView(mFooterView);
		// Index 0 is the header, so only the first child declared in XML is treated as content;
		// other content types enable neither pull.
		View content = getChildAt(1);
		if (content instanceof AdapterView<?>) {
			mAdapterView = (AdapterView<?>) content;
		} else if (content instanceof ScrollView) {
			mScrollView = (ScrollView) content;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// The MOVE branch does not update mLastMotionY, so the distance is measured from the
			// DOWN position until the gesture is taken.
			return isRefreshViewScroll(y - mLastMotionY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// Decides the direction here when a drag reaches this view without passing through
			// interception, for example when no child consumed DOWN.
			if (mPullState == PULL_NONE) {
				isRefreshViewScroll(deltaY);
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP) {
				footerPrepareToRefresh(deltaY);
			}
			// Unlike interception, deltas here are step by step, and each step adds to the header
			// margin.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == PULL_DOWN) {
				if (mHeaderState == RELEASE_TO_REFRESH) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				if (mFooterState == RELEASE_TO_REFRESH) {
					footerRefreshing();
				} else {
					// A pull up also shifts the header margin, so restoring the header's hidden
					// margin hides the footer too.
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = PULL_NONE;
			break;
		}
		// Always returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * 内容在顶部且向下拉，或底部可见、内容在底部且向上拉时，由本容器处理手势
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// A refresh in progress on either end blocks any new pull.
		if (deltaY == 0 || mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		boolean atTop = false;
		boolean atBottom = false;
		if (mAdapterView != null) {
			View first = mAdapterView.getChildAt(0);
			View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			// An empty list has no first child, which counts as being at the top, and at the
			// bottom too.
			atTop = first == null
					|| (mAdapterView.getFirstVisiblePosition() == 0 && first.getTop() >= mAdapterView.getPaddingTop());
			atBottom = last == null
					|| (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
							&& last.getBottom() <= mAdapterView.getHeight());
		} else if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			atTop = mScrollView.getScrollY() == 0;
			atBottom = child == null || child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY();
		}
		if (deltaY > 0 && atTop) {
			mPullState = PULL_DOWN;
			return true;
		}
		// A footer that is not visible disables pulling up entirely.
		if (deltaY < 0 && atBottom && mFooterView.getVisibility() == View.VISIBLE) {
			mPullState = PULL_UP;
			return true;
		}
		return false;
	}

	private int moveHeaderTopMargin(int deltaY) {
		int topMargin = ((LayoutParams) mHeaderView.getLayoutParams()).topMargin + deltaY;
		setHeaderTopMargin(topMargin);
		return topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		// setLayoutParams requests a new layout, and that layout moves every child by the new
		// margin.
		invalidate();
	}

	private void headerPrepareToRefresh(int deltaY) {
		int topMargin = moveHeaderTopMargin(deltaY);
		// With a 60px header the margin starts at -60; a 70px pull gives 10, which is at least 0,
		// so releasing would refresh.
		if (topMargin >= 0) {
			mHeaderState = RELEASE_TO_REFRESH;
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
		} else {
			mHeaderState = PULL_TO_REFRESH;
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int topMargin = moveHeaderTopMargin(deltaY);
		// With a 60px header and a 50px footer, the margin must reach -110, meaning 50px of upward
		// pull, before releasing refreshes.
		if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
			mFooterState = RELEASE_TO_REFRESH;
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
		} else {
			mFooterState = PULL_TO_REFRESH;
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		}
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// A margin of 0 pins the header fully in view. It stays there until
		// onHeaderRefreshComplete, because REFRESHING blocks further pulls.
		setHeaderTopMargin(0);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// This margin holds the footer fully in view while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Callers must invoke this when the header refresh ends; otherwise the header state stays
	 * REFRESHING and no pull starts again.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	public void setFooterViewVisibility(int visibility) {
		mFooterView.setVisibility(visibility);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
