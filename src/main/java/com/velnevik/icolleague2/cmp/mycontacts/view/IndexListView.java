/*
 * Side index bar for a source ListView: it inflates its own ListView of IndexItem rows, and
 * tapping or dragging over a row scrolls the source list to that item's stored position. A touch's
 * y coordinate is mapped to a row by splitting the bar's height evenly among its rows, and the
 * row's character is shown in an optional TextView overlay while the finger is down.
 * setIndexItemList and setSourceListView must run before the first touch or click, as both are
 * used there unchecked.
 */
package com.velnevik.icolleague2.cmp.mycontacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvato.contacts.R;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.IndexAdaper;
import com.velnevik.icolleague2.cmp.mycontacts.bean.IndexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 索引列表样式View
 */
public class IndexListView extends RelativeLayout implements AdapterView.OnItemClickListener {

	private ListView indexListView;
	private List<IndexItem> indexItemList;
	private IndexAdaper indexAdaper;
	private TextView mTextDialog;
	private ListView sourceListView;

	public void setmTextDialog(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	/**
	 * Copies the entries into the internal list that the touch handler indexes; a null argument
	 * throws from addAll.
	 */
	public void setIndexItemList(List<IndexItem> indexItemList) {
		if (this.indexItemList == null) {
			this.indexItemList = new ArrayList<IndexItem>();
		}
		this.indexItemList.clear();
		this.indexItemList.addAll(indexItemList);
		indexAdaper.setIndexItemList(indexItemList);
		indexListView.setAdapter(indexAdaper);
	}

	public void setSourceListView(ListView listView) {
		this.sourceListView = listView;
	}

	public IndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialView(context);
	}

	public IndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialView(context);
	}

	public IndexListView(Context context) {
		super(context);
		initialView(context);
	}

	private void initialView(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot true makes the inflated layout children of this view, so findViewById can
		// locate index_listView.
		layoutInflater.inflate(R.layout.indexview_layout, this, true);

		indexListView = (ListView) findViewById(R.id.index_listView);
		indexAdaper = new IndexAdaper(context);

		indexListView.setOnItemClickListener(this);
		indexListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int i = event.getAction();
				int touch_y = 0;
				switch (i) {
				case MotionEvent.ACTION_DOWN:
					if (mTextDialog != null) {
						touch_y = (int) event.getY();
						int listH = indexListView.getHeight();
						int itemLength;
						int first;
						int itemSelect;

						if (touch_y >= 0 && touch_y <= listH) {
							// Each row counts as listH / count pixels; e.g. listH 260 with 26 rows
							// gives 10 px rows, so y 35 maps to row 3 (remainder 5), y 30 lies
							// exactly on a boundary and is moved back to row 2, and y 260 gives
							// 26, moved back to 25.
							itemLength = listH
									/ indexListView.getAdapter().getCount();
							first = touch_y / itemLength;
							int rest = touch_y % itemLength;

							if (first > 0 && rest == 0) {
								first = first - 1;
							}
							if (first < 0) {
								first = 0;
							}
							// When the height doesn't divide evenly the leftover strip can yield
							// an index past the end; e.g. listH 265, 26 rows, y 263 gives 26,
							// clamped to 25.
							if (first >= indexListView.getAdapter().getCount()) {
								first = indexListView.getAdapter().getCount() - 1;
							}
							itemSelect = indexItemList.get(first).getPosition();
							sourceListView.setSelection(itemSelect);
							mTextDialog.setText(indexItemList.get(first)
									.getCharactor());
						}
						mTextDialog.setVisibility(View.VISIBLE);
					}
					break;
				// Unlike ACTION_DOWN, a drag scrolls the source list even with no overlay set.
				case MotionEvent.ACTION_MOVE:
					touch_y = (int) event.getY();
					int listH = indexListView.getHeight();
					int itemLength;
					int first;
					int itemSelect;
					if (touch_y >= 0 && touch_y <= listH) {
						itemLength = listH
								/ indexListView.getAdapter().getCount();
						first = touch_y / itemLength;
						int rest = touch_y % itemLength;

						if (first > 0 && rest == 0) {
							first = first - 1;
						}
						if (first < 0) {
							first = 0;
						}
						if (first >= indexListView.getAdapter().getCount()) {
							first = indexListView.getAdapter().getCount() - 1;
						}
						itemSelect = indexItemList.get(first).getPosition();
						sourceListView.setSelection(itemSelect);
						if (mTextDialog != null) {
							mTextDialog.setText(indexItemList.get(first)
									.getCharactor());
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mTextDialog != null) {
						mTextDialog.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// Returning false lets the ListView handle the event too, so onItemClick still
				// fires.
				return false;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The IndexItem is read from the row view's tag under tag_first, not from indexItemList.
		IndexItem it = (IndexItem) view.getTag(R.id.tag_first);
		sourceListView.setSelection(it.getPosition());
	}

}
