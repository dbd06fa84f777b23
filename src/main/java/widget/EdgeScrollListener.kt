/*
 * Keeps the header row of the section at the top of a list drawn over the list while it scrolls;
 * the next header row pushes it up as it reaches it. isHeader tells which adapter positions
 * are header rows.
 */
package widget

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeScrollListener(
    parent: RecyclerView,
    private val isHeader: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private var headerHolder: RecyclerView.ViewHolder? = null
    private var headerPosition = RecyclerView.NO_POSITION

    init {
        // Any change to the list may move or rebind the headers, so the drawn one is bound again.
        parent.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headerPosition = RecyclerView.NO_POSITION
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChild = parent.getChildAt(0) ?: return
        var position = parent.getChildAdapterPosition(topChild)
        if (position == RecyclerView.NO_POSITION) return
        // The pinned header is the nearest header row at or above the first visible row.
        while (position >= 0 && !isHeader(position)) position--
        if (position < 0) return
        val header = headerView(parent, position)
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > position && isHeader(childPosition) && child.top > 0) {
                offset = minOf(0, child.top - header.height)
                break
            }
        }
        c.save()
        c.translate(parent.paddingLeft.toFloat(), offset.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun headerView(parent: RecyclerView, position: Int): View {
        val adapter = parent.adapter!!
        val viewType = adapter.getItemViewType(position)
        var holder = headerHolder
        if (holder == null || holder.itemViewType != viewType) {
            holder = adapter.createViewHolder(parent, viewType)
            headerHolder = holder
            headerPosition = RecyclerView.NO_POSITION
        }
        if (headerPosition != position) {
            adapter.bindViewHolder(holder, position)
            headerPosition = position
            val view = holder.itemView
            val width = parent.width - parent.paddingLeft - parent.paddingRight
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        return holder.itemView
    }
}
