// Stand-in for the multi-choice list library's adapter: a long press toggles a row's selection,
// and so does a tap while any row is selected; otherwise a tap runs c(holder, position).
package com.davidecirillo.multichoicerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public abstract class MultiChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Set<Integer> selected = new HashSet<>();
    private MultiChoiceRecyclerView recycler;

    // Shows a row's selection state.
    public abstract void a(View view, boolean isSelected);

    // The row's click listener when no row is selected.
    protected abstract View.OnClickListener c(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recycler = recyclerView instanceof MultiChoiceRecyclerView ? (MultiChoiceRecyclerView) recyclerView : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        a(row, selected.contains(position));
        row.setOnLongClickListener(v -> {
            toggle(row, position);
            return true;
        });
        row.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                c(holder, position).onClick(v);
            } else {
                toggle(row, position);
            }
        });
    }

    private void toggle(View row, int position) {
        boolean isSelected = !selected.remove(position);
        if (isSelected) {
            selected.add(position);
        }
        a(row, isSelected);
        f listener = recycler == null ? null : recycler.listener;
        if (listener == null) {
            return;
        }
        if (isSelected) {
            listener.a(position, selected.size(), getItemCount());
        } else {
            listener.b(position, selected.size(), getItemCount());
        }
    }
}
