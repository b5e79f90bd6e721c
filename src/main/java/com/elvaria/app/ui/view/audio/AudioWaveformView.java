/*
 * Draws a scrolling waveform while recording. addSample clamps amplitudes into a queue, and
 * startRecording starts a Choreographer frame loop. Each frame the loop advances a pixel
 * accumulator, and each time that passes one bar step it moves a queued height (or the minimum) in
 * beside the center and drops the oldest bar. onDraw then paints the bars as vertical lines with
 * the icon over the center. resetBars sizes the bar list from viewWidth, which onSizeChanged sets
 * together with the center point.
 */
package com.elvaria.app.ui.view.audio;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import com.elvaria.app.R;
import com.elvaria.app.util.ext.DimensionExtKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class AudioWaveformView extends View {

    public final float MAX_BAR_HEIGHT = DimensionExtKt.dpToPx(48);
    public final float MIN_BAR_HEIGHT = DimensionExtKt.dpToPx(4);
    public final float STROKE_WIDTH = DimensionExtKt.dpToPxF(1.5f);
    public final float BAR_GAP = DimensionExtKt.dpToPx(4);

    public final int windowSize = 8;
    /**
     * Half-heights in pixels; resetBars makes the size odd and shiftBars keeps it constant, with
     * index halfBarCount drawn at the center.
     */
    public final ArrayList<Float> bars = new ArrayList<>();
    public float barStep; // 单个序列间隔

    /**
     * Filled by addSample and drained one height per bar shift; when empty, shiftBars uses
     * MIN_BAR_HEIGHT instead.
     */
    public final Queue<Float> pendingSamples = new LinkedList<>();
    public Choreographer.FrameCallback frameCallback;

    public boolean recording = false;
    /**
     * Sub-step scroll offset, kept below barStep after each shiftBars and subtracted from every
     * bar's x in drawBars.
     */
    public float scrollAccum = 0f;
    public float scrollSpeed;
    public int viewWidth = 0;
    public float centerX, centerY;
    public int halfBarCount;

    public Bitmap iconBitmap;
    public Paint playedPaint; // bars left of center
    public Paint unplayedPaint; // bars right of center
    public boolean initialized = false;

    public AudioWaveformView(Context ctx) {
        super(ctx);
        setup(ctx);
    }

    public AudioWaveformView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setup(ctx);
    }

    public AudioWaveformView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        setup(ctx);
    }

    public final void setup(Context ctx) {
        // 转成位图
        Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_music_white_24dp);
        iconBitmap = DimensionExtKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        initPaints();
        computeSpacing();
        createFrameCallback();
    }

    public final void createFrameCallback() {
        frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTime) {
                // Returning without reposting ends the per-frame loop once recording is false.
                if (!recording) return; // 已停止
                shiftBars();
                invalidate();
                Choreographer.getInstance().postFrameCallback(this); // 等待下一帧
            }
        };
    }

    public final void initPaints() {
        playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playedPaint.setColor(Color.parseColor("#ffffff"));
        playedPaint.setStrokeWidth(STROKE_WIDTH);
        playedPaint.setStrokeCap(Paint.Cap.ROUND);

        unplayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unplayedPaint.setColor(Color.parseColor("#9d9d9d"));
        unplayedPaint.setStrokeWidth(STROKE_WIDTH);
        unplayedPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // 每帧移动的距离：windowSize 个间隔 / 60 帧
    public final void computeSpacing() {
        barStep = STROKE_WIDTH + BAR_GAP;
        // With windowSize 8, scrollSpeed is 8/60 of barStep, about 0.133 steps per frame, so
        // scrollAccum crosses barStep on the eighth frame (1.067 steps), one bar shifts and 0.067
        // steps remain.
        scrollSpeed = barStep * windowSize / (float) 60;
    }

    public final void resetBars() {
        bars.clear();
        // 添加少量的忽略缓冲
        int buffer = 10;
        // Example: a width worth 50 bar steps gives 60, made 61, so halfBarCount is 30; with
        // viewWidth still 0 only the buffer counts (11 bars, halfBarCount 5).
        int fillNum = (int) (viewWidth / barStep) + buffer;
        // 保证单数
        if (fillNum % 2 == 0) fillNum += 1;
        // 一半的数量
        halfBarCount = fillNum / 2;
        for (int i = 0; i < fillNum; i += 1) {
            bars.add(MIN_BAR_HEIGHT);
        }
    }

    public void startRecording() {
        recording = true;
        scrollAccum = 0f;
        bars.clear();
        pendingSamples.clear();
        // Rebuilds the list from the current viewWidth, so starting before onSizeChanged gives the
        // small buffer-only list.
        resetBars();
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    public void stopRecording() {
        recording = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    public void addSample(float amplitude01) {
        if (!recording)
            return;

        // Clamps amplitude01 times 0.7 into [MIN_BAR_HEIGHT, MAX_BAR_HEIGHT]; the result is a
        // half-height, since drawBars draws from centerY minus it to centerY plus it.
        float h = Math.max(MIN_BAR_HEIGHT, Math.min(amplitude01 * 0.7f, MAX_BAR_HEIGHT));
        pendingSamples.offer(h);
    }

    public final void shiftBars() {
        scrollAccum += scrollSpeed;
        // Shifts several bars in one frame only if scrollSpeed reaches barStep; with the present
        // values it shifts at most one.
        while (scrollAccum >= barStep) {
            float h = pendingSamples.isEmpty() ? MIN_BAR_HEIGHT : pendingSamples.poll();
            // Inserting at halfBarCount and then dropping index 0 leaves the new height at
            // halfBarCount - 1, just left of center, moves each left-hand bar one slot left and
            // leaves the bars from halfBarCount onward unchanged.
            bars.add(halfBarCount, h); // 保持居中，插入行为
            bars.remove(0); // 移除头部
            scrollAccum -= barStep;
        }
    }

    public final void drawBars(Canvas c) {
        // Places index halfBarCount at centerX, then shifts every bar left by scrollAccum so
        // motion between shifts is smooth.
        float startX = centerX - halfBarCount * barStep - scrollAccum;
        float y = this.centerY;
        for (int i = 0; i < bars.size(); i++) {
            float xnow = startX + i * barStep;
            if (xnow < -barStep || xnow > viewWidth + barStep) continue; // 跳过不可见线条
            float halfHeight = bars.get(i);

            // center bar, skip obscured
            if (xnow > centerX - barStep && xnow < centerX + barStep) continue;

            if (xnow < centerX) {
                c.drawLine(xnow, y - halfHeight, xnow, y + halfHeight, playedPaint);
            } else {
                c.drawLine(xnow, y - halfHeight, xnow, y + halfHeight, unplayedPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        drawBars(c);

        if (iconBitmap != null) {
            // The icon is centered horizontally and top-aligned.
            c.drawBitmap(iconBitmap, centerX - (float) iconBitmap.getWidth() / 2, 0, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.centerX = w / 2f;
        this.centerY = h / 2f;
        // Only the first size change builds the list; later resizes update width and centers but
        // keep the existing bar count.
        if (!initialized) {
            resetBars();
            initialized = true;
        }
    }
}
