package feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belnera.certme.client.R

/** The five rating stars of the feedback screen; a click selects every star up to the clicked one. */
class RatingsAdapter : RecyclerView.Adapter<RatingsAdapter.StarHolder>() {
    @JvmField
    val items = ArrayList((1..5).map { RatingItem(it) })

    /** Off while the feedback is being sent. */
    @JvmField
    var enabled = true

    /** The value of the last selected star, 0 when none is. */
    val rating: Int
        get() = items.lastOrNull { it.selected }?.value ?: 0

    fun notifyChanged() = notifyDataSetChanged()

    class StarHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StarHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rating, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StarHolder, position: Int) {
        val star = items[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.ivStar)
        image.setImageResource(if (star.selected) R.drawable.ic_star_selected else R.drawable.ic_star)
        image.contentDescription = star.value.toString()
        holder.itemView.setOnClickListener(StarClickListener(this, star))
    }
}
