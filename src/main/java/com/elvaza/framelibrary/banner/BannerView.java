package com.elvaza.framelibrary.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elvaza.framelibrary.utils.DensityUtil;

/**
 * 轮播图：ViewPager 加右上角的关闭按钮（默认隐藏）。start() 后每隔 interval 毫秒翻到下一页，
 * 翻页动画用时 scrollDuration 毫秒；手指按住时暂停。
 */
public class BannerView extends FrameLayout {

    private final ViewPager mViewPager;
    private final ImageView mCloseIv;
    private BannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mInterval = 3000;
    private int mScrollDuration = 1000;
    private boolean mPlaying;

    /**
     * Reposts itself, so one post keeps the banner turning until its callbacks are removed.
     */
    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            postDelayed(this, mInterval);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A view needs an id for its saved state to be kept; generateViewId avoids clashes with
        // layout ids.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mCloseIv = new ImageView(context);
        mCloseIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseIv.setVisibility(View.GONE);
        int size = DensityUtil.dp2px(context, 24);
        LayoutParams closeParams = new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        closeParams.topMargin = closeParams.rightMargin = DensityUtil.dp2px(context, 8);
        addView(mCloseIv, closeParams);
    }

    /**
     * @param interval       auto-play interval in ms
     * @param scrollDuration time one page turn takes, in ms
     */
    public void setScrollDuration(int interval, int scrollDuration) {
        // New values apply from the next scheduled turn.
        mInterval = interval;
        mScrollDuration = scrollDuration;
    }

    public void setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        // Passes on a listener that was set before any adapter existed.
        adapter.setOnItemClickListener(mOnItemClickListener);
        mViewPager.setAdapter(adapter);
        // The adapter repeats its items, so starting in the middle lets the user swipe both ways.
        int half = adapter.getCount() / 2;
        // Rounds down to a multiple of the item count so the first page shown is item 0. For
        // example, 3 items give 3000 pages and a start at 1500. Math.max avoids dividing by zero
        // for an empty adapter.
        mViewPager.setCurrentItem(half - half % Math.max(1, adapter.getRealCount()), false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * 开始自动轮播（少于两张时不动）
     */
    public void start() {
        mPlaying = true;
        // Drops any pending post so repeated start() calls do not run two timers.
        removeCallbacks(mNextRunnable);
        postDelayed(mNextRunnable, mInterval);
    }

    public void setCloseVisibility(int visibility) {
        mCloseIv.setVisibility(visibility);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseIv.setOnClickListener(listener);
    }

    private void scrollToNext() {
        if (mAdapter == null || mAdapter.getRealCount() < 2) {
            return;
        }
        int next = mViewPager.getCurrentItem() + 1;
        // From the last looped page, jump without animation to page 0, which is item 0.
        if (next >= mAdapter.getCount()) {
            mViewPager.setCurrentItem(0, false);
            return;
        }
        int width = mViewPager.getWidth();
        // Before layout, or when a fake drag cannot start, use ViewPager's own animation, which
        // ignores scrollDuration.
        if (width <= 1 || !mViewPager.beginFakeDrag()) {
            mViewPager.setCurrentItem(next, true);
            return;
        }
        // Drags one pixel short of a full page so that endFakeDrag settles on the next page.
        ValueAnimator animator = ValueAnimator.ofInt(0, width - 1);
        animator.setDuration(mScrollDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int dragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (mViewPager.isFakeDragging()) {
                    // The animated value is cumulative, so dragging by the negative difference
                    // moves content left toward the next page. This is skipped once the drag has
                    // ended.
                    mViewPager.fakeDragBy(dragged - value);
                }
                dragged = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mViewPager.isFakeDragging()) {
                    // endFakeDrag may only be called while a fake drag is in progress.
                    mViewPager.endFakeDrag();
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pause auto-play. Down cancels the pending turn, and up or cancel restarts a full
        // interval. This also covers touches on the close button.
        if (mPlaying) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mNextRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mNextRunnable);
                postDelayed(mNextRunnable, mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if start() was called; detaching removed the pending turn.
        if (mPlaying) {
            removeCallbacks(mNextRunnable);
            postDelayed(mNextRunnable, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable once the view leaves the window.
        removeCallbacks(mNextRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
