// Stand-in for the umg library's GestureCropImageView: the picture under a centred crop frame, moved by a drag and
// scaled by a pinch, and cut out along that frame.
package com.umg.library.widgets.cropview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends TransformImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean scaleEnabled = true;
    private int maxSizeX, maxSizeY;
    private float aspectRatio = 1f, lastX, lastY;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                if (listener != null) listener.onScale(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** Rotation gestures are not offered by the stand-in. */
    public void setRotateEnabled(boolean rotateEnabled) {
    }

    public void setMaxResultImageSizeX(int maxSizeX) {
        this.maxSizeX = maxSizeX;
    }

    public void setMaxResultImageSizeY(int maxSizeY) {
        this.maxSizeY = maxSizeY;
    }

    /** Width over height of the crop frame. */
    public void setTargetAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** The largest frame of the aspect ratio centred in the view (in the picture when the view has no size yet). */
    private RectF cropBounds() {
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth(), h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float fw = Math.min(w, h * aspectRatio), fh = fw / aspectRatio;
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    /** Scales and centres the picture so that it just covers the crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null) return;
        RectF frame = cropBounds();
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /** The part of the picture inside the crop frame, no larger than the maximum result size; null without a picture. */
    public Bitmap cropImage() {
        if (bitmap == null) return null;
        if (getWidth() == 0) setImageToWrapCropBounds();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF area = cropBounds();
        inverse.mapRect(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return null;
        Bitmap cut = Bitmap.createBitmap(bitmap, (int) area.left, (int) area.top, Math.max(1, (int) area.width()), Math.max(1, (int) area.height()));
        float down = Math.min(1f, Math.min(maxSizeX > 0 ? maxSizeX / (float) cut.getWidth() : 1f, maxSizeY > 0 ? maxSizeY / (float) cut.getHeight() : 1f));
        return down < 1f ? Bitmap.createScaledBitmap(cut, Math.max(1, (int) (cut.getWidth() * down)), Math.max(1, (int) (cut.getHeight() * down)), true) : cut;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (scaleEnabled) scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
