/*
 * Intercepts touches in a strip along the right edge when fast scroll is on and the adapter
 * implements SectionIndexer. It maps the touch height proportionally onto the section list. Any
 * other touch goes to normal ListView handling.
 */
package com.jalbebex.jbsmartpro.indexlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView whose fast scroll strip at the right edge jumps by the adapter's sections: touching
 * the strip at a height picks the section there and selects its first row.
 */
public class IndexableListView extends ListView {

    private static final int INDEX_WIDTH_DP = 24;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ListAdapter adapter = getAdapter();
        // On a screen with density 2, the strip is 48 pixels wide.
        float indexWidth = INDEX_WIDTH_DP * getResources().getDisplayMetrics().density;
        if (isFastScrollEnabled() && adapter instanceof SectionIndexer && getHeight() > 0
                && event.getX() >= getWidth() - indexWidth) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            if (sections != null && sections.length > 0) {
                // With 26 sections and a 1040-pixel-high view, y = 500 gives 500 * 26 / 1040 =
                // 12.5, truncated to section 12. The clamp covers drags above or below the view.
                int section = (int) (event.getY() * sections.length / getHeight());
                section = Math.max(0, Math.min(sections.length - 1, section));
                setSelection(indexer.getPositionForSection(section));
            }
            // Touches in the strip are consumed even when there are no sections, so the list does
            // not scroll from there.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
