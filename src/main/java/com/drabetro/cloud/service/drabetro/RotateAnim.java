/*
 * Rotation animation whose clock is shifted back by the total time spent paused, so while the
 * paused flag is set the angle holds and then continues from there.
 */
package com.drabetro.cloud.service.drabetro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class RotateAnim extends RotateAnimation {

	private long lastTime; // 上次更新动画状态的时间
	private long pausedTime; // 暂停动画的总时长
	private boolean paused; // 动画是否暂停

	public RotateAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		updateTime(currentTime);
		// lastTime minus pausedTime stays fixed while paused; e.g. paused from 1000 to 1500 ms,
		// the base class is handed the same time at both moments.
		return super.getTransformation(lastTime - pausedTime, outTransformation);
	}

	/**
	 * 更新时间
	 * 
	 * @param currentTime
	 *            当前动画执行到的时间
	 */
	private void updateTime(long currentTime) {
		long offset = currentTime - lastTime; // "当前时间"
		// 与上次之间
		// 的时间差
		lastTime += offset; // 将当前时间赋值给上次时间
		if (paused) {
			pausedTime += offset; // 累加总暂停时间
		}
	}

}
