/*
 * Edits an encounter's observation text held in an EncounterViewModel scoped to the activity, so
 * other fragments there see the same value. The field is filled from saved instance state when
 * present, otherwise from the view model. Saving writes the text to the view model and exits.
 * Cancelling asks the view model whether the text changed and shows a discard dialog only in that
 * case.
 */
package br.com.welvitor.encounter.ui.encounter.observation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentObservationBinding
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.ui.encounter.FormFragment
import br.com.welvitor.lib.util.input.focusAndShowInput
import br.com.welvitor.lib.util.input.getTextOrNull

class ObservationFragment : FormFragment(R.layout.fragment_observation) {

    companion object {
        private const val STATE_KEY = "observation_state"
    }

    private lateinit var binding: FragmentObservationBinding
    private val viewModel: EncounterViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentObservationBinding.bind(view)

        binding.saveBtn.setOnClickListener { save() }

        // Saved state wins so edits survive recreation; when no string was saved, the view model's
        // value is used.
        savedInstanceState?.getString(STATE_KEY)?.let {
            binding.observation.setText(it)
        } ?: binding.observation.setText(viewModel.observation.value)

        binding.observation.focusAndShowInput()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current field text under STATE_KEY for the restore in onViewCreated.
        outState.putString(STATE_KEY, getObservationText())
        super.onSaveInstanceState(outState)
    }

    override fun onCancelling() {
        if (viewModel.observationChanged(getObservationText())) {
            showDiscardChangesDialog()
        } else {
            exit()
        }
    }

    override fun save() {
        viewModel.updateObservation(getObservationText())
        exit()
    }

    private fun getObservationText() = binding.observation.getTextOrNull()

}
