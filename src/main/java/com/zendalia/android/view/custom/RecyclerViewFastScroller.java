package com.zendalia.android.view.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Fast scroller beside a RecyclerView: a handle that follows the list as it scrolls and can be
 * dragged to jump through it, with a bubble showing the adapter's title (PageTitleProvider) for
 * the position reached while dragging.
 */
@EvdezoInclude
public class RecyclerViewFastScroller extends LinearLayout {
    private final RecyclerView.OnScrollListener scrollListener = new FastScrollerScrollListener(this);
    private RecyclerView recyclerView;
    private TextView bubble;
    private View handle;
    private Animator currentAnimator;

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    /**
     * Inflates the scroller's layout into this view and takes its bubble (a TextView, hidden
     * until a drag) and handle.
     */
    public void setViews(int layoutId, int bubbleId, int handleId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        bubble = (TextView) findViewById(bubbleId);
        bubble.setVisibility(INVISIBLE);
        handle = findViewById(handleId);
    }

    /**
     * Follows the given list; a list already followed is not listened to twice.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(scrollListener);
            }
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Moves the handle to the list's scroll position, unless the user is dragging it.
     */
    public void updateScrollerPosition() {
        if (handle == null || handle.isSelected()) {
            return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange();
        setPosition(getHeight() * (float) offset / (range - getHeight()));
    }

    public View getBar() {
        return bubble;
    }

    public void setCurrentAnimator(Animator animator) {
        currentAnimator = animator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (handle == null || event.getX() < handle.getX() - handle.getPaddingLeft()) {
                    return false;
                }
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }
                if (bubble.getVisibility() == INVISIBLE) {
                    bubble.setVisibility(VISIBLE);
                    currentAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f).setDuration(100);
                    currentAnimator.start();
                }
                handle.setSelected(true);
                // fall through: the touch point also moves the handle
            case MotionEvent.ACTION_MOVE:
                setPosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                currentAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(100);
                currentAnimator.addListener(new HideAnimatorListener(this));
                currentAnimator.start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Scrolls the list to the item at the same fraction of its length as y is of the height, and
     * shows that item's title in the bubble.
     */
    private void scrollListTo(float y) {
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        float proportion;
        if (handle.getY() == 0) {
            proportion = 0f;
        } else if (handle.getY() + handle.getHeight() >= getHeight() - 5) {
            proportion = 1f;
        } else {
            proportion = y / getHeight();
        }
        int target = Math.min(Math.max(0, (int) (proportion * itemCount)), itemCount - 1);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);
        bubble.setText(((PageTitleProvider) recyclerView.getAdapter()).getPageTitle(target));
    }

    /**
     * Centres the handle on y and puts the bubble just above it, both kept inside the view.
     */
    private void setPosition(float y) {
        int handleHeight = handle.getHeight();
        handle.setY(Math.min(Math.max(0, (int) (y - handleHeight / 2)), getHeight() - handleHeight));
        int bubbleHeight = bubble.getHeight();
        bubble.setY(Math.min(Math.max(0, (int) (y - bubbleHeight)), getHeight() - bubbleHeight - handleHeight / 2));
    }
}
