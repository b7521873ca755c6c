/*
 * Lets a user reorder RecyclerView rows by dragging them. A press on a row's handle starts a drag:
 * a snapshot bitmap of that row follows the finger in onDrawOver, and getItemOffsets slides the
 * other rows aside while the real row stays hidden. On release, findInsertPosition works out the
 * target slot from row centers and reports it through DropListener. The object acts only when it
 * is registered both as an item decoration and as an item touch listener, and the listener from
 * getScrollListener keeps touchStartY in step with scrolling. Drag state lives in shared fields
 * such as dragBounds and draggingPosition, which are reset when the gesture ends.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DragSortRecycler extends RecyclerView.ItemDecoration
        implements RecyclerView.OnItemTouchListener {
    final String tag = "DragSortRecycler";
    final boolean enabled = false;
    DropListener dropListener;
    DragStateListener dragStateListener;
    Paint dragPaint = new Paint();
    RecyclerView.OnScrollListener scrollListener;
    /**
     * A positive value makes any touch within that many pixels of the left edge start a drag; 0
     * turns this path off.
     */
    private int handleWidth = 0;
    /**
     * NO_ID means no handle view is looked up inside the row.
     */
    private int dragHandleId = View.NO_ID;
    /**
     * touchOffsetY is the distance from the row's top to the finger at drag start, kept so the
     * snapshot does not jump under the finger.
     */
    private int touchStartY, touchOffsetY, lastTouchY;
    private int dragBackgroundColor = Color.TRANSPARENT;
    private float dragAlpha = 0.5f;
    /**
     * originalBounds keeps the row's rectangle at drag start; dragBounds moves with the finger and
     * is null until the first drag.
     */
    private Rect originalBounds, dragBounds;
    private BitmapDrawable dragDrawable;
    private boolean dragging;
    /**
     * Adapter position of the dragged row, or NO_POSITION when idle; getItemOffsets and
     * onTouchEvent branch on it.
     */
    private int draggingPosition = RecyclerView.NO_POSITION;
    /**
     * A ratio of 0.1 makes the top and bottom tenth of the list height auto-scroll zones;
     * scrollSpeed scales the distance into the zone.
     */
    private float scrollZoneRatio = 0.1f;
    private float scrollSpeed = .5f;

    public DragSortRecycler() {
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Content moving by dy shifts the original touch point by the same amount, so
                // touchStartY stays tied to the content rather than the screen.
                touchStartY -= dy;
            }

        };
    }

    /**
     * Scans visible children other than the dragged one, recording the largest position whose
     * center lies above the drag center and the smallest whose center lies at or below it; the
     * latter decides the slot when one exists.
     */
    private int findInsertPosition(RecyclerView parent) {

        int count = parent.getLayoutManager().getChildCount();
        // Integer division halves the height, so a 101-pixel snapshot has its center 50 pixels
        // below its top.
        float dragCenter = dragBounds.top + dragBounds.height() / 2;
        int dragTargetPosition = Integer.MAX_VALUE;
        int minPosition = 0;

        for (int i = 1; i < count; i++) {

            final View child = parent.getLayoutManager().getChildAt(i);

            if (child.getVisibility() == View.VISIBLE) {

                int position = parent.getChildAdapterPosition(child);

                if (position != draggingPosition) {

                    float center = child.getTop() + child.getHeight() / 2;

                    if (dragCenter > center) {

                        if (position > minPosition)
                            minPosition = position;

                    } else if (dragCenter <= center) {

                        if (position < dragTargetPosition)
                            dragTargetPosition = position;

                    }
                }
            }
        }

        // The dragged row leaves a gap above later rows, so with draggingPosition 2 a nearest row
        // below at position 5 gives 4, while one at position 1 gives 1.
        if (dragTargetPosition != Integer.MAX_VALUE) {
            return (dragTargetPosition < draggingPosition ? dragTargetPosition + 1 : dragTargetPosition) - 1;
        }

        // No row lies below the drag center. With draggingPosition 2, a minPosition of 6 gives 6
        // and a minPosition of 1 gives 2.
        return minPosition < draggingPosition ? minPosition + 1 : minPosition;
    }

    /**
     * Renders the row into an ARGB_8888 bitmap of the row's own size and sets both bound rects;
     * this runs before draggingPosition is set, because getItemOffsets reads dragBounds once a
     * drag is active.
     */
    private BitmapDrawable createDragBitmap(View view) {

        originalBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        dragBounds = new Rect(originalBounds);

        Bitmap viewBitmap = Bitmap.createBitmap(originalBounds.width(), originalBounds.height(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(viewBitmap));

        BitmapDrawable dragDrawable = new BitmapDrawable(view.getResources(), viewBitmap);
        dragDrawable.setBounds(dragBounds);

        return dragDrawable;
    }

    /**
     * Listeners hear only real transitions, so calling this twice with the same value fires
     * nothing the second time.
     */
    private void setDragging(boolean dragging) {

        if (dragging != this.dragging) {

            this.dragging = dragging;

            if (this.dragStateListener != null) {

                if (this.dragging)
                    this.dragStateListener.onDragStart();
                else
                    this.dragStateListener.onDragStop();
            }
        }
    }

    /**
     * The caller adds this listener to the RecyclerView; without it touchStartY does not follow
     * scrolling.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return this.scrollListener;
    }

    public void setDragHandleId(int dragHandleId) {
        this.dragHandleId = dragHandleId;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (dragDrawable != null) {

            // Draw drag background
            dragDrawable.setAlpha((int) (dragAlpha * 0xFF));
            // 0.5 * 0xFF truncates to 127; the rect is painted first so the half-transparent
            // snapshot sits over it, and with the default TRANSPARENT color it shows nothing.
            dragPaint.setColor(dragBackgroundColor);
            c.drawRect(dragBounds, dragPaint);

            // Draw drag bitmap
            dragDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        // During a drag this runs for every child on each invalidateItemDecorations call from
        // onTouchEvent.
        if (draggingPosition != RecyclerView.NO_POSITION) {

            // Move the other views out of the way
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) { // The view at position 0 is never offset
                return;
            }

            if (!canDrag(position)) {
                // Views that cannot be dragged keep their place
                return;
            }

            int lastTopAndHeading = lastTouchY;
            int scrollOffset = touchStartY;

            // The snapshot is drawn in the row's place; the others are made visible again because
            // recycled views may still be hidden from an earlier bind.
            if (position == draggingPosition) {
                view.setVisibility(View.INVISIBLE);
            } else {

                view.setVisibility(View.VISIBLE);

                float currentCenter = dragBounds.top + dragBounds.height() / 2;

                if (position > draggingPosition) {

                    // A row below the origin moves up as the drag center passes its top: top 300,
                    // height 100 and center 350 give a blend of 0.5, so a 100-pixel snapshot
                    // shifts it up 50; the blend caps at 1.
                    if (view.getTop() < currentCenter) {

                        float blend = (currentCenter - view.getTop()) / view.getHeight();
                        blend = blend > 1 ? 1 : blend;

                        outRect.top = -(int) (dragBounds.height() * blend);
                        outRect.bottom = +(int) (dragBounds.height() * blend);
                    }
                }

                if (position < draggingPosition) {

                    // A row above the origin moves down by the same rule: bottom 250, height 100
                    // and center 200 give a blend of 0.5 and a 50-pixel shift down.
                    if (view.getBottom() > currentCenter) {

                        float blend = (view.getBottom() - currentCenter) / view.getHeight();
                        blend = blend > 1 ? 1 : blend;

                        outRect.top = +(int) (dragBounds.height() * blend);
                        outRect.bottom = -(int) (dragBounds.height() * blend);
                    }
                }

            }

        } else {

            // Once the drag ends, the offsets are zeroed and the previously hidden row is shown
            // again.
            outRect.top = 0;
            outRect.bottom = 0;
            view.setVisibility(View.VISIBLE);
        }

    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Returning true claims the gesture, so its later events go to onTouchEvent instead of to the
     * rows.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View view = rv.findChildViewUnder(e.getX(), e.getY());

        if (view == null)
            return false;

        int position = rv.getChildLayoutPosition(view);

        // The row at layout position 0 never starts a drag, matching getItemOffsets, which never
        // shifts position 0.
        if (position == 0)
            return false;

        boolean triggeredDrag = false;

        if (this.handleWidth > 0 && e.getX() < this.handleWidth)
            triggeredDrag = true;
        else if (this.dragHandleId != View.NO_ID) {

            // Find drag handle view
            View handleView = view.findViewById(this.dragHandleId);

            if (handleView == null)
                return false;

            if (handleView.getVisibility() != View.VISIBLE)
                return false;

            // Find handle view boundaries
            int[] rowLocation = new int[2], handleLocation = new int[2];
            // Converts the handle from window to RecyclerView coordinates: a row at window y 400
            // with a handle at window y 420 and a row top of 150 gives handleTop 170.
            view.getLocationInWindow(rowLocation);
            handleView.getLocationInWindow(handleLocation);
            int handleLeft = handleLocation[0] - rowLocation[0] + view.getLeft();
            int handleTop = handleLocation[1] - rowLocation[1] + view.getTop();
            Rect handleRect = new Rect(handleLeft,
                    handleTop,
                    handleLeft + handleView.getWidth(),
                    handleTop + handleView.getHeight());

            // Event coordinates are relative to the RecyclerView, the same space as handleRect.
            triggeredDrag = handleRect.contains((int) e.getX(), (int) e.getY());
        }

        if (triggeredDrag) {

            // The snapshot and its bounds are set up before draggingPosition, so the first
            // getItemOffsets pass already has dragBounds.
            setDragging(true);
            dragDrawable = createDragBitmap(view);
            touchStartY = (int) e.getY();
            touchOffsetY = touchStartY - view.getTop();
            lastTouchY = touchStartY;
            draggingPosition = rv.getChildAdapterPosition(view);
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {

            // Only ACTION_UP during an active drag reports a drop; ACTION_CANCEL just clears the
            // state.
            if (e.getAction() == MotionEvent.ACTION_UP && draggingPosition != RecyclerView.NO_POSITION) {

                int insertPosition = findInsertPosition(rv);

                if (this.dropListener != null)
                    this.dropListener.onDrop(draggingPosition, insertPosition);
            }

            setDragging(false);
            draggingPosition = RecyclerView.NO_POSITION;
            dragDrawable = null;

        } else {

            lastTouchY = (int) e.getY();

            if (dragDrawable != null) {

                // The grab point stays under the finger, and the top is clamped so at most half
                // the row rises above the list: a 100-pixel row stops at -50.
                dragBounds.top = lastTouchY - touchOffsetY;

                if (dragBounds.top < -originalBounds.height() / 2)
                    dragBounds.top = -originalBounds.height() / 2;

                dragBounds.bottom = dragBounds.top + originalBounds.height();

                dragDrawable.setBounds(dragBounds);
            }

            float scrollDistance = 0f;

            // With a list height of 1000 the zones are below 900 and above 100: a touch at 950
            // scrolls down by 25 (50 * 0.5), and one at 40 scrolls up by 30.
            if (lastTouchY > rv.getHeight() * (1 - scrollZoneRatio))
                scrollDistance = lastTouchY - (rv.getHeight() * (1 - scrollZoneRatio));
            else if (lastTouchY < rv.getHeight() * scrollZoneRatio)
                scrollDistance = lastTouchY - rv.getHeight() * scrollZoneRatio;

            rv.scrollBy(0, (int) (scrollDistance * scrollSpeed));
        }

        // Forces getItemOffsets and onDrawOver to run again with the new bounds.
        rv.invalidateItemDecorations();
    }

    /**
     * Subclass hook: returning false keeps that row from being shifted in getItemOffsets. Here
     * every position returns true.
     */
    protected boolean canDrag(int position) {
        return true;
    }

    public interface DragStateListener {

        public void onDragStart();

        public void onDragStop();
    }

    public interface DropListener {

        /**
         * from is the dragged row's adapter position and to is the result of findInsertPosition.
         */
        public void onDrop(int from, int to);
    }
}
