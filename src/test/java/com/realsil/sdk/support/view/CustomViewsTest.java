/*
 * Exercises the support package's custom widgets under the app's Robolectric runner, with each
 * test building its own views from the application context and sharing no state. One test inflates
 * the main layout and reads the title, subtitle, arrow and separator visibility that each row ends
 * up with. Another lays out a wrapping seek bar and feeds touches to the inner bar. A third draws
 * a progress ring and a mask onto bitmap-backed canvases and inspects what the canvas recorded.
 * The last two follow a pager's requests to its parent across two gestures and fill a list
 * preference's summary template.
 */
package com.realsil.sdk.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.realsil.bbpro.tts.R;
import com.realsil.sdk.support.settings.RtkListPreference;
import com.realsil.sdk.support.widget.MyViewPager;

import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(AppTestRunner.class)
public class CustomViewsTest {

    @Test
    public void attributesOfTheMainLayoutShapeItsRows() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_main, null);
        SettingsItem version = root.findViewById(R.id.itemVersion);
        // The checks below expect this row's subtitle view to be visible once text is set, while
        // its second title, arrow and top separator stay gone.
        version.setSubTitle("1.3.6-74");

        assertEquals("Version", version.titleView.getText().toString());
        assertEquals("1.3.6-74", version.getSubText());
        assertEquals(View.VISIBLE, version.subTitleView.getVisibility());
        assertEquals(View.GONE, version.secondTitleView.getVisibility());
        assertEquals(View.GONE, version.findViewById(R.id.iv_arrow_right).getVisibility());
        assertEquals(View.VISIBLE, version.findViewById(R.id.separate_bottom).getVisibility());
        assertEquals(View.GONE, version.findViewById(R.id.separate_top).getVisibility());

        // The connect row shows the other side of each attribute: no subtitle, a visible arrow and
        // all separators shown, so the two rows together cover both states.
        SettingsItem connect = root.findViewById(R.id.itemConnect);
        assertEquals(View.GONE, connect.subTitleView.getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.iv_arrow_right).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.separate_top).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.separate_middle).getVisibility());
        // The state text is read straight from the freshly inflated layout, so "disconnected" is
        // its initial text before any code touches it.
        assertEquals("disconnected", ((TextView) root.findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void theWrappedBarStandsUprightAndADragSetsItsProgress() {
        AdvVeriticalSeekBar bar = new AdvVeriticalSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.setMax(100);
        // Measure and layout run twice at 300 by 600 before the inner bar's size is read. The
        // checks need that bar taller than 400 and narrower than it is tall, which is the upright
        // shape.
        for (int pass = 0; pass < 2; pass++) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 300, 600);
        }
        VerticalSeekBar2 seekBar = bar.seekBar;
        assertTrue(seekBar.getHeight() > 400);
        assertTrue(seekBar.getWidth() < seekBar.getHeight());

        // Worked example: down at a quarter of the height, then a move to three quarters. That
        // last point sits one quarter above the bottom, and with max 100 the progress reads 25, so
        // progress counts up from the bottom edge.
        drag(seekBar, MotionEvent.ACTION_DOWN, seekBar.getHeight() / 4f);
        drag(seekBar, MotionEvent.ACTION_MOVE, seekBar.getHeight() * 3 / 4f);
        assertEquals(25, bar.getProgress());
        // By the same rule a touch at y 0 would mean 100, yet once the wrapper is disabled the
        // value stays at 25.
        bar.setEnabled(false);
        drag(seekBar, MotionEvent.ACTION_DOWN, 0);
        assertEquals(25, bar.getProgress());
    }

    /**
     * Builds a single-pointer event at x 10 with the given action and y, using the current uptime
     * for both down and event time. Dispatching it runs the view's own touch handling rather than
     * calling a listener directly.
     */
    private static void drag(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void circleProcessBarDrawsItsProgressFromTheTopAndHighLightViewItsMask() {
        Context context = RuntimeEnvironment.getApplication();
        CircleProcessBar circle = new CircleProcessBar(context);
        circle.setRingColor(Color.BLUE);
        circle.setStrokeWidth(10);
        circle.setRadius(40);
        circle.setProgress(25);
        circle.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
        // With progress 25 the arc starts at -90 degrees, the top of the circle, and sweeps a
        // quarter turn: 25 out of 100 times 360 gives 90.
        assertEquals(-90f, arc.startAngle, 0.01f);
        assertEquals(90f, arc.sweepAngle, 0.01f);
        // The oval's left edge lands at 5 in the 100-pixel view, the placement that stroke width
        // 10 and radius 40 give here. The paint carries the ring color set above.
        assertEquals(5f, arc.oval.left, 0.01f);
        assertEquals(Color.BLUE, arc.paint.getColor());

        // The highlight view needs a parent because a down touch removes it from that parent,
        // which the null check at the end proves.
        FrameLayout parent = new FrameLayout(context);
        HighLightView highLight = new HighLightView(context);
        parent.addView(highLight);
        highLight.layout(0, 0, 100, 50);
        canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        highLight.draw(canvas);
        // Drawing goes through a bitmap, which the shadow canvas's description records.
        assertTrue(shadowOf(canvas).getDescription().contains("Bitmap"));
        drag(highLight, MotionEvent.ACTION_DOWN, 10);
        assertNull(highLight.getParent());
    }

    @Test
    public void myViewPagerKeepsItsParentOutOfSidewaysMovesOfEachGesture() {
        // A one-element array lets the anonymous parent keep the last flag the pager passed up.
        boolean[] disallowed = {false};
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        MyViewPager pager = new MyViewPager(RuntimeEnvironment.getApplication(), null);
        parent.addView(pager);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 0, 0));
        // A move of 100 along x from the down point is sideways, so the pager asks its parent not
        // to intercept.
        assertTrue(disallowed[0]);
        // The next gesture starts elsewhere and moves up: the parent may take it.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 0, 0));
        // The second down sets a new start at 500,0, so this move to 500,50 is measured from there
        // and is purely vertical. The pager then passes false up.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 50, 0));
        assertFalse(disallowed[0]);
    }

    @Test
    public void rtkListPreferenceSummaryShowsItsValue() {
        RtkListPreference preference = new RtkListPreference(RuntimeEnvironment.getApplication());
        // The summary holds a {v} template. With no value set it reads null; once the value is "3"
        // the placeholder is filled, giving "Level 3".
        preference.setSummary("Level {v}");
        assertNull(preference.getSummary());
        preference.setValue("3");
        assertEquals("Level 3", preference.getSummary().toString());
    }
}
