/*
 * Shows the signed-in user's daily score tasks. It loads task rows from a raw JSON resource, then
 * fills each row's status text from a bit of the user's score mode or, for unfinished counted
 * tasks, from today's records in the local database, and lists them through an adapter. Row icons
 * are found by name through reflection on the drawable resource class. Without stored user info
 * the screen clears the login flag and closes; otherwise tapping the invite area opens
 * InviteActivity with the user id.
 */
package com.ralrelin.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.ScoreNewsItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class UserScoreDetailActivity extends BaseActivity {
	private UserInfo mUserInfo;
	private ListView mListView;
	private RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_score_detail);

		initView();
	}

	private void initView() {
		TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleTextView.setText(R.string.make_score);

		ImageView imageView = (ImageView) findViewById(R.id.ic_score_title);
		int width = Util.getScreentWidth(this);
		// The banner is a quarter as tall as the screen is wide, e.g. 1080 wide gives 270 high.
		int height = width / 4;
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = height;
		params.width = width;
		imageView.setLayoutParams(params);
		mUserInfo = getUserInfo();
		// Without user info no list is built; the login flag is cleared and the screen closes.
		if (mUserInfo == null) {
			Util.writePreferences(this, "isUserLogin", false);
			finish();
		} else {
			List<Map<String, String>> list = getList(mUserInfo.getScoreMode());

			mListView = (ListView) findViewById(R.id.lv_score_detail);
			MyAdapter adapter = new MyAdapter(this, list);

			mListView.setAdapter(adapter);
			layout = (RelativeLayout) findViewById(R.id.user_score_invit_layout);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转到 invite 界面
					Intent intent = new Intent(UserScoreDetailActivity.this, InviteActivity.class);
					intent.putExtra("user_id", getUserInfo().getId());
					startActivity(intent);

				}
			});
		}

	}

	/**
	 * Rows are matched to tasks by position: indexes 0 to 3 test bits 1, 2, 4 and 8 of scoreMode,
	 * and a set bit marks the row finished. Example: scoreMode 5 (binary 101) marks rows 0 and 2
	 * finished. Rows past index 3 get no subtitle2, so the adapter hides that line.
	 */
	private List<Map<String, String>> getList(int scoreMode) {
		List<Map<String, String>> list = getUserScoreItems();

		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			switch (i) {
			// 登录APP
			case 0:
				if ((scoreMode & 1) == 1) {
					map.put("subtitle2", getString(R.string.finished));
				} else {
					map.put("subtitle2", getString(R.string.unfinish));
				}
				break;
			// 阅读10篇新闻
			case 1:
				if ((scoreMode & 2) == 2) {
					map.put("subtitle2", getString(R.string.finished));
				} else {
					// Counts this user's records between today's start and end times; quotes in
					// the id are doubled so it stays inside the SQL string literal. Ten or more
					// shows finished, fewer shows a fraction, e.g. 7 records gives 7/10.
					FinalDb db = MyDBHelper.createDB();
					List<ScoreNewsItem> scoreNewsItems = db
							.findAllByWhere(ScoreNewsItem.class,
									"unix_time>=" + Util.todayStartUnixTime() + " and unix_time<" + Util.todayEndUnixTime()
											+ " and " + "user_id='"
											+ String.valueOf(mUserInfo.getId()).replace("'", "''") + "'");
					int size = scoreNewsItems.size();
					if (size >= 10) {
						// 更新列表里面“阅读10篇不同新闻”完成状态
						map.put("subtitle2", getString(R.string.finished));
						break;
					}
					map.put("subtitle2", size + "/10");
				}
				break;
			// 评论2条新闻
			case 2:
				if ((scoreMode & 4) == 4) {
					map.put("subtitle2", getString(R.string.finished));
				} else {
					FinalDb db = MyDBHelper.createDB();
					List<ScoreNewsItem> scoreNewsItems = db
							.findAllByWhere(ScoreNewsItem.class,
									"unix_time>=" + Util.todayStartUnixTime() + " and unix_time<" + Util.todayEndUnixTime()
											+ " and " + "user_id='"
											+ String.valueOf(mUserInfo.getId()).replace("'", "''")
											+ "' and isCommented=1");
					int size = scoreNewsItems.size();
					// Comment and share counts are capped at 2, so a reached target shows 2/2
					// rather than the finished text.
					if (size > 2) {
						size = 2;
					}
					map.put("subtitle2", size + "/2");
				}
				break;
			// 分享2篇新闻
			case 3:
				if ((scoreMode & 8) == 8) {
					map.put("subtitle2", getString(R.string.finished));
				} else {
					FinalDb db = MyDBHelper.createDB();
					List<ScoreNewsItem> scoreNewsItems = db.findAllByWhere(
							ScoreNewsItem.class,
							"unix_time>=" + Util.todayStartUnixTime() + " and unix_time<" + Util.todayEndUnixTime()
									+ " and " + "user_id='"
									+ String.valueOf(mUserInfo.getId()).replace("'", "''")
									+ "' and isShared=1");
					int size = scoreNewsItems.size();
					if (size > 2) {
						size = 2;
					}
					map.put("subtitle2", size + "/2");
				}
				break;
			default:
				break;
			}
		}

		return list;
	}

	private List<Map<String, String>> getUserScoreItems() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// If parsing throws JsonSyntaxException, the empty list created above is returned and the
		// screen shows no rows.
		String jsonString = Util.getFromRaw(this, R.raw.user_score_items);
		Type typeOfT = new TypeToken<List<Map<String, String>>>() {
		}.getType();
		try {
			list = Util.decodeJSON(jsonString, typeOfT);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return list;
	}

	private class MyAdapter extends BaseAdapter {
		private List<Map<String, String>> mItems;
		private Context mContext;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<Map<String, String>> items) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mItems = items;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Map<String, String> getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Child views are looked up once per inflated row and kept in its tag for reuse by
			// recycled rows.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.user_score_detail_list_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
				holder.subTitle = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
				holder.subTitle2 = (TextView) convertView.findViewById(R.id.tv_item_subtitle2);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Map<String, String> item = getItem(position);
			// The title is rendered as HTML markup.
			holder.title.setText(Html.fromHtml(item.get("title")));
			holder.subTitle.setText(item.get("subtitle"));

			try {
				// If the icon name cannot be resolved, the trace is printed and a recycled row
				// keeps its previous image.
				holder.icon.setImageResource(getDrawableIDByName(item.get("icon")));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			String subTitle2 = item.get("subtitle2");
			// Visibility is set on both paths because recycled rows may carry the other state.
			if (TextUtils.isEmpty(subTitle2)) {
				holder.subTitle2.setVisibility(View.GONE);
			} else {
				holder.subTitle2.setText(subTitle2);
				holder.subTitle2.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class Holder {
			TextView title;
			TextView subTitle;
			TextView subTitle2;
			ImageView icon;
		}

	}

	/**
	 * Reads the static int field of that name on R.drawable; an unknown name throws
	 * NoSuchFieldException.
	 */
	private int getDrawableIDByName(String iconName) throws IllegalAccessException, IllegalArgumentException,
			NoSuchFieldException {
		Field field = null;
		Class<R.drawable> dra = R.drawable.class;
		field = dra.getDeclaredField(iconName);
		int id = field.getInt(null);
		return id;
	}
}
