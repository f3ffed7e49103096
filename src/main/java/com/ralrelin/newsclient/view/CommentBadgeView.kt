/*
 * Draws a circular count badge with a blurred drop shadow over the top-right corner of the image
 * that the parent image view shows. The constructor reads the count, colours, text size, minimum
 * radius and offsets from XML attributes, and setters change them later by updating the matching
 * paint before a redraw or relayout. onDraw turns the count into display text and sizes the circle
 * around that text. It then draws the shadow, the circle and the centred text in that order, so
 * the text ends on top.
 */
package com.ralrelin.newsclient.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralrelin.newsclient.R

/**
 * Extends the image view so the badge is painted after the image, while measuring stays with the
 * image view.
 */
class CommentBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // 文字相关属性
    private var textSize: Float = 36f

    private var textColor: Int = Color.WHITE

    // 背景相关属性
    private var badgeColor: Int = Color.RED

    private var badgeRadius: Float = 30f

    // 画笔
    private val textPaint: Paint
    private val badgePaint: Paint
    /**
     * Translucent black with an 8-pixel normal blur; onDraw draws it 4 pixels right and down of
     * the badge so it reads as a shadow.
     */
    private val shadowPaint: Paint

    // 数据
    private var commentCount: Int = 0

    // 重叠效果偏移量
    private var overlapOffsetX: Float = 0f
    /**
     * A positive X moves the badge left from the right edge, and a positive Y moves it down from
     * the top edge.
     */
    private var overlapOffsetY: Float = 0f

    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@CommentBadgeView.textSize
            color = textColor
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = badgeColor
        }

        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#4D000000")
            maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
        }

        // 读取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentBadgeView)
        try {
            commentCount = typedArray.getInt(R.styleable.CommentBadgeView_comment_badge_count, 0)
            textSize = typedArray.getDimension(R.styleable.CommentBadgeView_comment_badge_text_size, 36f)
            textColor = typedArray.getColor(R.styleable.CommentBadgeView_comment_badge_text_color, Color.WHITE)
            badgeColor = typedArray.getColor(R.styleable.CommentBadgeView_comment_badge_background_color, Color.RED)
            badgeRadius = typedArray.getDimension(R.styleable.CommentBadgeView_comment_badge_radius, 30f)
            overlapOffsetX = typedArray.getDimension(R.styleable.CommentBadgeView_comment_badge_offset_x, 0f)
            overlapOffsetY = typedArray.getDimension(R.styleable.CommentBadgeView_comment_badge_offset_y, 0f)
        } finally {
            typedArray.recycle()
        }

        // 用读取的属性更新画笔
        textPaint.textSize = textSize
        textPaint.color = textColor
        // The paints were built from the field defaults, so the text size, text colour and badge
        // colour read from attributes are copied in here.
        badgePaint.color = badgeColor
    }

    /**
     * Zero or negative counts give an empty string, which onDraw treats as no badge; counts above
     * 99 collapse, so 150 shows "99+" and 42 shows "42".
     */
    private fun getDisplayText(): String {
        return when {
            commentCount <= 0 -> ""
            commentCount > 99 -> "99+"
            else -> commentCount.toString()
        }
    }

    fun getCommentCount(): Int = commentCount

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 只有当有评论数时才绘制
        val text = getDisplayText()
        if (text.isEmpty()) {
            return
        }

        // 计算文字尺寸
        val textWidth = textPaint.measureText(text)
        // The radius is half of the largest of 1.5 × text width, 1.5 × text height and 2 ×
        // badgeRadius, so badgeRadius acts as a minimum. With badgeRadius 30 and text 20 wide and
        // 40 high, the candidates are 30, 60 and 60, giving a radius of 30.
        val textHeight = textPaint.descent() - textPaint.ascent()

        // 计算最终半径（使用文字尺寸和设置的半径中的较大值）
        val radius = maxOf(
            textWidth * 1.5f,
            textHeight * 1.5f,
            badgeRadius * 2f
        ) / 2f

        // 计算圆心位置（考虑重叠偏移量）
        val centerX = width - radius - overlapOffsetX
        // This pins the circle to the top-right corner: with width 200, radius 30 and zero offsets
        // the centre is (170, 30), touching the right and top edges. The baseline below shifts by
        // half of ascent plus descent so the glyphs sit centred on that point.
        val centerY = radius + overlapOffsetY

        // 绘制阴影
        canvas.drawCircle(centerX + 4f, centerY + 4f, radius, shadowPaint)

        // 绘制背景圆形
        canvas.drawCircle(centerX, centerY, radius, badgePaint)

        // 计算文字的基线位置（垂直居中）
        val textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2

        // 绘制文字
        canvas.drawText(text, centerX, textBaseline, textPaint)
    }

    /**
     * The badge does not add to the measured size; the view is as large as the image view decides.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A colour change only alters the paint, so a redraw is enough.
     */
    fun setBadgeColor(color: Int) {
        badgeColor = color
        badgePaint.color = color
        invalidate()
    }

    /**
     * Any value is accepted; zero or a negative count hides the badge on the next draw.
     */
    fun setCommentCount(count: Int) {
        commentCount = count
        invalidate()
    }

    // 设置偏移量，用于控制与图标的重叠程度
    fun setOverlapOffset(offsetX: Float, offsetY: Float) {
        this.overlapOffsetX = offsetX
        this.overlapOffsetY = offsetY
        requestLayout()
    }

    fun setTextColor(color: Int) {
        textColor = color
        textPaint.color = color
        invalidate()
    }

    /**
     * The paint is updated too, because onDraw measures text through the paint and not through the
     * field.
     */
    fun setTextSize(size: Float) {
        textSize = size
        textPaint.textSize = size
        requestLayout()
    }
}
