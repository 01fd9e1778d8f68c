// Small replacement for the StatusLayoutManager library (no registry serves it): swaps the content
// view in its parent for a plain "暂无数据" empty view and back.
package me.bakumon.statuslayoutmanager.library;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View contentLayout;
    private final boolean emptyClickViewVisible;
    private final DefaultOnStatusChildClickListener onStatusChildClickListener;
    private View currentLayout;
    private TextView emptyLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        emptyClickViewVisible = builder.emptyClickViewVisible;
        onStatusChildClickListener = builder.onStatusChildClickListener;
        currentLayout = contentLayout;
    }

    /** Puts the empty view where the content is; with the retry view visible, a tap on it reaches the listener. */
    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = new TextView(contentLayout.getContext());
            emptyLayout.setGravity(Gravity.CENTER);
            if (emptyClickViewVisible) {
                emptyLayout.setText("暂无数据，点击重试");
                emptyLayout.setOnClickListener(v -> {
                    if (onStatusChildClickListener != null) {
                        onStatusChildClickListener.onEmptyChildClick(v);
                    }
                });
            } else {
                emptyLayout.setText("暂无数据");
            }
        }
        replaceLayout(emptyLayout);
    }

    public void showSuccessLayout() {
        replaceLayout(contentLayout);
    }

    private void replaceLayout(View layout) {
        if (currentLayout == layout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        int index = parent.indexOfChild(currentLayout);
        parent.removeViewAt(index);
        parent.addView(layout, index, contentLayout.getLayoutParams());
        currentLayout = layout;
    }

    public static final class Builder {

        private final View contentLayout;
        private boolean emptyClickViewVisible = true;
        private DefaultOnStatusChildClickListener onStatusChildClickListener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /** Whether the empty view offers "点击重试" (tap to retry); true by default. */
        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            emptyClickViewVisible = visible;
            return this;
        }

        public Builder setOnStatusChildClickListener(DefaultOnStatusChildClickListener listener) {
            onStatusChildClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
