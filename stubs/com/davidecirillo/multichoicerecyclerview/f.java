// Stand-in for the multi-choice list library's selection listener.
package com.davidecirillo.multichoicerecyclerview;

public interface f {
    // all rows selected: (selected count, item count); not called here
    void a(int selectedCount, int itemCount);

    // a row selected: (position, selected count, item count)
    void a(int position, int selectedCount, int itemCount);

    // all rows deselected: (selected count, item count)
    void b(int selectedCount, int itemCount);

    // a row deselected: (position, selected count, item count)
    void b(int position, int selectedCount, int itemCount);
}
