/*
 * Draws one sticker bitmap in a full-size view, scaled so its longer side is a third of the view's
 * shorter side and centred, plus a drag offset. onDraw gets that box from bounds() and builds a
 * perspective matrix from angleX and angleY in turn(). It then paints, in order, the optional
 * shadow, the optional depth layers, the bitmap with its opacity and tint, and a white frame in
 * edit mode. The change setters only store a value and invalidate, so all drawing work happens in
 * the next onDraw. onTouchEvent uses the same bounds() for hit testing and moves offsetX and
 * offsetY while dragging.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import editor.StickerOperationListener;

/**
 * One sticker on the editor's canvas: its bitmap, centred at first and a third of the view in size,
 * with a 3D rotation, opacity, a drop shadow, a 3D depth and a tint. A touch on the bitmap selects
 * it through its listener, and a drag moves it.
 */
public class StickerView extends View {
    /**
     * The number of stacked depth copies drawn in 3D mode, each one pixel further down and right.
     */
    private static final int DEPTH = 8;
    /**
     * The shadow's shift in pixels, down and right, applied before the perspective matrix.
     */
    private static final int SHADOW_OFFSET = 12;
    /** How far the eye is from the canvas, in pixels, for the perspective of a turned sticker. */
    private static final double EYE_DISTANCE = 1000;
    public Bitmap bitmap;
    /**
     * An alpha-only copy of bitmap, used to paint the shadow and depth in solid colours.
     * alphaSource records which bitmap it came from, so the copy is rebuilt only after the bitmap
     * changes.
     */
    private Bitmap alphaMask;
    private Bitmap alphaSource;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint depthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix rotation = new Matrix();
    private final RectF bounds = new RectF();
    /**
     * offsetX and offsetY move the sticker's centre away from the view's centre; lastX and lastY
     * hold the previous touch point, so each move becomes a delta.
     */
    private float angleX, angleY, offsetX, offsetY, lastX, lastY;
    private boolean threeD, shadow, inEdit;
    private StickerOperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(128);
        depthPaint.setColor(Color.DKGRAY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Turns the sticker by progress degrees about the "x" or the "y" axis.
     */
    public void changeAngle(int progress, String axis) {
        if (axis.equals("x")) {
            angleX = progress;
        } else {
            angleY = progress;
        }
        invalidate();
    }

    public void changeOpacity(float alpha) {
        // Fractions are cut off, so 127.9 becomes 127; Paint's alpha runs from 0 (clear) to 255
        // (opaque).
        paint.setAlpha((int) alpha);
        invalidate();
    }

    public void changeShadOpacity(float alpha) {
        shadowPaint.setAlpha((int) alpha);
        invalidate();
    }

    public void changeThreeD(boolean threeD) {
        this.threeD = threeD;
        invalidate();
    }

    public void changeHideShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public boolean isShadow() {
        return shadow;
    }

    public void changeTint(int color) {
        // SRC_IN keeps the bitmap's alpha and replaces its colours, so the sticker becomes a flat
        // silhouette in that colour. Nothing in this class removes the filter once it is set.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean getEditMode() {
        return inEdit;
    }

    private RectF bounds() {
        // Maps the bitmap's longer side to a third of the view's shorter side. For example, a
        // 1080x1920 view and a 400x200 bitmap give scale 360/400 = 0.9, so the box is 360x180
        // centred at (540+offsetX, 960+offsetY). bitmap must not be null, and a zero-size view
        // gives an empty box.
        float scale = Math.min(getWidth(), getHeight()) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        float centerX = getWidth() / 2f + offsetX, centerY = getHeight() / 2f + offsetY;
        bounds.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        // The same bounds object is returned every time, so a caller's copy changes on the next
        // call.
        return bounds;
    }

    /**
     * Sets rotation to the perspective map of dst turned by angleX about its horizontal axis,
     * then by angleY about its vertical one.
     */
    private void turn(RectF dst) {
        float[] corners = {dst.left, dst.top, dst.right, dst.top, dst.right, dst.bottom, dst.left, dst.bottom};
        float[] turned = new float[8];
        // Each corner, taken relative to the centre, is tilted about x (y feeds depth z), then
        // about y, then projected with scale EYE_DISTANCE / (EYE_DISTANCE + z). For example, at
        // angleY 60 a point 100 px right of centre gets x = 50 and z = -86.6, so scale is about
        // 1.095 and it lands about 54.7 px out.
        double ax = Math.toRadians(angleX), ay = Math.toRadians(angleY);
        for (int i = 0; i < 8; i += 2) {
            double x = corners[i] - dst.centerX(), y = corners[i + 1] - dst.centerY();
            double y1 = y * Math.cos(ax), z1 = y * Math.sin(ax);
            double x2 = x * Math.cos(ay) + z1 * Math.sin(ay), z2 = z1 * Math.cos(ay) - x * Math.sin(ay);
            double scale = EYE_DISTANCE / (EYE_DISTANCE + z2);
            turned[i] = (float) (dst.centerX() + x2 * scale);
            turned[i + 1] = (float) (dst.centerY() + y1 * scale);
        }
        // With four point pairs, setPolyToPoly builds the perspective matrix that sends the flat
        // corners to the projected ones; at zero angles the two sets match and the matrix is the
        // identity.
        rotation.setPolyToPoly(corners, 0, turned, 0, 4);
    }

    /**
     * Draws the sticker's shape, in the paint's colour, offset down and right.
     */
    private void drawShape(Canvas canvas, RectF dst, float offset, Paint paint) {
        // An alpha-only bitmap takes its colour from the paint, so the mask appears as a solid
        // shape in shadowPaint's or depthPaint's colour.
        canvas.drawBitmap(alphaMask, null, new RectF(dst.left + offset, dst.top + offset, dst.right + offset, dst.bottom + offset), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF dst = bounds();
        // extractAlpha allocates a new bitmap, so it runs only after setBitmap has swapped in a
        // different bitmap, not on every frame.
        if (alphaSource != bitmap) {
            alphaMask = bitmap.extractAlpha();
            alphaSource = bitmap;
        }
        turn(dst);
        canvas.save();
        // The shadow, depth, bitmap and frame all go through one matrix, so they tilt together.
        canvas.concat(rotation);
        if (shadow) {
            drawShape(canvas, dst, SHADOW_OFFSET, shadowPaint);
        }
        if (threeD) {
            // Layers are drawn from the farthest offset (8) to the nearest (1) so each covers the
            // one behind it, and the bitmap drawn next covers them all.
            for (int i = DEPTH; i > 0; i--) {
                drawShape(canvas, dst, i, depthPaint);
            }
        }
        canvas.drawBitmap(bitmap, null, dst, paint);
        if (inEdit) {
            canvas.drawRect(dst, framePaint);
        }
        // Restoring drops the matrix, so later drawing on this canvas is not tilted.
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            // The hit test uses the flat box from bounds(), not the tilted shape, so on a turned
            // sticker the touch area and the drawn image can differ.
            case MotionEvent.ACTION_DOWN:
                // A touch beside the bitmap goes on to the sticker below.
                if (!bounds().contains(event.getX(), event.getY())) {
                    // Refusing DOWN means this view gets no MOVE events for that gesture, so only
                    // a sticker pressed on its bitmap can be dragged.
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEdit();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event; for example, a drag from x = 100
                // to x = 130 adds 30 to offsetX.
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                invalidate();
                break;
        }
        // The point is also recorded on DOWN, so the first MOVE measures from where the finger
        // landed rather than from where the last gesture ended.
        lastX = event.getX();
        lastY = event.getY();
        // Claiming UP, CANCEL and every other action keeps the whole gesture with this view.
        return true;
    }
}
