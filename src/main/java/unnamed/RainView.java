/*
 * Draws a rain animation of 100 falling drop bitmaps while running is set. onSizeChanged scatters
 * the drops at random over the view with random frames and speeds. Each onDraw moves every drop
 * down and sideways, fades it by its distance from fallHeight, and respawns drops that leave the
 * view. It then posts a message to the handler 10 ms later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import java.util.List;
import java.util.Random;

public class RainView extends View implements DropAnimation {
    private boolean running;
    private Drop[] drops;
    private int viewWidth;
    private int viewHeight;
    private Random random;
    private Paint paint;
    private Handler handler;
    /**
     * Starting column of each drop. x is recomputed from it on every frame.
     */
    private int[] dropX;
    private int fallHeight;
    private int measuredWidth;
    private List<Bitmap> frames;
    Bitmap background;

    public RainView(Context context) {
        super(context);
    }

    @Override
    public void start() {
        running = true;
        invalidate();
    }

    @Override
    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until background is set. Once stop clears running, draws return here
        // without posting the next message.
        if (background == null || !running) return;
        for (int i = 0; i < 100; i++) {
            if (drops[i].y > viewHeight || drops[i].x <= -20) {
                drops[i].y = 0;
                // The new column lies between 100 and viewWidth - 1, which requires viewWidth to
                // be above 100.
                drops[i].x = dropX[i] = random.nextInt(viewWidth - 100) + 100;
            }
            // A drop moves speed - 10 pixels per frame, which is 40 to 89 for speeds of 50 to 99.
            drops[i].y = drops[i].y + (drops[i].speed - 10);
            // x follows y on a fixed slant from the drop's starting column, which a restart moves.
            drops[i].x = dropX[i] - (int) (drops[i].y * Math.tan(-25.0));

            // A drop at y = 0 is fully opaque, and one at fallHeight is invisible.
            paint.setAlpha((int) (255.0f * (Math.abs(fallHeight - drops[i].y) / (float) (fallHeight))));
            canvas.drawBitmap(drops[i].bitmap, drops[i].x, drops[i].y, paint);
        }
        handler.sendEmptyMessageDelayed(1, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from measuredWidth and fallHeight, not from the parent's specs.
        setMeasuredDimension(measuredWidth, fallHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        for (int i = 0; i < 100; i++) {
            // Starting points fall within 100 to w - 1 across and 100 to h - 1 down, so both sizes
            // must exceed 100.
            int sx = random.nextInt(viewWidth - 100) + 100;
            int sy = random.nextInt(viewHeight - 100) + 100;
            drops[i] = new Drop(sx, sy, frames.get(random.nextInt(frames.size())), random.nextInt(50) + 50);
            dropX[i] = sx;
        }
    }

    static class Drop {
        int x = 0;
        int y = 0;
        int speed = 0;
        Bitmap bitmap;

        public Drop(int x, int y, Bitmap bitmap, int speed) {
            this.x = x;
            this.y = y;
            this.bitmap = bitmap;
            this.speed = speed;
        }
    }
}
