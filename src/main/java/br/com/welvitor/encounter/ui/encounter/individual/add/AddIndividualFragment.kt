/*
 * Collects a CPF number from the user, checks it through a fragment-scoped view model, and hands
 * an accepted one to the activity-wide encounter view model. Pressing save or Enter sends the
 * field text, passed through CpfFormatter.clearFormatting, to AddIndividualViewModel, whose events
 * return through onEvent. An incomplete CPF shows an inline error. An invalid one shows the error
 * plus a dialog that can force the add. SaveCpf hides the error, passes the CPF on and calls
 * exit().
 */
package br.com.welvitor.encounter.ui.encounter.individual.add

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentAddIndividualBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import br.com.welvitor.lib.util.input.focusAndShowInput
import br.com.welvitor.lib.util.input.setOnEnterKeyListener
import br.com.welvitor.lib.util.mask.EditTextMaskUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BackNavigationFragment::class)
class AddIndividualFragment : Hilt_AddIndividualFragment(R.layout.fragment_add_individual) {

    companion object {
        private const val CPF_KEY = "add_individual_cpf"
    }

    /**
     * Set in onViewCreated, so every handler that touches the views must run after that point.
     */
    private lateinit var binding: FragmentAddIndividualBinding

    private val viewModel: AddIndividualViewModel by viewModels()

    /**
     * Scoped to the activity, so the CPF added here reaches the same instance the other encounter
     * screens use.
     */
    private val encounterViewModel: EncounterViewModel by activityViewModels()

    /**
     * Held so that a later invalid result replaces the dialog instead of stacking it, and so
     * onDestroy can dismiss it.
     */
    private var invalidCpfDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAddIndividualBinding.bind(view)
        // Observers
        viewModel.event.observe(viewLifecycleOwner) { onEvent(it) }
        // Listeners
        binding.saveBtn.setOnClickListener {
            save()
        }
        // Restore the CPF from the saved state, if any.
        binding.cpf.setText(savedInstanceState?.getString(CPF_KEY))
        // CPF field
        binding.cpf.addTextChangedListener(EditTextMaskUtils.create("###.###.###-##", binding.cpf))
        binding.cpf.setOnEnterKeyListener {
            // Enter goes through the same save path as tapping the button.
            binding.saveBtn.callOnClick()
        }
        // Warning of own CPF
        encounterViewModel.requirements.user?.run {
            // The own-CPF warning appears only for a user with a non-empty CPF. With no user, the
            // block is skipped and the layout's visibility stays as it is.
            if (!cpf.isNullOrEmpty()) {
                binding.cpfWarning.visibility = View.VISIBLE
                binding.cpfWarning.text =
                    getString(R.string.all_warning_cpf, CpfFormatter.format(cpf))
            } else
                binding.cpfWarning.visibility = View.GONE
        }
        // Focus the CPF field and show the keyboard after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.cpf.focusAndShowInput()
        }, 200)
    }

    override fun onDestroy() {
        invalidCpfDialog?.dismiss()
        super.onDestroy()
    }

    private fun save() {
        val input = CpfFormatter.clearFormatting(binding.cpf.text.toString())
        viewModel.addIndividual(input)
    }

    private fun onEvent(event: AddIndividualEvent) {
        when (event) {
            AddIndividualEvent.IncompleteCpf -> onIncompleteCpf()
            is AddIndividualEvent.InvalidCpf -> onInvalidCpf(event.cpf)
            is AddIndividualEvent.SaveCpf -> onSaveCpf(event.cpf)
        }
    }

    private fun onIncompleteCpf() {
        binding.invalidCpf.visibility = View.VISIBLE
        binding.invalidCpf.setText(R.string.incomplete_cpf)
    }

    private fun onInvalidCpf(cpf: String) {
        binding.invalidCpf.visibility = View.VISIBLE
        binding.invalidCpf.setText(R.string.invalid_cpf)
        // Dismisses any dialog still open from an earlier attempt before a new one replaces it.
        invalidCpfDialog?.dismiss()
        invalidCpfDialog =
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.invalid_cpf_confirmation)
                .setPositiveButton(R.string.all_continue) { _, _ ->
                    viewModel.addIndividualAnyway(cpf)
                }
                .setNegativeButton(R.string.all_cancel, null)
                .show()
    }

    private fun onSaveCpf(cpf: String) {
        binding.invalidCpf.visibility = View.GONE
        encounterViewModel.addIndividualWithCpf(cpf)
        exit()
    }
}
