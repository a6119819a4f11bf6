/*
 * Collects a vehicle plate in two text fields and hands it to this screen's view model for
 * validation. It then reacts to the event that comes back: an invalid plate reveals an error view,
 * and a valid one is passed to the activity-scoped encounter view model before exit() is called.
 * The field text is saved to the instance-state bundle as an AddVehicleForm and restored from it.
 * A CPF warning is shown when the encounter's user has a CPF.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.add

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentAddVehicleBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import br.com.welvitor.lib.util.input.focusAndShowInput
import br.com.welvitor.lib.util.input.setOnEnterKeyListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BackNavigationFragment::class)
class AddVehicleFragment : Hilt_AddVehicleFragment(R.layout.fragment_add_vehicle) {
    private lateinit var binding: FragmentAddVehicleBinding

    private val viewModel: AddVehicleViewModel by viewModels()
    private val encounterViewModel: EncounterViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentAddVehicleBinding.bind(view)

        // Observing with the view lifecycle owner ties events to this view instance, so a
        // recreated view registers its own observer.
        viewModel.event.observe(viewLifecycleOwner, ::onEvent)

        // On a first launch the bundle is null and the fields start empty. Restoring happens
        // before the text watcher is attached, so restoring a three-character start does not move
        // focus.
        savedInstanceState?.getParcelable<AddVehicleForm>(STATE_KEY)?.let { state ->
            binding.plateStart.setText(state.plateStart)
            binding.plateEnd.setText(state.plateEnd)
        }

        binding.saveBtn.setOnClickListener {
            save()
        }

        // Focus plate input and show keyboard
        binding.plateStart.focusAndShowInput()

        // Skip to last input
        binding.plateStart.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // noop
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // noop
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires when the field reaches length three, whether typed one character at a time
                // or pasted at once.
                if (s?.length == 3) {
                    binding.plateEnd.requestFocus()
                }
            }
        })

        // Submit on Enter
        binding.plateEnd.setOnEnterKeyListener {
            // callOnClick runs the same listener as a tap, so Enter also goes through save().
            binding.saveBtn.callOnClick()
        }

        // Set filters
        binding.plateEnd.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(4))

        // Show CPF warning if needed
        val user = encounterViewModel.requirements.user

        // With no user in the requirements, neither branch runs and the warning keeps the
        // visibility the layout gives it.
        if (user != null) {
            if (!user.cpf.isNullOrEmpty()) {
                binding.cpfWarning.visibility = View.VISIBLE
                binding.cpfWarning.text = getString(
                    R.string.all_warning_cpf,
                    CpfFormatter.format(user.cpf)
                )
            } else {
                binding.cpfWarning.visibility = View.GONE
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current field text is stored under STATE_KEY, the key read back in onViewCreated.
        outState.putParcelable(STATE_KEY, getForm())
        super.onSaveInstanceState(outState)
    }

    private fun save() {
        viewModel.addVehicle(getForm())
    }

    /**
     * The text is taken as typed, with no trimming. Only plateEnd is forced to capitals by its
     * input filter.
     */
    private fun getForm(): AddVehicleForm {
        return AddVehicleForm(
            plateStart = binding.plateStart.text.toString(),
            plateEnd = binding.plateEnd.text.toString()
        )
    }

    /**
     * The when is used as an expression, so adding an AddVehicleEvent subtype fails to compile
     * until it is handled here.
     */
    private fun onEvent(event: AddVehicleEvent) = when (event) {
        is AddVehicleEvent.InvalidPlate -> onInvalidPlate()
        is AddVehicleEvent.ValidPlate -> onValidPlate(event.plate)
    }

    private fun onInvalidPlate() {
        binding.invalidPlate.visibility = View.VISIBLE
    }

    /**
     * The plate arrives already uppercased by the view model and goes to the activity-scoped view
     * model, which outlives this fragment.
     */
    private fun onValidPlate(plate: String) {
        encounterViewModel.addVehicle(plate)

        exit()
    }

    companion object {
        private const val STATE_KEY = "add_vehicle_state"
    }
}
