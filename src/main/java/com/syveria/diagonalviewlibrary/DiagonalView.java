/*
 * Draws a square custom view in three layers: a filled background shape, then a content glyph,
 * then a stroked border in the same shape. The shape can be a square, a circle or a rounded
 * rectangle, and the glyph is either an X made of two diagonals, a plus or a minus. Attribute
 * values are read once in init and kept in fields, which onDraw and its helpers read on every
 * pass. The two cached paints are built in init. Only the background and border colour setters
 * push their values into those paints.
 */
package com.syveria.diagonalviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Draws the same shape routine twice per frame, once with the fill paint and once with the stroke
 * paint, so the border always lies on top of the content.
 */
public class DiagonalView extends View {

    /*标签的形状类型*/
    public static final int SQUARE = 1;
    /**
     * These shape codes are compared with the integer read from dv_border_type.
     */
    public static final int CIRCLE = 2;
    public static final int ROUNDED_RECTANGLE = 3;

    /*内容的样式*/
    private final int DRAW_DIAGONAL = 0xAF;
    private final int DRAW_ADD = 0xBF;
    private final int DRAW_SUB = 0xCF;

    private Paint mPaint;
    /**
     * Set to half the width at the start of each onDraw. drawView's circle branch reads it, so a
     * drawView call before the first onDraw sees 0.
     */
    private int circleRadius = 0;
    /*外层View的属性*/    
    private int paintWidth = 5;
    /**
     * Acts as an extra inset that shortens each content line at both ends, so a larger value gives
     * shorter lines.
     */
    private int diagonalLength = 0;
    private int diagonalViewBackground; 
    private int diagonalPaintWidth = 5;
    private int diagonalViewWidthColor;
    private Paint backgroundPaint;
    private int diagonalViewType;
    /**
     * Used as both the x and the y corner radius of the rounded rectangle.
     */
    private float roundDegree = 10;
    private int diagonalLeftColor;
    private int diagonalRightColor;
    private boolean paintCapRound = true;
    /**
     * A value that matches no content code logs an error and draws no content, but the background
     * and border are still drawn.
     */
    private int viewContentType = DRAW_DIAGONAL;

    public int getDiagonalLength() {
        return diagonalLength;
    }

    public void setDiagonalLength(int diagonalLength) {
        this.diagonalLength = diagonalLength;
    }

    public int getDiagonalViewBackground() {
        return diagonalViewBackground;
    }

    public void setDiagonalViewBackground(int diagonalViewBackground) {
        this.diagonalViewBackground = diagonalViewBackground;
        // The cached fill paint is recoloured as well, because drawView reads the paint and not
        // this field.
        backgroundPaint.setColor(diagonalViewBackground);
    }

    public int getDiagonalPaintWidth() {
        return diagonalPaintWidth;
    }

    /**
     * drawLine reads this on each call, so the new width applies from the next draw without
     * rebuilding any paint.
     */
    public void setDiagonalPaintWidth(int diagonalPaintWidth) {
        this.diagonalPaintWidth = diagonalPaintWidth;
    }

    public int getDiagonalViewWidthColor() {
        return diagonalViewWidthColor;
    }

