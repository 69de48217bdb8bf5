/*
 * Keeps one Matrix that maps the drawable onto the view and drives it from two detectors. Pinches
 * scale the matrix about the focus point and drags translate it. After each change applyMatrix
 * pulls the picture back into place before showing it. resetMatrix sets the fitted starting
 * transform and records its scale as mFitScale, the lower zoom bound, and runs again whenever the
 * drawable or the view size changes.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Full-size picture that can be pinch-zoomed and dragged. The shown transform is the image matrix
 * (scale type MATRIX); a new picture starts fitted to the centre. A single tap reports its view
 * coordinates to the OnClickItemListener and performs a click.
 */
public class PinchImageView extends AppCompatImageView {

    /**
     * Upper zoom limit as a multiple of the fitted scale, not of the picture's pixel size.
     */
    private static final float MAX_SCALE = 4f;

    public interface OnClickItemListener {
        void onClickItem(float x, float y);
    }

    private OnClickItemListener mOnClickItemListener;
    private Matrix mMatrix;
    private float mFitScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = mMatrix.mapRadius(1f);
                // Clamps the step so the resulting scale stays between mFitScale and mFitScale
                // times 4. With a fit of 0.5 and a current scale of 1.8, the upper bound is 2/1.8
                // ≈ 1.11, so a factor of 1.3 becomes 1.11 and the scale lands at 2.
                float factor = Math.max(mFitScale / scale, Math.min(detector.getScaleFactor(), mFitScale * MAX_SCALE / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the new one, so they are negated
                // to move the picture with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItem(e.getX(), e.getY());
                }
                performClick();
                return true;
            }
        });
        resetMatrix();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mOnClickItemListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    // Fits the picture into the view, centred.
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // mMatrix is still null if the superclass constructor sets a drawable before this
        // constructor's body runs. With no size or no intrinsic size there is nothing to fit, so
        // the current matrix is kept.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly so the whole picture fits, then centres it: a 2000x1000 picture
        // in a 1000x800 view is scaled by 0.5 and shifted down 150.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mFitScale = mMatrix.mapRadius(1f);
        setImageMatrix(mMatrix);
    }

    // Keeps a smaller picture centred and a larger one covering the view, then shows the matrix.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        mMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // If the picture fits along this axis, the shift centres it: start 100 and end 300 in
            // a size of 600 give (600-300-100)/2 = 100, moving it to 200..400. Otherwise any gap
            // at one edge is closed, e.g. start 50 gives -50, and 0 is returned when both edges
            // lie outside.
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
