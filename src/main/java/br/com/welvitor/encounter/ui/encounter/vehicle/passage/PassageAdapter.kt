/*
 * Shows a fixed list of passages in a RecyclerView, one card per entry. onCreateViewHolder
 * inflates a card binding for each new holder, and onBindViewHolder passes the passage at that
 * position to the holder, which fills in its date and time, place and source text. The list is
 * given once at construction, and nothing here changes it or reports changes.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.passage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.CardPassageBinding
import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.lib.utils.DateTimeUtils

class PassageAdapter(
  private val passages: List<Passage>
) :
  RecyclerView.Adapter<PassageAdapter.PassageViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassageViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // The false argument leaves attaching the view to the RecyclerView; parent is passed only so
    // the card gets its layout parameters.
    return PassageViewHolder(CardPassageBinding.inflate(inflater, parent, false))
  }

  override fun onBindViewHolder(holder: PassageViewHolder, position: Int) {
    holder.bind(passages[position])
  }

  override fun getItemCount(): Int = passages.size

  inner class PassageViewHolder(private val binding: CardPassageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(passage: Passage) {
      binding.apply {
        dateTime.text = DateTimeUtils.formatDateString(passage.captureTime)
        capturePlace.text = passage.capturePlace
        // The source label comes from a format string resource, with the passage source as its
        // argument.
        source.text = root.context.getString(R.string.source, passage.source)
      }
    }
  }
}
