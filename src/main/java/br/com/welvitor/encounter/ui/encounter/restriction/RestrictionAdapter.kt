/*
 * Shows a fixed list of restrictions in a RecyclerView, one card per item. onCreateViewHolder
 * inflates a card binding and wraps it in a holder. onBindViewHolder passes the restriction at
 * that position to the holder's bind, which fills in the title, text, formatted date and source
 * label.
 */
package br.com.welvitor.encounter.ui.encounter.restriction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.CardRestrictionBinding
import br.com.welvitor.encounter.model.encounter.restriction.Restriction
import br.com.welvitor.lib.utils.DateTimeUtils

class RestrictionAdapter(private val restrictions: List<Restriction>) :
    RecyclerView.Adapter<RestrictionAdapter.RestrictionViewHolder>() {

    inner class RestrictionViewHolder(val binding: CardRestrictionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(restriction: Restriction) {
            binding.title.text = restriction.title
            binding.text.text = restriction.text
            // A null date sets the text to null, so the field shows nothing. A non-null date is
            // rendered with the dd/MM/yyyy HH:mm pattern.
            binding.dateTime.text =
                restriction.date?.let { DateTimeUtils.formatDateString(it, "dd/MM/yyyy HH:mm") }
            binding.source.text = binding.root.context.getString(R.string.source, restriction.source)
        }
    }

    override fun getItemCount(): Int = restrictions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestrictionViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val binding = CardRestrictionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RestrictionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RestrictionViewHolder, position: Int) {
        holder.bind(restrictions[position])
    }
}
