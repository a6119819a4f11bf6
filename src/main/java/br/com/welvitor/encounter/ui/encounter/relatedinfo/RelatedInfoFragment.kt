/*
 * Shows the related-information entries from the navigation arguments as a vertical list of cards,
 * separated by a custom divider drawable.
 */
package br.com.welvitor.encounter.ui.encounter.relatedinfo

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentRelatedInfoBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment

class RelatedInfoFragment : BackNavigationFragment(R.layout.fragment_related_info) {
    private val args: RelatedInfoFragmentArgs by navArgs()
    private lateinit var binding: FragmentRelatedInfoBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind attaches the binding to the view that already exists instead of inflating a new
        // one.
        binding = FragmentRelatedInfoBinding.bind(view)
        val relatedInfo = args.relatedInfo
        // The adapter gets a List built from the argument and keeps that list for as long as it
        // lives.
        val adapter = RelatedInformationAdapter(relatedInfo.toList())
        binding.list.adapter = adapter
        binding.list.setHasFixedSize(true)

        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.vertical_divider)
        // If the drawable cannot be resolved, getDrawable returns null and the list is shown
        // without dividers instead of failing.
        if (divider != null) {
            binding.list.addItemDecoration(
                DividerItemDecoration(
                    requireContext(), DividerItemDecoration.VERTICAL
                ).apply { setDrawable(divider) }
            )
        }
    }
}
