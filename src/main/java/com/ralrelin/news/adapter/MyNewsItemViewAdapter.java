/*
 * Builds and binds rows for news lists and opens the matching screen when a news item is tapped;
 * list adapters such as NewsImageAdapter delegate to it. getView chooses a layout by item style: 1
 * a large image, 3 three images, 4 an ad banner, and anything else a text row with an optional
 * thumbnail. Each layout stores its holder under a tag keyed by its own layout id, so a recycled
 * view from a different style is not misread as the wrong holder. State set through the setters
 * (the keyword to highlight, headline mode with dates, and whether images show) applies to every
 * later bind, and titles of read items are drawn gray.
 */
package com.ralrelin.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.news.ImagesViewPagerActivity3;
import com.ralrelin.news.LiveDetailActivity;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.news.NewsExternalLinkActivity;
import com.ralrelin.news.NewsTopicActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.RalreLinUtil;
import com.ralrelin.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MyNewsItemViewAdapter {
	private Context mContext;
	private HttpBitmap mHttpBitmap;
	private String mKeyword;
	/**
	 * Starting value only; the main constructor overwrites it with the ah_news_color_red resource.
	 */
	private int mHighLightColor = 0xffff0000;
	/**
	 * 是否在headline item中加时间
	 */
	private boolean isHeadLine = false;
	/**
	 * 是否显示图片
	 */
	private boolean isShowImg = true;
	public MyNewsItemViewAdapter(Context mContext, int defaultDrawableId) {
		super();
		this.mContext = mContext;
		// One HttpBitmap serves every row bound by this instance; defaultDrawableId is handed to
		// it, and NewsImageAdapter passes the large image_loading_default while the shorter
		// constructors use the small one.
		mHttpBitmap = new HttpBitmap(mContext, defaultDrawableId);
		mHighLightColor = mContext.getResources().getColor(R.color.ah_news_color_red);
	}
	
	public MyNewsItemViewAdapter(Context mContext) {
		this(mContext, R.drawable.image_loading_default_small);
	}
	

	/**
	 * Headline mode makes every row style except the ad show the item's date in its subtitle.
	 */
	public MyNewsItemViewAdapter(Context context, boolean isHeadLine) {
		this(context);
		this.isHeadLine = isHeadLine;
	}
	
	/**
	 * Clearing the flag hides the thumbnail in text rows and the large image in style 1 rows; ad
	 * and three-image rows do not check it.
	 */
	public void showPoliticsImg(boolean showImg) {
		this.isShowImg = showImg;
	}
	
	/**
	 * Used by makeHighLightString on later binds only; rows already on screen keep their old
	 * highlighting until rebound.
	 */
	public void setKeyword(String keyword) {
		this.mKeyword = keyword;
	}
	
	public void onItemClickAction(Activity activity, NewsItem item) {
		onItemClickAction(activity, item, false);
	}
	
	/**
	 * Extras common to every type are set first, then the switch picks the target screen by item
	 * type and sets "url" per type: the id as a string for 0 and 1, the share url for 2, the raw
	 * long id for 3, and "liveid" for 4. Unknown types return without starting anything, and a
	 * null activity does nothing.
	 */
	public void onItemClickAction(Activity activity, NewsItem item, boolean isFromRelationsNews) {
		/**
		 * 进入相应的新闻界面开始
		 */
		long newsId = item.getNews_id();
		int topicType = item.getType();
		if(activity != null) {
			Intent intent = new Intent();
			intent.putExtra("news_id", newsId);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("news_url", item.getShareUrl());
			intent.putExtra("news_style", item.getStyle());// 传递新闻样式
			intent.putExtra("news_title", item.getTitle());
			intent.putExtra("news_summary", item.getSummary());
			intent.putExtra("news_column_id", item.getNews_column_id());
			intent.putStringArrayListExtra("news_img", item.getIcons());
			if (item.getIcons() != null && item.getIcons().size() != 0) {
				intent.putExtra("news_icon", item.getIcons().get(0));
			}
			switch (topicType) {
			case 0: // 新闻详情
				intent.setClass(activity, NewsDetailActivity.class);
				intent.putExtra("url", ""+newsId);
				intent.putExtra("isFromRelationsNews", isFromRelationsNews);
				break;
			case 1: // 专题
				intent.setClass(activity, NewsTopicActivity.class);
				intent.putExtra("url", ""+newsId);
				break;
			case 2: // 外链
				intent.setClass(activity, NewsExternalLinkActivity.class);
				intent.putExtra("url", item.getShareUrl());
				break;
			case 3: // 图集
				intent.setClass(mContext, ImagesViewPagerActivity3.class);
				// Here "url" is a long rather than a string as in cases 0 and 1, so the receiving
				// activity must read it with the matching type.
				intent.putExtra("url", item.getNews_id());
				break;
			case 4: // 直播
				intent.setClass(activity, LiveDetailActivity.class);
				intent.putExtra("liveid", item.getInfo_id());
				break;
				default:
					return;		
			}
			activity.startActivity(intent);
		}
	}
	/**
	 * 根据标题高亮显示对应的关键字
	 * @param title
	 * @param keyword
	 * @return
	 */
	private SpannableString makeHighLightString(String title, String keyword) {
		// The title's HTML is parsed first, so matches run over the visible text and not over
		// markup.
		SpannableString sp = new SpannableString(Html.fromHtml(title));
		if (!TextUtils.isEmpty(keyword)) {
		    try { 
		    	// Each run of punctuation or of the listed symbols becomes "|", turning the
		    	// keyword into alternatives: "apple,pear" becomes "apple|pear" and highlights
		    	// either word.
		    	keyword = keyword.replaceAll("[\\p{P}+~$`^=|<>]+", "|");
		    	Pattern p = Pattern.compile(keyword); 
		        Matcher m = p.matcher(sp); 
		        // Every match gets its own colour span, so all occurrences are highlighted, not
		        // just the first.
		        while (m.find()) { 
		            int start = m.start(); 
		            int end = m.end(); 
		            sp.setSpan(new ForegroundColorSpan(mHighLightColor), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); 
                } 
		    }catch (PatternSyntaxException ex) { 
		        ex.printStackTrace();  
		        sp = null; 
		    } 
		}
		return sp;
	}
	/**
	 * 判断已读情况直接改变TextView显示颜色
	 * @param itemView
	 * @param title
	 * @param isAddHisNewsId
	 */
	public void changeItemTitleColor(View itemView, String title, boolean isAddHisNewsId) {
		if(itemView == null || !isAddHisNewsId) {
			return;
		}
		TextView titleTextView = (TextView) itemView.findViewById(R.id.tv_item_news_title);// 大标题
		if(isAddHisNewsId) {
			setTitleTextView(titleTextView, title, isAddHisNewsId);
		}
	}
	//设置标题及已读颜色
	private void setTitleTextView(TextView titleTextView, String title, boolean isAddHisNewsId) {
		// Text is replaced only for a non-empty title, while the colour is always set: gray for
		// read items, black otherwise.
		if(titleTextView != null) {
			if (!TextUtils.isEmpty(title)) {
				SpannableString sp = makeHighLightString(title, mKeyword);
				titleTextView.setText(sp);
			}
			if(isAddHisNewsId) {
				titleTextView.setTextColor(mContext.getResources().getColor(R.color.ah_news_color_gray));
			} else {
				titleTextView.setTextColor(mContext.getResources().getColor(R.color.main_activity_text_black_color));
			}
		}
	}	
	/**
	 * 初始化条目UI
	 * @param item
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView(NewsItem item, View convertView, ViewGroup parent) {
		View view = null;
		if (item.getStyle() == 1) {
			view = getViewForNewsImage(item, convertView, parent);
		}  else if (item.getStyle() == 3) {
			view = showThreeImagesView(item, convertView, parent);
		}  else if (item.getStyle() == 4) {
			// 广告条
			view = showAd(item, convertView, parent);
		} else {
			NewsHolder holder = null;
			// The holder is looked up under this layout's own key; a view recycled from another
			// style has nothing there, so a fresh row is inflated.
			if(convertView == null || convertView.getTag(R.layout.news_list_item) == null) {
				holder = new NewsHolder();
				LayoutInflater inflater = (LayoutInflater) parent
						.getContext().getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.news_list_item, parent, false);
				holder.img = (ImageView) convertView
						.findViewById(R.id.iv_item_news_img);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_item_news_title);
				holder.subTitle = (TextView) convertView
						.findViewById(R.id.tv_item_news_subtitle);
				holder.remark = (TextView) convertView
						.findViewById(R.id.tv_item_news_remark);
				holder.likeCount = (TextView) convertView
						.findViewById(R.id.tv_item_news_like);
				holder.commentCount = (TextView) convertView
						.findViewById(R.id.tv_item_news_comment);// 评论数
				convertView.setTag(R.layout.news_list_item, holder);
			} else {
				holder = (NewsHolder) convertView.getTag(R.layout.news_list_item);
			}
			// The thumbnail appears only for style 2 items with at least one icon while images are
			// enabled; the title's minimum line count follows it, 1 without the image and 2 with
			// it.
			if (!isShowImg || item.getStyle() != 2 || item.getIcons() == null || item.getIcons().isEmpty()) {
				holder.img.setVisibility(View.GONE);
				holder.title.setMinLines(1);
			} else {
				mHttpBitmap.display(holder.img, item.getIcons().get(0));
				holder.img.setVisibility(View.VISIBLE);
				holder.title.setMinLines(2);
			}
			
			// 大标题
			String title =item.getTitle();
			setTitleTextView(holder.title, title, item.isRead());
			
			if (!TextUtils.isEmpty(item.getRemark())) {
				// The remark is padded with a space on each side; when empty it is made INVISIBLE,
				// which keeps its space in the row.
				holder.remark.setText(" " + Html.fromHtml(item.getRemark())
						+ " ");
				holder.remark.setVisibility(View.VISIBLE);
			} else {
				holder.remark.setVisibility(View.INVISIBLE);
			}
			// 时间只有在头条模块才能存在
			if (isHeadLine) {
				// The subtitle is touched only in headline mode with a non-null date; otherwise it
				// is left as it is.
				if (item.getDate() != null) {
					holder.subTitle.setVisibility(View.VISIBLE);
					holder.subTitle.setText(RalreLinUtil
							.parseDate(item.getDate()));
				}
			}

			// 赞和评论数，专题和外链不显示
			int likeCount = item.getLikeCount();
			// Types 1 and 2, which the click switch treats as topic and external link, hide both
			// counts with GONE.
			if (item.getType() != 1 && item.getType() != 2) {
				holder.likeCount.setVisibility(View.VISIBLE);
				holder.likeCount.setText(likeCount + "");
				holder.commentCount.setVisibility(View.VISIBLE);
				holder.commentCount.setText(item.getCommentCount() + "");
			} else {
				holder.likeCount.setVisibility(View.GONE);
				holder.commentCount.setVisibility(View.GONE);
			}
			view = convertView;
		}
		return view;
	}
	
	public View getViewForNewsImage(NewsItem item, View convertView, ViewGroup parent) {
		NewsImageHolder holder = null;
		if(convertView == null || convertView.getTag(R.layout.news_image_list_item) == null) {
			holder = new NewsImageHolder();
			LayoutInflater inflater = (LayoutInflater) parent
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.news_image_list_item, parent, false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_item_news_img);
			// Height is 270/480 of the screen width, set once when the row is inflated: on a
			// 1080-pixel-wide screen ceil(1080 / 480 × 270) = ceil(607.5) = 608.
			int avatarHeight = (int) Math.ceil(mContext.getResources().getDisplayMetrics().widthPixels / 480.0f * 270.0f);
			ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
			lp.height = avatarHeight;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			holder.img.setLayoutParams(lp);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_item_news_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.tv_item_news_subtitle);
			holder.remark = (TextView) convertView
					.findViewById(R.id.tv_item_news_remark);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.tv_item_news_like);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_item_news_comment);
			convertView.setTag(R.layout.news_image_list_item, holder);
		} else {
			holder = (NewsImageHolder) convertView.getTag(R.layout.news_image_list_item);
		}
		// Three cases: images disabled hides the view; a usable first icon is loaded; otherwise
		// the large default drawable fills the space.
		if(!isShowImg) {
			holder.img.setVisibility(View.GONE);
		} else if (item.getIcons() != null && !item.getIcons().isEmpty() && !TextUtils.isEmpty(item.getIcons().get(0))) {
			holder.img.setVisibility(View.VISIBLE);
			mHttpBitmap.display(holder.img, item.getIcons().get(0));
		} else {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.image_loading_default);
		}
		// 大标题
		setTitleTextView(holder.title, item.getTitle(), item.isRead());
		if (!TextUtils.isEmpty(item.getRemark())) {
			holder.remark.setText(" " + Html.fromHtml(item.getRemark())
					+ " ");
			holder.remark.setVisibility(View.VISIBLE);
		} else {
			holder.remark.setVisibility(View.INVISIBLE);
		}
		// 时间只有在头条模块才能存在
		if (isHeadLine) {
			if (item.getDate() != null) {
				holder.subTitle.setVisibility(View.VISIBLE);
				holder.subTitle.setText(RalreLinUtil.parseDate(item.getDate()));
			}
		}
		// 赞和评论数，专题和外链不显示
		int likeCount = item.getLikeCount();
		if (item.getType() != 1 && item.getType() != 2) {
			holder.likeCount.setVisibility(View.VISIBLE);
			holder.likeCount.setText(likeCount + "");
			holder.commentCount.setVisibility(View.VISIBLE);
			holder.commentCount.setText(item.getCommentCount() + "");
		} else {
			holder.likeCount.setVisibility(View.GONE);
			holder.commentCount.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private View showAd(NewsItem item, View convertView, ViewGroup parent) {
		NewsImageHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new NewsImageHolder();
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.news_image_list_item2,
					parent, false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_item_news_img);
			// Height is a fifth of the screen width minus 20dp: at width 1080 and density 3,
			// 20×3+0.5 = 60.5 truncates to 60, and (1080−60)/5 = 204 pixels.
			int width = Util.getScreentWidth(mContext);
			float scale = mContext.getResources().getDisplayMetrics().density;
			width = width - (int) (20*scale+0.5f);
			width = width/5;
			ViewGroup.LayoutParams para;
			para = holder.img.getLayoutParams(); 
			para.width = ViewGroup.LayoutParams.MATCH_PARENT;  
			para.height = width; 
			holder.img.setLayoutParams(para);
			convertView.setTag(R.layout.news_image_list_item2, holder);
		} else {
			holder = (NewsImageHolder) convertView
					.getTag(R.layout.news_image_list_item2);
		}
		// Style 4 items must carry a non-null icon list with at least one entry, because get(0) is
		// called without checks.
		if (!TextUtils.isEmpty(item.getIcons().get(0))) {
			mHttpBitmap.display(holder.img, item.getIcons().get(0));
		} else {
			holder.img.setImageResource(R.drawable.image_loading_default);
		}
		return convertView;
	}
	/**
	 * 显示三张图，计算出宽度，高度按宽度的3/4计算
	 * 
	 * @param item
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View showThreeImagesView(NewsItem item, View convertView,
			ViewGroup parent) {
		ThreeImagesHolder holder = null;
		if (convertView == null
				|| convertView.getTag(R.layout.news_list_three_images_item) == null) {
			holder = new ThreeImagesHolder();
			Context context = parent.getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.news_list_three_images_item, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_item_news_title);
			holder.img0 = (ImageView) convertView
					.findViewById(R.id.iv_item_news_three_imgs_0);
			holder.img1 = (ImageView) convertView
					.findViewById(R.id.iv_item_news_three_imgs_1);
			holder.img2 = (ImageView) convertView
					.findViewById(R.id.iv_item_news_three_imgs_2);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.tv_item_news_subtitle);
			holder.remark = (TextView) convertView
					.findViewById(R.id.tv_item_news_remark);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.tv_item_news_like);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_item_news_comment);// 评论数
		} else {
			holder = (ThreeImagesHolder) convertView.getTag(R.layout.news_list_three_images_item);
		}
		// The three images share the screen width minus four paddings: with 1080 pixels and
		// 10-pixel padding, ceil((1080−40)/3.0) = 347 wide and 347×3/4 = 260 high. The sizes are
		// recomputed on every bind.
		int padding = mContext.getResources().getDimensionPixelSize(
				R.dimen.item_news_spacing);
		int imageWidth = (int) Math.ceil((mContext.getResources()
				.getDisplayMetrics().widthPixels - (padding * 4)) / 3.0);
		int imageHeight = (int) ((double) (imageWidth * 3) / 4);
		// 大标题
		String title = item.getTitle();
		setTitleTextView(holder.title, title, item.isRead());
		
		// 显示图片
		if (item.getIcons() != null && !item.getIcons().isEmpty()) {
			if (!TextUtils.isEmpty(item.getIcons().get(0))) {
				ViewGroup.LayoutParams param0 = holder.img0.getLayoutParams();
				param0.height = imageHeight;
				param0.width = imageWidth;
				holder.img0.setLayoutParams(param0);
				mHttpBitmap.display(holder.img0, item.getIcons().get(0));
			}

			// The second and third images are sized and loaded only when present and non-empty;
			// when there is no usable third icon, img2's image is cleared.
			if (item.getIcons().size() > 1
					&& !TextUtils.isEmpty(item.getIcons().get(1))) {
				ViewGroup.LayoutParams param1 = holder.img1.getLayoutParams();
				param1.height = imageHeight;
				param1.width = imageWidth;
				holder.img1.setLayoutParams(param1);
				mHttpBitmap.display(holder.img1, item.getIcons().get(1));
			}

			if (item.getIcons().size() > 2
					&& !TextUtils.isEmpty(item.getIcons().get(2))) {
				ViewGroup.LayoutParams param2 = holder.img2.getLayoutParams();
				param2.height = imageHeight;
				param2.width = imageWidth;
				holder.img2.setLayoutParams(param2);
				mHttpBitmap.display(holder.img2, item.getIcons().get(2));
			} else {
				holder.img2.setImageDrawable(null);
			}
		}

		// 备注
		if (!TextUtils.isEmpty(item.getRemark())) {
			holder.remark.setText(" " + Html.fromHtml(item.getRemark()) + " ");
			holder.remark.setVisibility(View.VISIBLE);
		} else {
			holder.remark.setVisibility(View.INVISIBLE);
		}
		// 时间
		if (isHeadLine) {
			if (item.getDate() != null) {
				holder.subTitle.setVisibility(View.VISIBLE);
				holder.subTitle.setText(RalreLinUtil.parseDate(item.getDate()));
			}
		}
		// 赞和评论数，专题和外链不显示
		int likeCount = item.getLikeCount();
		if (item.getType() != 1
				&& item.getType() != 2) {
			holder.likeCount.setVisibility(View.VISIBLE);
			holder.likeCount.setText(likeCount + "");
			holder.commentCount.setVisibility(View.VISIBLE);
			holder.commentCount.setText(item.getCommentCount() + "");
		} else {
			holder.likeCount.setVisibility(View.GONE);
			holder.commentCount.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * NewsHolder and NewsImageHolder have the same fields but are separate types tied to different
	 * layouts and tag keys.
	 */
	private class NewsHolder {
		ImageView img;
		TextView title;
		TextView subTitle;
		TextView remark;
		TextView likeCount;
		TextView commentCount;
	}

	private class NewsImageHolder {
		ImageView img;
		TextView title;
		TextView subTitle;
		TextView remark;
		TextView likeCount;
		TextView commentCount;
	}

	private class ThreeImagesHolder {
		public TextView title;
		public ImageView img0;
		public ImageView img1;
		public ImageView img2;
		TextView subTitle;
		TextView remark;
		TextView likeCount;
		TextView commentCount;
	}
}
