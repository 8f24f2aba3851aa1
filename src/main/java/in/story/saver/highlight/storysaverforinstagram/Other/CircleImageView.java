/*
 * ImageView that shows its content clipped to a rounded shape. Each draw renders the normal image
 * into an off-screen bitmap, erases everything outside a rounded rectangle with a cached mask,
 * then copies the result onto the real canvas. The mask is made once, from the canvas size at the
 * first draw, and reused after that.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    //mask bitmap, which clears what lies outside the circle
    private Bitmap mask_bitmap;
    //paint for drawing custom bitmap
    private Paint mask_paint,bitmap_paint;

    public CircleImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        bitmap_paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        // Bitmap filtering on the mask paint smooths the mask edge where it erases pixels.
        mask_paint = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
        //clearing mode, so drawing the mask erases the pixels under it
        mask_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //validate canvas draw
        setWillNotDraw(false);
    }

    /**
     * The image goes into a separate ARGB_8888 bitmap so that clearing pixels removes them to
     * transparency, instead of punching holes in the parent's canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // creating generic bitmap with same width and height to draw the item.
        Bitmap off_bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        //set bitmap to canvas
        Canvas bm_canvas = new Canvas(off_bitmap);
        //drawing the image as normal canvas
        super.draw( bm_canvas );
        //draw the mask bitmap above with paint on other bitmap
        if(mask_bitmap==null) {
            // Made on the first draw, when the canvas size is known, and kept for all later draws.
            mask_bitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Where the mask is opaque, that is outside the rounded rectangle, CLEAR wipes the image
        // pixels; inside the cutout the mask is empty, so the image stays.
        bm_canvas.drawBitmap(mask_bitmap, 0, 0, mask_paint);
        //finally drawing the bitmap
        canvas.drawBitmap(off_bitmap, 0, 0, bitmap_paint);
    }

//creating mask bitmap with a rounded cutout
    private Bitmap createMask(int view_width, int view_height) {
        // Only alpha matters for the mask, so ALPHA_8 uses one byte per pixel.
        Bitmap bitmap = Bitmap.createBitmap(view_width, view_height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The mask starts fully opaque, then the rounded rectangle is cleared out of it, leaving
        // opacity only around the shape.
        canvas.drawRect(0, 0, view_width, view_height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Radii are a fixed 150 pixels: a 300 by 300 view gets a full circle, while a larger view
        // gets a square with rounded corners.
        canvas.drawRoundRect(new RectF(0, 0, view_width, view_height), 150, 150, paint);
        return bitmap;
    }}
