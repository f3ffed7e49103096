/*
 * Shows the user's saved news items from a local FinalDb store and lets them open or remove each
 * one. Every onResume reloads all rows, turns each item's stored image JSON string into an icon
 * list, and copies the items into mFavoriteNewsItemsNew. That list is what the adapter shows and
 * what item clicks and deletes index by position. A long press records the position and opens a
 * confirm dialog; its positive button goes through onClick to deleteFavorite, which removes the
 * row from the database and from both in-memory lists. The tips text shows only when no favorites
 * are left.
 */
package com.ralrelin.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	/**
	 * Created lazily by getFinalDb and null until that first call, so read it through the getter
	 * rather than directly.
	 */
	private FinalDb mFinalDb; // 收藏的新闻数据
	private ListView mNewsListView;
	private List<NewsItem> mFavoriteNewsItems = new ArrayList<NewsItem>();
	/**
	 * Items with their icons decoded, as the adapter shows them; positions from list clicks index
	 * into this list.
	 */
	private List<NewsItem> mFavoriteNewsItemsNew = new ArrayList<NewsItem>();
	private NewsListAdapter mFavoriteAdapter;
	private TextView mFavoriteTipsTextView;
	private CustomDialog mCustomDialog;
	/**
	 * Row picked by the last long press; it is -1 until one happens, and deleteFavorite ignores
	 * any position outside the list.
	 */
	private int mLongClickPosition = -1;
	private MyNewsItemViewAdapter myNewsItemViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		initView();
		myNewsItemViewAdapter = new MyNewsItemViewAdapter(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		FinalDb db = getFinalDb();
		// Both lists are cleared before the reload so returning to the screen does not add
		// duplicate rows.
		mFavoriteNewsItems.clear();
		mFavoriteNewsItemsNew.clear();
		mFavoriteNewsItems.addAll(db.findAll(NewsItem.class));
		if (mFavoriteNewsItems.size() > 0) {
			mFavoriteTipsTextView.setVisibility(View.GONE);
			for (int i = 0; i < mFavoriteNewsItems.size(); i++) {
				NewsItem item = mFavoriteNewsItems.get(i);
				// Items with a null or empty image string keep whatever icons they already had;
				// the others get a new list parsed from the JSON array text.
				if (item.getImgs() != null && !item.getImgs().equals("")) {
					item.setIcons(decodeJSONARRAY(item.getImgs()));
				}
				mFavoriteNewsItemsNew.add(item);
			}
			// The adapter is built in initView, which onCreate runs before onResume, so this is
			// normally non-null.
			if (mFavoriteAdapter != null)
				mFavoriteAdapter.setData(mFavoriteNewsItemsNew);
		} else {
			mFavoriteTipsTextView.setVisibility(View.VISIBLE);
			if (mFavoriteAdapter != null)
				mFavoriteAdapter.setData(mFavoriteNewsItemsNew);
		}
	}

	/**
	 * Reads a JSON array of strings, e.g. ["a.jpg","b.jpg"] gives a two-element list. On malformed
	 * text the exception is printed and the elements read so far are returned, so the result is
	 * never null.
	 */
	private ArrayList<String> decodeJSONARRAY(String str) {
		ArrayList<String> logs = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONArray(str);
			for (int i = 0; i < jsonArray.length(); i++) {
				String temp = jsonArray.getString(i);
				logs.add(temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return logs;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.positive:
			// Removes the item at the recorded long-press position before the dialog closes.
			deleteFavorite(mLongClickPosition);
			if (mCustomDialog != null)
				mCustomDialog.dismiss();
			break;
		case R.id.negative:
			if (mCustomDialog != null)
				mCustomDialog.dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsItem item = mFavoriteNewsItemsNew.get(position);
		myNewsItemViewAdapter.onItemClickAction(this, item);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		mLongClickPosition = position;
		// The dialog is built once and reused, and its title and button listeners are set again on
		// every show.
		if (mCustomDialog == null)
			mCustomDialog = new CustomDialog(this, R.style.DialogTheme);
		// show() comes first because the title and buttons are then looked up inside the dialog.
		mCustomDialog.show();
		TextView title = (TextView) mCustomDialog.findViewById(R.id.layout_content);
		title.setText(R.string.favorite_delete);
		Button positive = (Button) mCustomDialog.findViewById(R.id.positive);
		positive.setOnClickListener(this);
		Button negative = (Button) mCustomDialog.findViewById(R.id.negative);
		negative.setOnClickListener(this);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

	/**
	 * @Description: 获取收藏数据库
	 */
	public FinalDb getFinalDb() {
		if (mFinalDb == null) {
			mFinalDb = MyDBHelper.createDB();
		}
		return mFinalDb;
	}

	/**
	 * @Description: 初始化
	 */
	private void initView() {
		// 标题
		TextView titleTV = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleTV.setText(R.string.my_favorite);
		// 列表
		mNewsListView = (ListView) findViewById(R.id.lv_my_favorite);
		mNewsListView.setOnItemClickListener(this);
		mNewsListView.setOnItemLongClickListener(this);
		mFavoriteAdapter = new NewsListAdapter(this);
		mNewsListView.setAdapter(mFavoriteAdapter);
		// Binds the same list object that onResume refills, so the adapter sees the later reload.
		mFavoriteAdapter.setData(mFavoriteNewsItemsNew);
		mFavoriteTipsTextView = (TextView) findViewById(R.id.tv_my_favorite_tips);
	}

	/**
	 * @Description: 删除收藏
	 * @param position
	 */
	private void deleteFavorite(int position) {
		// Out-of-range positions, including the initial -1, do nothing.
		if (position >= 0 && position < mFavoriteNewsItemsNew.size()) {
			NewsItem item = mFavoriteNewsItemsNew.get(position);
			FinalDb db = getFinalDb();
			// The row is deleted from the database first, then from the in-memory lists, and then
			// the adapter is refreshed.
			db.delete(item);
			mFavoriteNewsItems.remove(position);
			mFavoriteNewsItemsNew.remove(item);
			mFavoriteAdapter.setData(mFavoriteNewsItemsNew);
			mFavoriteAdapter.notifyDataSetChanged();
			if (mFavoriteNewsItemsNew.isEmpty()) {
				mFavoriteTipsTextView.setVisibility(View.VISIBLE);
			}
		}
	}

}
