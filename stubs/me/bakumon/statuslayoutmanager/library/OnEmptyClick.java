// Small replacement for StatusLayoutManager's empty-layout click listener (no registry serves the
// library): called when the empty layout's retry view is clicked.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnEmptyClick {

    void onEmptyChildClick(View view);
}
