/*
 * Image view supporting pinch zoom, dragging while zoomed and single taps, by drawing the Fresco
 * content through the one Matrix held in matrix. onTouchEvent feeds every event to the scale
 * detector and passes it to the gesture detector only while no pinch is under way. Pinches
 * post-scale the matrix and multiply scale, drags post-translate it when scale is above 1, and
 * single taps go to tapListener. After a pinch or drag, constrainToBounds shifts the content so no
 * gap shows at the edges. Loading a new bitmap or URI resets the zoom.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 支持双指缩放和拖动的图片视图。
 *
 */
public class ZoomableDraweeView extends SimpleDraweeView {
    //matrix 来处理缩放、平移、其他矩阵操作
    public Matrix matrix;
    /**
     * Product of all scale factors since the last reset, kept beside matrix to decide panning and
     * snap-back; 1 means unzoomed. For example, factors 1.5 then 0.8 give 1.2.
     */
    public float scale = 1f;
    /**
     * While zero, the first scale step sets this to the view's centre, and the value is then
     * reused for later pinches.
     */
    public float pivotX;
    public float pivotY;
    //处理缩放手势
    public ScaleGestureDetector scaleDetector;
    //检测点击事件和滑动事件
    public GestureDetector gestureDetector;
    //class to handle simple tap event.
    public com.elvaria.app.ui.view.ZoomableDraweeView.TapListener tapListener;

    public interface TapListener {
        void onTap();
    }

    //2.使用SimpleDraweeView
    public ZoomableDraweeView(Context context) {
        super(context);
        initGestures();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestures();
    }

    /**
     * 3.图片超出边界时，把图片平移回边界内
     *
     */
    public static void constrainToBounds(com.elvaria.app.ui.view.ZoomableDraweeView imageView) {
        // Maps the view's own rectangle through the matrix to see where the content now lies, then
        // shifts any edge that leaves a gap back to the view edge. For example, width 1000 at
        // scale 2 about the centre spans -500 to 1500; a drag to 100 to 2100 gives left > 0, so
        // deltaX is -100 and the content ends at 0 to 2000. The right and bottom checks assign
        // their delta after the left and top checks. At scale 1 with no translation the rectangle
        // equals the view and nothing moves.
        Matrix matrix = imageView.matrix;

        float deltaX = 0;
        float deltaY = 0;
        boolean needTranslate = false;
        RectF rect = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        matrix.mapRect(rect);

        if (rect.left > 0) {
            deltaX -= rect.left;
            needTranslate = true;
        }
        if (rect.top > 0) {
            deltaY -= rect.top;
            needTranslate = true;
        }
        if (rect.right < imageView.getWidth()) {
            deltaX = imageView.getWidth() - rect.right;
            needTranslate = true;
        }
        if (rect.bottom < imageView.getHeight()) {
            deltaY = imageView.getHeight() - rect.bottom;
            needTranslate = true;
        }
        if (needTranslate) {
            imageView.matrix.postTranslate(deltaX, deltaY);
            imageView.invalidate();
        }
    }

    //1.初始化 Gestures 捏合手势、平移手势和点击手势之后会用到 handling touch behaviour
    public final void initGestures() {
        // Created here, on every constructor path, because onDraw and both detectors use it.
        matrix = new Matrix();
        //a.构建 ScaleGestureDetector,用来动态缩放
        ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float currentScale = detector.getScaleFactor(); //4.通过ScaleGestureDetector获取scale值
                scale *= currentScale; //累计缩放倍数
                if (pivotX == 0)
                    pivotX = getWidth() / 2f; //图片中心点
                if (pivotY == 0)
                    pivotY = getHeight() / 2f; //缩放所围绕的中心点
                matrix.postScale(currentScale, currentScale, pivotX, pivotY); //5.根据scale修改matrix中的值，最终实际图片的内容显示由matrix控制。
                invalidate();//invalidate image
                return true;
            }

            //6.边界回弹处理
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                // A pinch that ends below the starting size, for example a cumulative 0.84, drops
                // all zoom and pan. Bounds are then checked either way.
                if (scale < 1f) {//缩放效果只支持放大
                    resetZoom();//重置缩放
                }
                constrainToBounds(com.elvaria.app.ui.view.ZoomableDraweeView.this);
            }
        };
        //构建 ScaleGestureDetector,用来动态缩放
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        //b.构建自定义 GestureDetector 实现单击和拖动事件处理
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            //拖动图片；e1为起点；e2为当前事件
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // An unzoomed image does not pan. The distances are negated because the detector
                // reports previous minus current position, so the content follows the finger.
                if (scale > 1f) {
                    //拖动的时候判断拖出的范围
                    matrix.postTranslate(-distanceX, -distanceY); //平移matrix，最终实际图片的内容显示由matrix控制
                    invalidate();//invalidate image
                    constrainToBounds(com.elvaria.app.ui.view.ZoomableDraweeView.this);//边界回弹处理
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps are ignored while no TapListener is set; confirmed single taps arrive only
                // after the double-tap timeout has passed.
                if (tapListener != null)
                    tapListener.onTap();
                return true;
            }
        };
        //构建自定义 GestureDetector 实现单击和拖动事件处理
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    /**
     * Clears matrix and scale together so they stay consistent; pivotX and pivotY are left as they
     * are.
     */
    public final void resetZoom() {
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.save(); //先保存一个状态：matrix是不做任何操作的状态
        canvas.concat(matrix); // 为这个画布应用矩阵
        super.onDraw(canvas); //绘制画布，当绘制的对象是图片是，这时图片相当于被变换
        canvas.restoreToCount(saveCount); //恢复到开始保存的状态
    }

    //7.处理touch event
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event); //将touch event委托给scale event
        // don't want to allow drag events when scaling;缩放时不允许拖动事件; 单击和滑动事件
        if(!scaleDetector.isInProgress())
            gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        // Reset before loading so the new image does not appear at the previous zoom and offset.
        resetZoom();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageURI(Uri uri) {
        resetZoom();
        super.setImageURI(uri);
    }

    /**
     * Overload taking a TapListener. Because onTouchEvent is overridden without calling super,
     * View's normal click handling never runs, so taps reach callers only through this listener.
     */
    public void setOnClickListener(com.elvaria.app.ui.view.ZoomableDraweeView.TapListener listener) {
        this.tapListener = listener;
    }
}