    public void setDiagonalViewWidthColor(int diagonalViewWidthColor) {
        this.diagonalViewWidthColor = diagonalViewWidthColor;
        // mPaint is updated too, so the new border colour takes effect on the next draw.
        mPaint.setColor(diagonalViewWidthColor);
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    /**
     * After a swap, setDiagonalViewBackground recolours whichever paint is now held.
     */
    public void setBackgroundPaint(Paint backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
    }

    public int getDiagonalViewType() {
        return diagonalViewType;
    }

    /**
     * Only SQUARE, CIRCLE and ROUNDED_RECTANGLE draw anything; any other value makes drawView log
     * an error and skip both the background and the border.
     */
    public void setDiagonalViewType(int diagonalViewType) {
        this.diagonalViewType = diagonalViewType;
    }

    public float getRoundDegree() {
        return roundDegree;
    }

    public void setRoundDegree(float roundDegree) {
        this.roundDegree = roundDegree;
    }

    public int getDiagonalLeftColor() {
        return diagonalLeftColor;
    }

    public void setDiagonalLeftColor(int diagonalLeftColor) {
        this.diagonalLeftColor = diagonalLeftColor;
    }

    public int getDiagonalRightColor() {
        return diagonalRightColor;
    }

    public void setDiagonalRightColor(int diagonalRightColor) {
        this.diagonalRightColor = diagonalRightColor;
    }

    public boolean isPaintCapRound() {
        return paintCapRound;
    }

    public void setPaintCapRound(boolean paintCapRound) {
        this.paintCapRound = paintCapRound;
    }

    public DiagonalView(Context context) {
        this(context, null);
    }

    public DiagonalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagonalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All attributes are read before the TypedArray is recycled, and the paints are built only
     * afterwards because they take their colour and width from those fields. When attrs is null,
     * as from the one-argument constructor, every default applies.
     */
    public void init(Context context, AttributeSet attrs) {
        //获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiagonalView);
        paintCapRound = typedArray.getBoolean(R.styleable.DiagonalView_dv_paint_cap_round, true);
        diagonalLeftColor = typedArray.getColor(R.styleable.DiagonalView_dv_diagonal_left_color,
                Color.parseColor("#e8ebee"));
        diagonalRightColor = typedArray.getColor(R.styleable.DiagonalView_dv_diagonal_right_color,
                Color.parseColor("#e8ebee"));
        diagonalViewBackground = typedArray.getColor(R.styleable.DiagonalView_dv_background,
                Color.parseColor("#ffffff"));
        paintWidth = typedArray.getDimensionPixelSize(R.styleable.DiagonalView_dv_border_width, 3);
        diagonalLength = typedArray.getDimensionPixelSize(R.styleable.DiagonalView_dv_diagonal_length, 0);
        diagonalPaintWidth = typedArray.getDimensionPixelSize(R.styleable.DiagonalView_dv_diagonal_paint_width,5);
        diagonalViewWidthColor = typedArray.getColor(R.styleable.DiagonalView_dv_border_width_color,
                Color.parseColor("#ffffff"));
        diagonalViewType = typedArray.getInt(R.styleable.DiagonalView_dv_border_type, SQUARE);
        roundDegree = typedArray.getFloat(R.styleable.DiagonalView_dv_round_degree, 10);
        viewContentType = typedArray.getInt(R.styleable.DiagonalView_dv_view_content_type, DRAW_DIAGONAL);
        typedArray.recycle();

        //初始化画笔
        //初始化外层View的画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(diagonalViewWidthColor);
        mPaint.setStrokeWidth(paintWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        //初始化背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(diagonalViewBackground);
        backgroundPaint.setStrokeWidth(paintWidth);
    }

    /**
     * 重写Measure方法，确保View为正方形
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and the width is used for both sides, so a width spec of 300
        // gives a 300x300 view.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /**
     * View绘制的逻辑
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division applies here, so a width of 201 gives a radius of 100.
        circleRadius = getWidth() / 2;

        drawView(canvas, backgroundPaint); //draw background

        //draw diagonal
        int rectangleHalf = (int) (Math.sqrt(circleRadius * circleRadius / 2));

        int leftDiagonalStartX = 0;
        int leftDiagonalStartY = 0;
        int leftDiagonalEndX = 0;
        int leftDiagonalEndY = 0;
        int rightDiagonalStartX = 0;
        int rightDiagonalStartY = 0;
        int rightDiagonalEndX = 0;
        int rightDiagonalEndY = 0;



        switch (viewContentType) {
            case DRAW_DIAGONAL: // draw diagonal
                // The left diagonal runs from top-left to bottom-right, pulled in by the border
                // width and diagonalLength. With r=100, half=70, paintWidth=3 and
                // diagonalLength=0, it runs from (33,33) to (167,167).
                leftDiagonalStartX = circleRadius - rectangleHalf + paintWidth + diagonalLength;
                leftDiagonalStartY = circleRadius - rectangleHalf + paintWidth + diagonalLength;
                leftDiagonalEndX = circleRadius + rectangleHalf - paintWidth - diagonalLength;
                leftDiagonalEndY = circleRadius + rectangleHalf - paintWidth - diagonalLength;

                drawLine(canvas, leftDiagonalStartX, leftDiagonalStartY, leftDiagonalEndX, leftDiagonalEndY, diagonalLeftColor, paintCapRound);

                // This mirrors the left diagonal and runs from top-right to bottom-left. With the
                // same numbers, it runs from (167,33) to (33,167).
                rightDiagonalStartX = circleRadius + rectangleHalf - paintWidth - diagonalLength;
                rightDiagonalStartY = circleRadius - rectangleHalf + paintWidth + diagonalLength;
                rightDiagonalEndX = circleRadius - rectangleHalf + paintWidth + diagonalLength;
                rightDiagonalEndY = circleRadius + rectangleHalf - paintWidth - diagonalLength;

                drawLine(canvas, rightDiagonalStartX, rightDiagonalStartY, rightDiagonalEndX, rightDiagonalEndY, diagonalRightColor, paintCapRound);
                break;
            case DRAW_ADD:
                // The vertical bar uses the left colour and the horizontal bar the right colour.
                // Both span the whole view less diagonalLength at each end, with no border inset.
                drawLine(canvas, circleRadius, diagonalLength, circleRadius, getHeight() - diagonalLength, diagonalLeftColor, paintCapRound);
                drawLine(canvas, diagonalLength, circleRadius, getWidth() - diagonalLength, circleRadius, diagonalRightColor, paintCapRound);
                break;
            case DRAW_SUB:
                // The minus sign is only the horizontal bar of the plus, drawn in the right
                // colour.
                drawLine(canvas, diagonalLength, circleRadius, getWidth() - diagonalLength, circleRadius, diagonalRightColor, paintCapRound);
                break;
            default:
                Log.e("------------>", "draw graph error");
                break;
        }

        drawView(canvas, mPaint);
    }

    /**
     * draw line
     *
     * @param startX
     * @param startY
     * @param endY
     */
    public void drawLine(Canvas canvas, int startX, int startY, int endX, int endY, int lineColor, boolean isCapRound) {
        // A fresh paint is made on each call, so the colour, width and cap always reflect the
        // current arguments and fields.
        Paint diagonalPaint = new Paint();
        diagonalPaint.setAntiAlias(true);
        diagonalPaint.setColor(lineColor);
        diagonalPaint.setStrokeWidth(diagonalPaintWidth);
        diagonalPaint.setStyle(Paint.Style.STROKE);
        // ROUND and SQUARE caps both extend half the stroke width past each endpoint, while SQUARE
        // keeps the ends flat.
        diagonalPaint.setStrokeCap(isCapRound ? Paint.Cap.ROUND : Paint.Cap.SQUARE);

        canvas.drawLine(startX, startY, endX, endY, diagonalPaint);
    }

    /**
     * draw background or view
     *
     * @param canvas
     * @param paint
     */
    public void drawView(Canvas canvas, Paint paint) {
        // Any other type draws neither the background nor the border.
        if (diagonalViewType == SQUARE) {
            // The rectangle is inset by paintWidth on every side. For a 200 px view with
            // paintWidth 3, it spans from 3 to 197.
            canvas.drawRect(paintWidth, paintWidth, getWidth() - paintWidth, getHeight() - paintWidth, paint);
        } else if (diagonalViewType == CIRCLE) {
            // The circle is centred on the view, and its radius is reduced by paintWidth.
            canvas.drawCircle(circleRadius, circleRadius, circleRadius - paintWidth, paint);
        } else if (diagonalViewType == ROUNDED_RECTANGLE) {
            canvas.drawRoundRect(new RectF(paintWidth, paintWidth, getWidth() - paintWidth, getHeight() - paintWidth), roundDegree, roundDegree, paint);
        }else{
            Log.e("------------->","view type error!");
        }
    }


}
