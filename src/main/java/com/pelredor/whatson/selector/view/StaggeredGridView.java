package com.pelredor.whatson.selector.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * A scrolling grid of columns that each stack their own items, so items of different heights
 * leave no gaps. Item i goes to column i % columnCount; the grid is rebuilt when the adapter's
 * data changes.
 */
public class StaggeredGridView extends ScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private int columnCount = 1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setColumnCount(int count) {
		columnCount = count;
		fill();
	}

	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		row.removeAllViews();
		LinearLayout[] columns = new LinearLayout[columnCount];
		for (int i = 0; i < columnCount; i++) {
			columns[i] = new LinearLayout(getContext());
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			LinearLayout column = columns[i % columnCount];
			column.addView(adapter.getView(i, null, column));
		}
	}
}
