/*
 * An image view on DBImageView whose onDraw catches any Exception thrown by the parent's drawing
 * and prints its stack trace, so that failure does not propagate out of the draw pass.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBImageView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FitImageView extends DBImageView {
    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only Exceptions are caught; Errors still propagate.
        try {
            super.onDraw(canvas);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}
