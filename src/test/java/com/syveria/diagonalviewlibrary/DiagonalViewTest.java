/*
 * Robolectric tests that build DiagonalView from attribute sets or from code, check that its
 * getters report parsed attributes or defaults, and render it into a 200 by 200 bitmap to probe
 * single pixels. The attrs helper gives each part its own colour, so the colour at a pixel shows
 * which part painted it. The draw helper measures with an exact 200 px width and an unspecified
 * height, lays the view out at that size, then draws. Restyling and logging tests reuse one view
 * across several draws.
 */
package com.syveria.diagonalviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * NATIVE graphics mode makes Canvas calls rasterise into the bitmap, so getPixel returns what the
 * view actually painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagonalViewTest {

    /**
     * Each constant equals the hex string attrs passes for that part, for example Color.YELLOW is
     * 0xffffff00 from "#ffff00".
     */
    private static final int BACKGROUND = Color.YELLOW;
    private static final int LEFT = Color.RED;
    private static final int RIGHT = Color.BLUE;
    private static final int BORDER = Color.BLACK;

    /**
     * The activity is only built, not started; it serves as the Context for every view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /** Colours told apart from each other; shape and content by name, as in an app's layout. */
    private AttributeSet attrs(String shape, String content) {
        // Round degree 40 only shows in the rounded_rectangle shape, where it clears the corner
        // pixel checked below.
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dv_background, "#ffff00")
                .addAttribute(R.attr.dv_diagonal_left_color, "#ff0000")
                .addAttribute(R.attr.dv_diagonal_right_color, "#0000ff")
                .addAttribute(R.attr.dv_border_width_color, "#000000")
                .addAttribute(R.attr.dv_border_type, shape)
                .addAttribute(R.attr.dv_view_content_type, content)
                .addAttribute(R.attr.dv_round_degree, "40")
                .build();
    }

    /** Lays the view out 200 px wide and draws it into a transparent bitmap. */
    private static Bitmap draw(DiagonalView view) {
        // Height is unspecified, but the view measures its height as its width, so layout yields
        // 200 by 200, matching the bitmap.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A new ARGB_8888 bitmap is fully transparent, so a pixel of 0 means nothing was drawn
        // there.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap draw(String shape, String content) {
        return draw(new DiagonalView(activity, attrs(shape, content)));
    }

    @Test
    public void layoutAttributesStyleTheView() {
        // Every value here differs from the defaults checked in viewMadeInCodeTakesTheDefaults, so
        // no assertion can pass by falling back to a default.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dv_paint_cap_round, "false")
                .addAttribute(R.attr.dv_diagonal_left_color, "#ff0000")
                .addAttribute(R.attr.dv_diagonal_right_color, "#00ff00")
                .addAttribute(R.attr.dv_background, "#0000ff")
                .addAttribute(R.attr.dv_border_width, "7px")
                .addAttribute(R.attr.dv_diagonal_length, "11px")
                .addAttribute(R.attr.dv_diagonal_paint_width, "9px")
                .addAttribute(R.attr.dv_border_width_color, "#123456")
                .addAttribute(R.attr.dv_border_type, "rounded_rectangle")
                .addAttribute(R.attr.dv_round_degree, "4.5")
                .build();
        DiagonalView view = new DiagonalView(activity, set);

        assertFalse(view.isPaintCapRound());
        assertEquals(Color.RED, view.getDiagonalLeftColor());
        assertEquals(Color.GREEN, view.getDiagonalRightColor());
        assertEquals(Color.BLUE, view.getDiagonalViewBackground());
        // The border width is read back as the stroke width of the background paint; "7px" parses
        // to 7 pixels.
        assertEquals(7f, view.getBackgroundPaint().getStrokeWidth(), 0f);
        assertEquals(11, view.getDiagonalLength());
        assertEquals(9, view.getDiagonalPaintWidth());
        // "#123456" has no alpha digits, so it parses with full alpha as 0xff123456.
        assertEquals(0xff123456, view.getDiagonalViewWidthColor());
        assertEquals(DiagonalView.ROUNDED_RECTANGLE, view.getDiagonalViewType());
        assertEquals(4.5f, view.getRoundDegree(), 0f);
    }

    @Test
    public void viewMadeInCodeTakesTheDefaults() {
        // The one-argument constructor reads no attributes, so every getter shows a default.
        DiagonalView view = new DiagonalView(activity);

        assertTrue(view.isPaintCapRound());
        assertEquals(Color.parseColor("#e8ebee"), view.getDiagonalLeftColor());
        assertEquals(Color.parseColor("#e8ebee"), view.getDiagonalRightColor());
        assertEquals(Color.WHITE, view.getDiagonalViewBackground());
        assertEquals(3f, view.getBackgroundPaint().getStrokeWidth(), 0f);
        assertEquals(0, view.getDiagonalLength());
        assertEquals(5, view.getDiagonalPaintWidth());
        assertEquals(Color.WHITE, view.getDiagonalViewWidthColor());
        assertEquals(DiagonalView.SQUARE, view.getDiagonalViewType());
        assertEquals(10f, view.getRoundDegree(), 0f);
    }

    @Test
    public void heightIsMeasuredAsTheWidth() {
        DiagonalView view = new DiagonalView(activity);
        // Even an exact height of 40 is overridden: the measured height follows the width of 120.
        view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));

        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }

    @Test
    public void eachShapeDrawsBackgroundAndBorderOnTop() {
        // x or y of 3 lies on the border, (100,20) is inside the shape but clear of the lines, and
        // a corner pixel tells the shapes apart.
        Bitmap square = draw("square", "diagonal");
        assertEquals(BORDER, square.getPixel(3, 100));
        assertEquals(BACKGROUND, square.getPixel(8, 8));
        assertEquals(BACKGROUND, square.getPixel(100, 20));

        Bitmap circle = draw("circle", "diagonal");
        assertEquals(BORDER, circle.getPixel(100, 3));
        // (20,20) is about 113 px from the centre (100,100), outside the 100 px circle, so it
        // stays transparent.
        assertEquals(0, circle.getPixel(20, 20));
        assertEquals(BACKGROUND, circle.getPixel(100, 20));

        Bitmap rounded = draw("rounded_rectangle", "diagonal");
        assertEquals(BORDER, rounded.getPixel(3, 100));
        // With round degree 40, the corner at (8,8) is left unpainted, whereas the square fills
        // it.
        assertEquals(0, rounded.getPixel(8, 8));
        assertEquals(BACKGROUND, rounded.getPixel(100, 20));
    }

    @Test
    public void eachContentDrawsItsLinesInTheirColours() {
        Bitmap diagonal = draw("square", "diagonal");
        // Diagonal content paints one line in each half, left colour at x=60 and right colour at
        // x=140, leaving the centre column as background.
        assertEquals(LEFT, diagonal.getPixel(60, 60));
        assertEquals(RIGHT, diagonal.getPixel(140, 60));
        assertEquals(BACKGROUND, diagonal.getPixel(100, 60));

        Bitmap add = draw("square", "add");
        // Add draws a vertical bar at x=100 in the left colour and a horizontal bar at y=100 in
        // the right colour; (60,60) is off both bars.
        assertEquals(LEFT, add.getPixel(100, 50));
        assertEquals(RIGHT, add.getPixel(50, 100));
        assertEquals(BORDER, add.getPixel(100, 3));
        assertEquals(BACKGROUND, add.getPixel(60, 60));

        Bitmap sub = draw("square", "sub");
        // Sub keeps only the horizontal bar, so the spot where add's vertical bar was shows
        // background.
        assertEquals(RIGHT, sub.getPixel(50, 100));
        assertEquals(BACKGROUND, sub.getPixel(100, 50));
    }

    @Test
    public void restyledViewShowsOnTheNextDraw() {
        DiagonalView view = new DiagonalView(activity, attrs("square", "add"));
        // Drawing once before the setters checks that changes still reach a view that has already
        // been drawn.
        draw(view);
        // Each setter is checked by a pixel below: background at (100,20), bar length and cap at
        // (95,25), border colour at (3,100).
        view.setDiagonalViewBackground(Color.GREEN);
        view.setDiagonalViewWidthColor(Color.MAGENTA);
        view.setDiagonalLength(30);
        view.setDiagonalPaintWidth(10);
        view.setPaintCapRound(false);

        Bitmap restyled = draw(view);
        assertEquals(Color.GREEN, restyled.getPixel(100, 20)); // the bar now ends at 30, its cap at 25
        assertEquals(LEFT, restyled.getPixel(95, 25)); // a square cap 10 px wide
        assertEquals(Color.MAGENTA, restyled.getPixel(3, 100));
    }

    @Test
    public void unknownShapeOrContentLogsItsError() throws Exception {
        DiagonalView view = new DiagonalView(activity, attrs("square", "diagonal"));
        // 7 matches no shape, so background and border each log once, (100,20) stays transparent,
        // and the lines are still drawn.
        view.setDiagonalViewType(7);
        Bitmap shapeless = draw(view);
        assertEquals(2, ShadowLog.getLogsForTag("------------->").size()); // background and border
        assertEquals(0, shapeless.getPixel(100, 20));
        assertEquals(LEFT, shapeless.getPixel(60, 60));

        // The enum in attrs.xml takes no other value, so the field is set directly.
        view = new DiagonalView(activity, attrs("square", "diagonal"));
        // The field is found by name through reflection, so renaming it in DiagonalView breaks
        // this test.
        Field content = DiagonalView.class.getDeclaredField("viewContentType");
        content.setAccessible(true);
        content.setInt(view, 5);
        Bitmap empty = draw(view);
        // An unknown content logs once under a tag with one dash fewer and draws no lines, while
        // background and border still appear.
        assertEquals(1, ShadowLog.getLogsForTag("------------>").size());
        assertEquals(BACKGROUND, empty.getPixel(60, 60));
        assertEquals(BORDER, empty.getPixel(3, 100));
    }
}
