/*
 * Card that shows one individual's name plus two badges. bind sets each badge's visibility from
 * the related info the view model returns for that individual's cpf.
 */
package br.com.welvitor.encounter.ui.widget.individual

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import br.com.welvitor.encounter.databinding.CardIndividualBinding
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.util.relatedinfo.RestrictionCounter

class IndividualCard(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = CardIndividualBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(individual: Individual, encounterViewModel: EncounterViewModel) {
        val individualRelatedInfo = encounterViewModel.getIndividualRelatedInfo(individual.cpf)

        binding.name.text = individual.name

        // The restriction badge is shown only when at least one restriction is counted. A count of
        // 0 gives GONE and a count of 2 gives VISIBLE.
        binding.restriction.visibility = if (RestrictionCounter.countRestrictions(individualRelatedInfo.relatedInformation) > 0) View.VISIBLE else View.GONE
        // The recurrent badge is shown when any encounter is listed. Both badges are set on every
        // bind, so a reused card is fully refreshed.
        binding.recurrent.visibility = if (individualRelatedInfo.encounters.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener {
            listener?.onClick(it)
        }
    }

}
