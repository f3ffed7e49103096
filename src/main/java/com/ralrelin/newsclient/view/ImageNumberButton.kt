/*
 * Draws a bitmap together with a number or a fallback text, placed to its left, right, top or
 * bottom, and swaps between a normal and a selected bitmap. The constructor reads both bitmaps,
 * the selected state, the number, the text style, the fallback text and the position from XML
 * attributes. After that, setters, bindData and toggle change the state and redraw. onMeasure and
 * onDraw each build an image-plus-text block from the current display text, and onDraw centres
 * that block in the view. Clicks reach the caller through a stored listener that the constructor
 * routes from the base class once.
 */
package com.ralrelin.newsclient.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ralrelin.newsclient.R

class ImageNumberButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * LEFT and RIGHT lay the image and text side by side, and TOP and BOTTOM stack them.
     */
    enum class NumberPosition {
        LEFT,TOP, RIGHT, BOTTOM
    }

    // 基础属性
    private var onClickListener: OnClickListener? = null
    /**
     * This text is shown instead of the number whenever the number is zero; a null from a missing
     * attribute is drawn as an empty string.
     */
    private var defaultText: String? = ""
    private var numberTextSize: Float = 16f
    private var numberTextColor: Int = 0xFF000000.toInt()
    private var numberPosition: NumberPosition = NumberPosition.RIGHT

    // 画笔
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaint: Paint

    // 图片资源
    private var normalImage: Bitmap? = null
    /**
     * Either bitmap stays null if its attribute is absent, and onDraw then draws nothing at all
     * for that state.
     */
    private var selectedImage: Bitmap? = null

    // 状态
    private var isViewSelected: Boolean = false

    private var number: Int = 0

    init {
        // 初始化文字画笔
        numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = numberTextSize
            color = numberTextColor
            textAlign = Paint.Align.CENTER
        }

        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageNumberButton)
        try {
            // 加载图片资源
            val normalImageId = typedArray.getResourceId(R.styleable.ImageNumberButton_inb_normal_image, 0)
            val selectedImageId = typedArray.getResourceId(R.styleable.ImageNumberButton_inb_selected_image, 0)

            if (normalImageId != 0) {
                normalImage = BitmapFactory.decodeResource(resources, normalImageId)
            }
            if (selectedImageId != 0) {
                selectedImage = BitmapFactory.decodeResource(resources, selectedImageId)
            }

            // 读取其他属性
            isViewSelected = typedArray.getBoolean(R.styleable.ImageNumberButton_inb_selected, false)
            number = typedArray.getInt(R.styleable.ImageNumberButton_inb_number, 0)
            numberTextSize = typedArray.getDimension(R.styleable.ImageNumberButton_inb_number_text_size, 16f)
            numberTextColor = typedArray.getColor(R.styleable.ImageNumberButton_inb_number_text_color, 0xFF000000.toInt())
            // 读取默认文本属性
            defaultText = typedArray.getString(R.styleable.ImageNumberButton_inb_default_text)

            // 读取数字位置
            val positionValue = typedArray.getInt(R.styleable.ImageNumberButton_inb_number_position, 2)
            // The stored integer is used as an enum ordinal, so 0 gives LEFT, 1 TOP, 2 RIGHT and 3
            // BOTTOM, with 2 as the default.
            numberPosition = NumberPosition.values()[positionValue]

        } finally {
            typedArray.recycle()
        }

        // 设置点击监听器代理
        super.setOnClickListener { view -> onClickListener?.onClick(view) }

        // 更新画笔属性
        numberPaint.textSize = numberTextSize
        numberPaint.color = numberTextColor
    }

    /**
     * This sets the state and the count together and, unlike toggle, does not adjust the number.
     */
    fun bindData(isSelected: Boolean, number: Int) {
        this.isViewSelected = isSelected
        this.number = number
        invalidate()
    }

    fun getNumber(): Int = number

    fun isViewSelected(): Boolean = isViewSelected

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 获取当前图片
        val currentImage = if (isViewSelected) selectedImage else normalImage
        if (currentImage == null) return

        val imageWidth = currentImage.width.toFloat()
        val imageHeight = currentImage.height.toFloat()
        // A zero number shows defaultText instead, e.g. 0 with no attribute draws an empty string,
        // while 5 draws "5".
        val displayNumber = if (this.number == 0) defaultText ?: "" else this.number.toString()
        val textWidth = numberPaint.measureText(displayNumber)
        val textHeight = numberPaint.descent() - numberPaint.ascent()
        // This is the gap between image and text in side-by-side layouts; stacked layouts use a
        // fixed 10 instead.
        val padding = 20f

        // 计算总宽度和高度
        val (totalWidth, totalHeight) = when (numberPosition) {
            // For RIGHT with a 48×48 image and text 20 wide and 30 high, the block is 88 wide (48
            // + 20 + 20) and 48 high. For TOP or BOTTOM it would be 48 wide and 88 high (48 + 30 +
            // 10).
            NumberPosition.LEFT, NumberPosition.RIGHT -> {
                Pair(imageWidth + textWidth + padding, maxOf(imageHeight, textHeight))
            }
            else -> { // TOP 和 BOTTOM
                Pair(maxOf(imageWidth, textWidth), imageHeight + textHeight + 10f)
            }
        }

        // 计算起始位置（居中）
        var startX = (width - totalWidth) / 2f
        // Centring uses the view's full width and height: with width 200 and a block width of 88,
        // startX is 56.
        var startY = (height - totalHeight) / 2f

        // 计算图片和文字的位置
        val imageX: Float
        val imageY: Float
        val textX: Float
        val textY: Float
        when (numberPosition) {
            NumberPosition.LEFT -> {
                imageX = startX + textWidth + padding
                imageY = startY + (totalHeight - imageHeight) / 2
                textX = startX + textWidth / 2
                // Because ascent is negative and descent positive, subtracting half their sum puts
                // the text's vertical middle on the block's centre line.
                textY = startY + totalHeight / 2 - (numberPaint.ascent() + numberPaint.descent()) / 2
            }
            NumberPosition.TOP -> {
                imageX = startX + (totalWidth - imageWidth) / 2
                imageY = startY + textHeight + 10f
                textX = startX + totalWidth / 2
                // The text fills the top band of textHeight, with its baseline one descent above
                // that band's bottom, and the image starts 10 below the band.
                textY = startY + textHeight - numberPaint.descent()
            }
            NumberPosition.RIGHT -> {
                imageX = startX
                imageY = startY + (totalHeight - imageHeight) / 2
                textX = startX + imageWidth + padding + textWidth / 2
                textY = startY + totalHeight / 2 - (numberPaint.ascent() + numberPaint.descent()) / 2
            }
            NumberPosition.BOTTOM -> {
                imageX = startX + (totalWidth - imageWidth) / 2
                imageY = startY
                textX = startX + totalWidth / 2
                // The image comes first, then the 10 gap, then the text band, whose baseline is
                // the band's bottom less the descent.
                textY = startY + imageHeight + textHeight - numberPaint.descent() + 10f
            }
        }

        // 绘制图片和文字
        canvas.drawBitmap(currentImage, imageX, imageY, imagePaint)
        canvas.drawText(displayNumber, textX, textY, numberPaint)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取图片和文字尺寸
        val imageWidth = normalImage?.width?.toFloat() ?: 0f
        val imageHeight = normalImage?.height?.toFloat() ?: 0f
        val displayNumber = if (this.number == 0) defaultText ?: "" else this.number.toString()

        val textWidth = numberPaint.measureText(displayNumber)
        val textHeight = numberPaint.descent() - numberPaint.ascent()
        val padding = 20f

        // 计算总尺寸
        val (totalWidth, totalHeight) = when (numberPosition) {
            NumberPosition.LEFT, NumberPosition.RIGHT -> {
                // Side layouts add 10 to the height and stacked layouts add padding to the width,
                // so the measured block is a little larger than the one onDraw places.
                Pair(imageWidth + textWidth + padding, maxOf(imageHeight, textHeight) + 10f)
            }
            else -> { // TOP 和 BOTTOM
                Pair(maxOf(imageWidth, textWidth) + padding, imageHeight + textHeight + 10f)
            }
        }

        // 设置测量尺寸，考虑 padding
        val width = (totalWidth + paddingLeft + paddingRight).toInt()
        val height = (totalHeight + paddingTop + paddingBottom).toInt()

        // resolveSize uses the exact size when the spec gives one; otherwise it takes the desired
        // size, capped by any limit in the spec.
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    fun setNumber(num: Int) {
        number = num
        invalidate()
    }

    fun setNumberPosition(position: NumberPosition) {
        numberPosition = position
        invalidate()
    }

    /**
     * Only the field is replaced; the base-class listener set in the constructor reads it on each
     * click, so a new or null listener takes effect at once.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.onClickListener = listener
    }

    fun setViewSelected(selected: Boolean) {
        isViewSelected = selected
        invalidate()
    }

    // 切换状态
    fun toggle() {
        // Selecting adds one and deselecting subtracts one, so from unselected with 10 a toggle
        // gives selected 11, and a second toggle returns to 10.
        isViewSelected = !isViewSelected
        if (isViewSelected) {
            number++
        } else {
            number--
        }
        invalidate()
    }
}
