// Stand-in for the umg library's TransformImageView: an image view that loads a picture from a Uri and tells a listener.
package com.umg.library.widgets.cropview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener listener;
    protected Bitmap bitmap;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    /** Loads the picture; one that cannot be read is reported to the listener and thrown. */
    public void setImageUri(Uri uri) throws Exception {
        Bitmap loaded;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            loaded = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            loaded = null;
        }
        if (loaded == null) {
            Exception e = new IOException("Cannot read a picture from " + uri);
            if (listener != null) listener.onLoadFailure(e);
            throw e;
        }
        bitmap = loaded;
        setImageBitmap(loaded);
        if (listener != null) listener.onLoadComplete();
    }
}
