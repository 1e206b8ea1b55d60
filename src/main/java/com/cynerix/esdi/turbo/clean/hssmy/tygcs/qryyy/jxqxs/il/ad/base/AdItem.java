/*
 * Base for a loaded ad. It holds the key it was loaded for, a display type, an opaque data object
 * and show and end timestamps, and it builds its view through the renderer the subclass returns
 * from createRenderer. Both show and createView go through prepareRenderer, which records the type
 * before the renderer is created, and then call inflate followed by bindData. An end time of zero
 * marks the item as still running, and the comparator and AdCache both rely on that.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;

public abstract class AdItem {
    /**
     * Orders items by ascending end time, so running items (end time 0) sort first; for example,
     * end times 0, 500 and 200 sort as 0, 200, 500. Comparing with > avoids the int overflow that
     * subtracting two longs could give.
     */
    public static final Comparator<AdItem> timeComparator = new Comparator<AdItem>() {
        @Override
        public int compare(AdItem lhs, AdItem rhs) {
            if(lhs.getEndTime() == rhs.getEndTime()) {
                return 0;
            }
            return lhs.getEndTime() > rhs.getEndTime() ? 1 : -1;
        }
    };
    protected AdKey key;
    protected int type;
    protected Object data;
    protected long showTime;
    protected long endTime;

    public AdItem(AdKey key) {
        this.key = key;
    }

    // An item counts as running until it has been given an end time.
    public boolean isRunning() {
        return endTime == 0;
    }

    public AdKey getKey() {
        return key;
    }

    public void setShowTime(long time) {
        this.showTime = time;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Adds the bound view to parent at full size. If parent already had a child, it cross-fades
     * from the previous last child to the new view over 1000 ms and then removes every child but
     * the last. Returns parent, not the new view. If bindData returns null, nothing is added and
     * parent is returned unchanged.
     */
    public View show(int type, final ViewGroup parent) {
        Context context = parent.getContext();
        AdRenderer renderer = prepareRenderer(context.getApplicationContext(), type);

        renderer.inflate(parent);
        final View view = renderer.bindData(data);
        if(view != null) {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int count = parent.getChildCount();
            if(count > 1) {
                // count - 2 is the child that was last before the add; with children [A, B] and
                // new view C, count is 3 and index 1 is B.
                final View oldView = parent.getChildAt(count - 2);
                if(oldView != view) {
                    ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
                    fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float val = (float) animation.getAnimatedValue();
                            oldView.setAlpha(1f - val);
                            view.setAlpha(val);
                        }
                    });
                    fade.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removing from index 0 leaves only the last child, so any views added
                            // earlier, even during the fade, are dropped as well.
                            while (parent.getChildCount() > 1) {
                                parent.removeViewAt(0);
                            }
                        }
                    });
                    fade.setDuration(1000);
                    fade.start();
                }
            }
        }
        return parent;
    }
    /**
     * Inflates with no container and returns whatever bindData produced, typed as Object, for
     * callers that attach the view themselves.
     */
    public Object createView(int type, Context context) {
        AdRenderer renderer = prepareRenderer(context, type);

        renderer.inflate(null);
        return renderer.bindData(data);
    }

    /**
     * Stores the type on the item before the subclass builds its renderer, so the renderer, which
     * keeps a reference to this item, can read the requested type.
     */
    public AdRenderer prepareRenderer(Context context, int type) {
        setType(type);
        return createRenderer(context);
    }

    protected abstract AdRenderer createRenderer(Context context);

    /**
     * Default is never expired; AdCache drops an item from its group when an override returns
     * true.
     */
    public boolean isExpired() {
        return false;
    }

    /**
     * Hook called by AdCache when it removes the item or trims it for size; empty by default.
     */
    public void onRelease() {
    }
}
