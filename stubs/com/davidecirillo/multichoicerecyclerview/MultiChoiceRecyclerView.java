// Stand-in for the multi-choice list library's RecyclerView, which holds the selection listener.
package com.davidecirillo.multichoicerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MultiChoiceRecyclerView extends RecyclerView {
    f listener;

    public MultiChoiceRecyclerView(Context context) {
        super(context);
    }

    public MultiChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMultiChoiceSelectionListener(f listener) {
        this.listener = listener;
    }

    // Clears every selection and reports it once.
    public void w() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof MultiChoiceAdapter) {
            ((MultiChoiceAdapter) adapter).selected.clear();
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.b(0, adapter == null ? 0 : adapter.getItemCount());
        }
    }
}
