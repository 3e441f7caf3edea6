package com.obtenia.ydlcommon.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obtenia.ydlcommon.R;

/**
 * A basic implementation of an ImageView that is circular.
 */
public class BorderCircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * The edge size of the bitmap created for a color drawable.
     */
    private static final int UNIT_VALUE = 1;

    /**
     * The default border width.
     */
    private static final int DEFAULT_BORDER_WIDTH = 0;
    /**
     * The default border color.
     */
    private static final int DEFAULT_BORDER_COLOR = Color.WHITE;
    /**
     * The forced scale type.
     */
    private static final ImageView.ScaleType FORCED_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    /**
     * The default bitmap config.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * The shader.
     */
    private BitmapShader shader;
    /**
     * The source bitmap.
     */
    private Bitmap sourceBitmap;
    /**
     * The source bitmap width.
     */
    private int bitmapWidth;
    /**
     * The source bitmap height.
     */
    private int bitmapHeight;
    /**
     * The inner circle's radius.
     */
    private float imageRadius;
    /**
     * The outer circle's radius.
     */
    private float borderRadius;

    /**
     * The image rect.
     */
    private final RectF imageRect = new RectF();
    /**
     * The view rect.
     */
    private final RectF viewRect = new RectF();

    /**
     * The shader matrix.
     */
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The paint that draws the image through the shader.
     */
    private final Paint imagePaint = new Paint();
    /**
     * The ImageView's border paint.
     */
    private final Paint borderPaint = new Paint();

    /**
     * The border color.
     */
    private int borderColor = DEFAULT_BORDER_COLOR;
    /**
     * The border width.
     */
    private int borderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * Whether we have initialized.
     */
    private boolean constructed;
    /**
     * Whether we need to update the shader.
     */
    private boolean pendingUpdate;

    /**
     * Constructor.
     *
     * @param context the context
     */
    public BorderCircleImageView(final Context context) {
        // Delegates so that constructed is set and the border attributes take their defaults.
        this(context, null);
    }

    /**
     * Convert drawable to bitmap.
     *
     * @param drawable the drawable object to convert
     * @return the converted bitmap
     */
    private Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // check for bitmap drawable
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned as is, so the shader samples it at its native
            // size.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // convert drawable to bitmap
        try {
            final Bitmap bitmap;

            // A color drawable, or any drawable without a positive intrinsic size, is painted into
            // a 1x1 bitmap and the shader scales that single pixel across the circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(UNIT_VALUE, UNIT_VALUE, BITMAP_CONFIG);
            } else {
                // Both intrinsic dimensions are positive here; only OutOfMemoryError is caught
                // below.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (final OutOfMemoryError oOME) {
            return null;
        }
    }

    /**
     * Update the image shader.
     */
    private void updateShader() {
        // data validation
        if (!constructed) {
            pendingUpdate = true;
            return;
        }

        final Bitmap bitmap = sourceBitmap;

        // With no bitmap the previous shader and radii stay as they were; onDraw also skips
        // drawing when getDrawable() is null.
        if (bitmap == null) {
            return;
        }

        this.shader = new BitmapShader(this.sourceBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        this.bitmapHeight = this.sourceBitmap.getHeight();
        this.bitmapWidth = this.sourceBitmap.getWidth();

        this.viewRect.set(0, 0, getWidth(), getHeight());

        // The stroke is centred on the circle, so subtracting the full width keeps half the stroke
        // inside the view. Example: a 100x80 view with width 4 gives min(38, 48) = 38.
        this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0f,
                (this.viewRect.width() - this.borderWidth) / 2.0f);

        // The image circle is inset by the full border width on every side, so it sits inside the
        // stroke. Example: a 100x80 view with border 4 gives a 92x72 rect and radius 36.
        this.imageRect.set(this.borderWidth, this.borderWidth,
                this.viewRect.width() - this.borderWidth,
                this.viewRect.height() - this.borderWidth);

        this.imageRadius = Math.min(this.imageRect.height() / 2.0f, this.imageRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Update the shader matrix.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0.0f;
        float dy = 0.0f;

        this.shaderMatrix.set(null);

        // Cross-multiplying compares the aspect ratios without dividing. When the bitmap is
        // relatively wider, it is scaled to fill the height and the extra width is centred;
        // otherwise it is scaled to fill the width. This is a centre crop.
        if (this.bitmapWidth * this.imageRect.height() > this.imageRect.width() * this.bitmapHeight) {
            scale = this.imageRect.height() / (float) this.bitmapHeight;
            // Example: a 200x100 bitmap in a 92x72 rect gives scale 0.72 and dx = (92 - 144) / 2 =
            // -26.
            dx = (this.imageRect.width() - this.bitmapWidth * scale) * 0.5f;
        } else {
            scale = this.imageRect.width() / (float) this.bitmapWidth;
            dy = (this.imageRect.height() - this.bitmapHeight * scale) * 0.5f;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and then shifted by the border width so the bitmap
        // lines up with imageRect rather than the view origin.
        this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.borderWidth,
                (int) (dy + 0.5f) + this.borderWidth);

        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // don't draw if there is no source
        if (getDrawable() == null) {
            return;
        }

        // draw the image and border
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.imageRadius, this.imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.borderRadius, this.borderPaint);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Set the border color.
     *
     * @param borderColor the color of the border
     */
    public void setBorderColor(@ColorInt final int borderColor) {
        // data validation
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Set the border width in pixels.
     *
     * @param borderWidth the border width
     */
    public void setBorderWidth(@Dimension final int borderWidth) {
        // data validation
        if (borderWidth == this.borderWidth) {
            return;
        }

        // A width change alters both radii and the shader offset, so the whole shader is rebuilt.
        this.borderWidth = borderWidth;
        updateShader();
    }

    /**
     * Set the image bitmap.
     *
     * @param bitmap the bitmap image
     */
    @Override
    public void setImageBitmap(@Nullable final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.sourceBitmap = bitmap;
        updateShader();
    }

    /**
     * Set the image drawable.
     *
     * @param drawable the drawable image
     */
    @Override
    public void setImageDrawable(@Nullable final Drawable drawable) {
        super.setImageDrawable(drawable);
        this.sourceBitmap = drawableToBitmap(drawable);
        updateShader();
    }

    /**
     * Set the image resource ID.
     *
     * @param resourceId the resource ID of the image
     */
    @Override
    public void setImageResource(@DrawableRes final int resourceId) {
        super.setImageResource(resourceId);
        // getDrawable() is read after super has resolved the resource, so the bitmap matches what
        // the superclass now holds.
        this.sourceBitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * Set the scale type, this is forced to a specific scale type.
     *
     * @param scaleType the scale type to set
     */
    @Override
    public void setScaleType(@NonNull final ImageView.ScaleType scaleType) {
        // data validation
        if (scaleType != FORCED_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.",
                    scaleType));
        }
    }

    /**
     * Constructor.
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public BorderCircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     *
     * @param context  the context
     * @param attrs    the attribute set
     * @param defStyle the style attribute
     */
    public BorderCircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // super is used because the override in this class rejects anything but the forced type
        // and never forwards the call.
        super.setScaleType(FORCED_SCALE_TYPE);

        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.Platform_CircleImageView, defStyle, 0);

        // The border width arrives in pixels from the dimension attribute; the default is 0, which
        // means no stroke.
        this.borderWidth = attributes.getDimensionPixelSize(R.styleable.Platform_CircleImageView_pa_border_width, DEFAULT_BORDER_WIDTH);
        this.borderColor = attributes.getColor(R.styleable.Platform_CircleImageView_pa_border_color, DEFAULT_BORDER_COLOR);

        attributes.recycle();
        this.constructed = true;

        // Replays any image set during super's construction, now that constructed and the border
        // attributes are in place.
        if (this.pendingUpdate) {
            updateShader();
            this.pendingUpdate = false;
        }
    }

    /**
     * Get the border color.
     *
     * @return the color of the border
     */
    @ColorInt
    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * Get the border width.
     *
     * @return the border width
     */
    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Get the scale type.
     *
     * @return the scale type
     */
    @Override
    public ImageView.ScaleType getScaleType() {
        return FORCED_SCALE_TYPE;
    }
}
