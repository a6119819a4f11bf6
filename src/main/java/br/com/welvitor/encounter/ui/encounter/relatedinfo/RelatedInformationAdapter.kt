/*
 * Binds each related-information entry to a card. The fragment hands a fixed list to the adapter.
 * onCreateViewHolder inflates one card binding per holder, and onBindViewHolder passes the entry
 * at each position to that holder's bind. bind fills the text fields and picks the header colors
 * from the current theme, depending on whether the entry is restricted.
 */
package br.com.welvitor.encounter.ui.encounter.relatedinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.CardRelatedInfoBinding
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.lib.utils.DateTimeUtils

class RelatedInformationAdapter(
    private val relatedInformation: List<RelatedInformation>
) : RecyclerView.Adapter<RelatedInformationAdapter.RelatedInformationViewHolder>() {

    inner class RelatedInformationViewHolder(private val binding: CardRelatedInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(relatedInformation: RelatedInformation) {
            binding.title.text = relatedInformation.title
            binding.text.text = relatedInformation.text
            // A null date gives null text, which also clears any date left over from an item bound
            // earlier, since holders are reused.
            binding.dateTime.text = relatedInformation.date?.let {
                DateTimeUtils.formatDateString(it, "dd/MM/yyyy HH:mm")
            }
            binding.source.text =
                binding.root.context.getString(R.string.source, relatedInformation.source)
            // Visibility and colors are set in both branches because a recycled card may still
            // carry the state of a restricted item.
            binding.restriction.visibility =
                if (relatedInformation.restriction) View.VISIBLE else View.GONE

            val theme = binding.root.context.theme
            val backgroundColor = TypedValue()
            val textColor = TypedValue()

            if (relatedInformation.restriction) {
                // With resolveRefs true, resolveAttribute follows references to the final value,
                // and that value's data field is used below as a color int.
                theme.resolveAttribute(R.attr.colorRestriction, backgroundColor, true)
                theme.resolveAttribute(R.attr.colorOnRestriction, textColor, true)
            } else {
                theme.resolveAttribute(R.attr.colorOnSurfaceVariant, backgroundColor, true)
                theme.resolveAttribute(R.attr.colorSurfaceVariant, textColor, true)
            }

            binding.titleBackground.setBackgroundColor(backgroundColor.data)
            binding.dateTime.setTextColor(textColor.data)
            binding.title.setTextColor(textColor.data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedInformationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardRelatedInfoBinding.inflate(inflater, parent, false)
        return RelatedInformationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RelatedInformationViewHolder, position: Int) {
        holder.bind(relatedInformation[position])
    }

    override fun getItemCount(): Int = relatedInformation.size
}
