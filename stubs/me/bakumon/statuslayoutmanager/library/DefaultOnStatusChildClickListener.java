// Small replacement for StatusLayoutManager's DefaultOnStatusChildClickListener (no registry serves
// the library): callers override onEmptyChildClick, called when the empty layout's retry view is clicked.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public class DefaultOnStatusChildClickListener {

    public void onEmptyChildClick(View view) {
    }
}
