/*
 * Bottom sheet offering three ways to add an individual. Each button maps to one
 * AddIndividualOption, which is handed to the EncounterViewModel scoped to the host activity, so
 * the choice remains readable after this sheet is dismissed.
 */
package br.com.welvitor.encounter.ui.encounter.individual.add.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import br.com.welvitor.encounter.databinding.BottomSheetAddIndividualOptionsBinding
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AddIndividualOptionsBottomSheet : Hilt_AddIndividualOptionsBottomSheet() {

    /**
     * activityViewModels returns the instance shared by the activity and its fragments, not one
     * owned by this sheet.
     */
    private val viewModel: EncounterViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        val binding = BottomSheetAddIndividualOptionsBinding.inflate(inflater, container, false)
        binding.addWithoutCpf.setOnClickListener { selectOption(AddIndividualOption.WithoutCpf) }
        binding.addCpf.setOnClickListener {
            selectOption(AddIndividualOption.WithCpf)
        }
        binding.scanDocument.setOnClickListener {
            selectOption(AddIndividualOption.ScanDocument)
        }
        return binding.root
    }

    private fun selectOption(option: AddIndividualOption) {
        viewModel.setAddIndividualOption(option)
        // The option is stored before dismissing, so the choice reaches the shared view model even
        // though this sheet goes away.
        dismiss()
    }
}
