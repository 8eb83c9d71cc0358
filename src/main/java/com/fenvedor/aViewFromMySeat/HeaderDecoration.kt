/*
 * layoutHeader lays the header out lazily: first from init, and again whenever getItemOffsets or
 * onDraw runs, so a change in width or content is picked up. getItemOffsets reserves the header's
 * height above adapter position 0 only, and onDraw paints the header into that gap. When onDraw
 * finds that the height changed, it invalidates the decorations so the gap is measured again.
 */
package com.fenvedor.aViewFromMySeat

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [view], a header that is not attached to any window, above the first item of the list:
 * the first item is pushed down by the header's height and the header is drawn into that gap, so
 * it scrolls away with the first item. The header takes no touches.
 */
class HeaderDecoration(view: View, recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val header = view

    init {
        // The list may have no width yet; the header is then laid out at that width and laid out
        // again once the width differs.
        layoutHeader(recyclerView)
    }

    /**
     * Measures and lays out the header at the list's inner width, as tall as it needs. Does nothing
     * unless the width changed or the header asked for a layout (a new text or image). Returns true
     * when its height changed.
     */
    private fun layoutHeader(parent: RecyclerView): Boolean {
        // For example, a 1080-pixel list with 16 pixels of padding on each side lays the header
        // out 1048 wide.
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        if (!header.isLayoutRequested && header.width == width) {
            return false
        }
        val oldHeight = header.height
        // EXACTLY fixes the width; UNSPECIFIED lets the header choose its own height, such as
        // wrapped text.
        header.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header.height != oldHeight
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only position 0 gets the gap; every other item gets no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            layoutHeader(parent)
            outRect.set(0, header.height, 0, 0)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (layoutHeader(parent)) {
            // The first item's offset is stale; the next layout pass asks getItemOffsets again.
            parent.invalidateItemDecorations()
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == 0) {
                c.save()
                // child.top already includes the gap, so top minus the header's height is where
                // the header starts, and translationY keeps it with the item during animations.
                // For example, a child at top 200 with a 150-pixel header draws from y 50.
                c.translate(parent.paddingLeft.toFloat(), child.top + child.translationY - header.height)
                header.draw(c)
                c.restore()
                // Only one child has position 0, so the search stops there; once that child has
                // scrolled off, nothing is drawn.
                return
            }
        }
    }
}
