/*
 * Binds paged points transactions into list rows, each showing a title chosen from the transaction
 * name and the sign of its points, a reformatted date and a colored signed amount. Items reach the
 * adapter through PagingDataAdapter, which uses DIFF_CALLBACK to compare old and new pages.
 * onCreateViewHolder inflates the row layout and onBindViewHolder fills it.
 */
package app.points

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.vomar.R
import com.drarerex.vomar.model.points.PointsItem
import java.text.SimpleDateFormat
import kotlin.math.abs

class PointsAdapter : PagingDataAdapter<PointsItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    inner class PointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Overwritten on every bind and only read inside onBindViewHolder, so it holds the sign of the
     * last row bound.
     */
    lateinit var sign: String

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PointsItem>() {
            // Identity is full equality, so DiffUtil treats an item with any changed field as
            // removed and inserted rather than changed.
            override fun areItemsTheSame(
                oldItem: PointsItem,
                newItem: PointsItem
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: PointsItem,
                newItem: PointsItem
            ) = oldItem == newItem
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PointViewHolder
        // A null item or null points returns without touching the views.
        val currentItem = getItem(position) ?: return
        val currentPoints = currentItem.points ?: return

        val context = holder.itemView.context ?: return
        val isPositivePoints = currentPoints > 0
        val isNegativePoints = currentPoints < 0

        // The title needs both the name and the sign: "Update Points" with 5 gives the bought
        // text, while any other name, or zero points, falls through to the migrated text.
        val isPoints = currentItem.name == "Update Points"
        val isBalance = currentItem.name == "Updated Balance"

        holder.itemView.findViewById<TextView>(R.id.point_item_title).text = when {
            isPoints && isPositivePoints -> context.getString(R.string.KIK_punten_gekocht)
            isPoints && isNegativePoints -> context.getString(R.string.KIK_Punten_opgenomen)
            isBalance && isPositivePoints -> context.getString(R.string.Gratis_punten)
            isBalance && isNegativePoints -> context.getString(R.string.teruggetrokken_punten)
            else -> context.getString(R.string.migrated_punten)
        }


        // eventDate is parsed as year-month-day and shown as day plus full month name in the
        // default locale; a null eventDate leaves the text empty.
        holder.itemView.findViewById<TextView>(R.id.point_item_date).text =
            currentItem.eventDate?.let {
                val inputDate= SimpleDateFormat("yyyy-MM-dd").parse(it)
                val date = SimpleDateFormat("dd MMMM").format(inputDate)
                date
            }

        val pointsView = holder.itemView.findViewById<TextView>(R.id.point_item_point_value)

        // Zero is not positive, so it gets red and a "-" sign: 0 shows "-0", and -12 shows "-12".
        sign = if (isPositivePoints) {
            pointsView.setTextColor(ContextCompat.getColor(context, R.color.green_vomar))
            "+"
        } else {
            pointsView.setTextColor(ContextCompat.getColor(context, R.color.red_vomar))
            "-"
        }

        // The sign is already prefixed, so only the magnitude follows it
        pointsView.text = sign + abs(currentPoints.toInt())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.point_item,parent,false)
        return PointViewHolder(view)
    }
}
