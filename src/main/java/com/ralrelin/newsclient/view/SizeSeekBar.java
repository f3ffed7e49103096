/*
 * Draws a three-step horizontal size selector: a grey track, one spot and one title per step, and
 * a thumb bitmap on the selected step. onMeasure fixes the height at 62dp, trims the usable width
 * and derives perWidth, the pixel spacing between steps. Both onDraw and responseTouch depend on
 * perWidth, so a measure pass must run before they do. A touch snaps cur_sections to a step and
 * redraws. Only lifting the finger reports the chosen step through ResponseOnTouch, while
 * setProgress changes the step without reporting it.
 */
package com.ralrelin.newsclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SizeSeekBar extends View {
    private Bitmap thumb, spot, bitmap;
    private Paint mPaint, mTextPaint, buttonPaint;
    private int perWidth = 0;
    /**
     * Step titles in order; the list size sets the number of steps and its last index is the
     * rightmost step.
     */
    private ArrayList<String> section_title;
    private int textSize;
    // cur_sections表示位置为：0 1 2...等
    private int width, cur_sections = 2, height, bitMapHeight = 38, textMove = 60;
    /**
     * colors[0] is an opaque orange used for the spots, colors[1] a translucent black used for the
     * track.
     */
    private final int[] colors = {(0xFFDF5600), (0x33000000)};
    private ResponseOnTouch responseOnTouch;

    /**
     * Maps a touch x to a step. Adding perWidth/3 before the integer division makes the selection
     * move to the next step once x is two-thirds of the way there: with perWidth 300, x 190 gives
     * 290/300 = 0 and x 200 gives 300/300 = 1. Any x right of width minus half of bitMapHeight
     * selects the last step; y is ignored.
     */
    private void responseTouch(int x, int y) {
        if (x <= width - bitMapHeight / 2) {
            cur_sections = (x + perWidth / 3) / perWidth;
        } else {
            cur_sections = section_title.size() - 1;
        }
        invalidate();
    }

    /**
     * Fills section_title with three fixed titles; the constructor calls this before anything
     * reads the list.
     */
    public void initData() {
        String[] titles = {"小", "标准", "大"};
        section_title = new ArrayList<>();
        section_title.addAll(Arrays.asList(titles));
    }

    /**
     * Receives the chosen step index when a touch gesture ends.
     */
    public interface ResponseOnTouch {
        void onTouchResponse(int cur_sections);
    }

    /**
     * Delegates to the three-argument constructor, which initializes titles, bitmaps and paints.
     */
    public SizeSeekBar(Context context) {
        this(context, null);
    }

    public SizeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        // Overrides the field initializer of 2 so a new bar starts on the first step.
        cur_sections = 0;
        bitmap = Bitmap.createBitmap(900, 1100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.img_setting_seekbar_thumbe_large);
        spot = BitmapFactory.decodeResource(getResources(), R.mipmap.img_setting_seekbar_thumbe);
        // Half the thumb's height, used both as the horizontal inset at the track ends and as the
        // vertical offset that centres the thumb on the track.
        bitMapHeight = thumb.getHeight() / 2;
        // The title baseline sits five pixels above the thumb's top edge.
        textMove = bitMapHeight + 5;
        // 16sp converted to pixels; besides sizing the text, it also shifts the last title left so
        // that the title ends near the right edge.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16, getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mTextPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFFB5B5B4);
        buttonPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        buttonPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 清除画布
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // draw line
        mPaint.setAlpha(255);
        mPaint.setColor(colors[1]);
        // The track runs at two-thirds of the view height, from bitMapHeight to width minus half
        // of bitMapHeight.
        canvas.drawLine(bitMapHeight, 2 * height / 3,
                width - bitMapHeight / 2, 2 * height / 3, mPaint);
        // draw section title and spot
        for (int i = 0; i < section_title.size(); i++) {
            mPaint.setColor(colors[0]);
            mPaint.setAlpha(255);
            // The last spot is pinned to the right end and the first sits half an inset in. Each
            // middle spot is placed at bitMapHeight plus perWidth times its index plus a quarter
            // of the thumb width.
            if (i == section_title.size() - 1) { // 末尾
                canvas.drawBitmap(spot, width - bitMapHeight, 2 * height / 3 - spot.getHeight() / 2, mPaint);
            } else {
                float start;
                if (i == 0) {
                    start = bitMapHeight / 2;
                } else {
                    start = bitMapHeight + perWidth * i + thumb.getWidth() / 4;
                }
                canvas.drawBitmap(spot, start, 2 * height / 3 - spot.getHeight() / 2, mPaint);
            }
            if (i == section_title.size() - 1){ // 末尾
                canvas.drawText(section_title.get(i),
                        width - bitMapHeight / 4 - textSize,
                        2 * height / 3 - textMove, mTextPaint);
            } else if (i == 0) {
                canvas.drawText(section_title.get(i), bitMapHeight / 2,
                        2 * height / 3 - textMove, mTextPaint);
            } else {
                canvas.drawText(section_title.get(i), bitMapHeight + perWidth * i,
                        2 * height / 3 - textMove, mTextPaint);
            }
        }
        // The thumb follows the same three cases as the spots: centred on the right end for the
        // last step, at x 0 for the first step, and at bitMapHeight plus cur_sections times
        // perWidth otherwise. Its top sits bitMapHeight (half its height) above the track, which
        // centres it vertically.
        if (cur_sections == section_title.size() - 1) { // 末尾
            canvas.drawBitmap(thumb,
                    width - bitMapHeight / 2 - thumb.getWidth() / 2,
                    2 * height / 3 - bitMapHeight, buttonPaint);
        } else {
            float moveX;
            if (cur_sections == 0) {
                moveX = 0;
            } else {
                moveX = bitMapHeight + cur_sections * perWidth;
            }
            canvas.drawBitmap(thumb, moveX, 2 * height / 3 - bitMapHeight, buttonPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at 62dp whatever the height spec says.
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, getResources().getDisplayMetrics());
        // The full width is reported before it is trimmed, so only drawing and touch mapping use
        // the smaller value.
        setMeasuredDimension(width, height);
        width -= bitMapHeight / 2; // 去除两边多余的空白
        // Spacing between neighbouring steps: the trimmed width, minus every spot's width and half
        // the thumb, split across the gaps. For example, width 1080 with bitMapHeight 30 gives
        // 1065; with spots 20 wide and a thumb 60 wide, (1065 - 60 - 30) / 2 = 487.
        perWidth = (width - section_title.size() * spot.getWidth() - thumb.getWidth() / 2) / (section_title.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Every action reloads the thumb and re-snaps the step, but only ACTION_UP reports it. A
        // listener must therefore be set with setResponseOnTouch before the first gesture ends.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.img_setting_seekbar_thumbe_large);
                responseTouch((int) event.getX(), (int) event.getY());
                // Reports the press as a click so accessibility services see it.
                performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.img_setting_seekbar_thumbe_large);
                responseTouch((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.img_setting_seekbar_thumbe_large);
                responseTouch((int) event.getX(), (int) event.getY());
                responseOnTouch.onTouchResponse(cur_sections);
                break;
        }
        // Returning true keeps this view receiving the MOVE and UP events of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Sets the selected step without notifying the listener; drawing expects a value from 0 to the
     * last title index.
     */
    public void setProgress(int progress) {
        this.cur_sections = progress;
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

}
