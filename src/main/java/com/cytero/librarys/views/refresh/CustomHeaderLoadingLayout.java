/*
 * A pull-to-refresh header that inflates its own layout and swaps the arrow, progress bar and hint
 * text as the base LoadingLayout reports state callbacks. The hasMore flag is read by all four
 * state methods. When it is false, each of them hides both the arrow and the progress bar and
 * shows the same fixed text instead of the state-specific hint. onPull rotates the arrow through
 * an image matrix as the pull grows, and resetImageRotation returns it to zero when a pull or
 * refresh begins. The update-time views are always hidden.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * 自定义的 下拉刷新头部
 */
public class CustomHeaderLoadingLayout extends LoadingLayout {
	/**
	 * Defaults to true, so every state shows its normal hint until setHasMore(false) is called.
	 */
	private boolean hasMore = true;
	static final Interpolator linearInterpolator = new LinearInterpolator();// 匀速
	private Animation rotateAnimation;

	private TextView hintText;
	private ImageView arrowImage;
	private TextView timeText;
	private TextView lastUpdateText;
	private RelativeLayout headerContent;
	private ProgressBar progressBar;

	public CustomHeaderLoadingLayout(Context context) {
		super(context);
		initViews(context);
	}

	public CustomHeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// 设置背景色
		setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);

		// The view lookups above run after super(...), so they search the hierarchy that the base
		// class built from createLoadingView.
		arrowImage.setScaleType(ImageView.ScaleType.CENTER);
		// 每次刷新动画旋转720,时间500
		rotateAnimation = new RotateAnimation(0, 720 * 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(
				R.layout.pull_refresh_refresh_header2, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// 不显示更新时间
		lastUpdateText.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
	}

	@Override
	public int getContentSize() {
		// Before the first layout pass the view's height is 0. If the view was not found, the
		// method falls back to 60 dp in pixels, for example 120 px at density 2.
		if (null != headerContent)
			return headerContent.getHeight();
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onPullToRefresh() {// 下拉到刷新
		// Clears any rotation left from the previous pull, so the down arrow starts upright.
		resetImageRotation();
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);

		// The first assignments above are overridden when hasMore is false, so the view ends up
		// hidden and the fixed text is shown.
		if (hasMore) {
			hintText.setText("\u4e0b\u62c9\u53ef\u4ee5\u52a0\u8f7d");
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText("\u5df2\u52a0\u8f7d\u5168\u90e8\u5185\u5bb9");
		}
	}

	@Override
	protected void onReleaseToRefresh() {// 释放准备刷新
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_up);
		if (hasMore) {
			hintText.setText("\u677e\u5f00\u540e\u52a0\u8f7d");
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText("\u5df2\u52a0\u8f7d\u5168\u90e8\u5185\u5bb9");
		}
	}

	@Override
	protected void onReset() {// 重置
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		arrowImage.setImageResource(R.drawable.pull_refresh_pull_arrow_down);
		if (hasMore) {
			hintText.setText("\u4e0b\u62c9\u53ef\u4ee5\u52a0\u8f7d");
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText("\u5df2\u52a0\u8f7d\u5168\u90e8\u5185\u5bb9");
		}
	}

	@Override
	protected void onRefreshing() {
		resetImageRotation();
		arrowImage.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space, so the progress bar takes its place
		// without shifting the layout.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		if (hasMore) {
			hintText.setText("\u6b63\u5728\u8f7d\u5165\uff0c\u8bf7\u7a0d\u5019...");
		} else {
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			hintText.setText("\u5df2\u52a0\u8f7d\u5168\u90e8\u5185\u5bb9");
		}

	}

	@Override
	public void onPull(float scaleOfLayout) {
		Matrix matrix = new Matrix();
		// The rotation grows linearly with the pull fraction, around the image's top-left corner.
		// Example: scaleOfLayout 0.5 gives 90°, and 1.0 gives 180°.
		matrix.setRotate(180 * scaleOfLayout, 0, 0);
		arrowImage.setImageMatrix(matrix);
	}

	private void resetImageRotation() {
		Matrix matrix = new Matrix();
		// A zero-degree matrix is the identity, which undoes any rotation set by onPull.
		matrix.setRotate(0, 0, 0);
		arrowImage.setImageMatrix(matrix);
		arrowImage.clearAnimation();
	}
	
	public void setHasMore(boolean hasMore){
		// Only the next state callback reads the new value, so the visible text stays unchanged
		// until the state changes.
		this.hasMore=hasMore;
	}
	
}
