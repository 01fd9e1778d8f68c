package com.callevo.biomass.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的 RecyclerView（公告栏）：start() 后每 16ms 滚动 2 像素，stop() 停止。
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;

    /**
     * Re-posts itself after each step, so a single post keeps the list scrolling until stop()
     * removes it.
     */
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 2);
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing first keeps repeated start() calls from queuing a second loop, which would
        // double the speed.
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        removeCallbacks(autoPollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the self-posting loop when the view leaves the window. start() must be called again
        // after it is reattached.
        stop();
        super.onDetachedFromWindow();
    }
}
