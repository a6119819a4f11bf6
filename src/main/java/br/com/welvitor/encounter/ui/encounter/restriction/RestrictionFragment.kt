/*
 * Screen that lists the restrictions passed in through navigation arguments. After the base
 * class's view setup, it binds the layout that was already inflated, converts the argument array
 * to a list for RestrictionAdapter, and adds a vertical divider between rows.
 */
package br.com.welvitor.encounter.ui.encounter.restriction

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentRestrictionBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment

class RestrictionFragment :
    BackNavigationFragment(R.layout.fragment_restriction) {

    private lateinit var binding: FragmentRestrictionBinding
    private val args by navArgs<RestrictionFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This uses bind rather than inflate because the constructor's layout id has already
        // inflated the view.
        binding = FragmentRestrictionBinding.bind(view)

        val restrictions = args.restrictions.toList()
        binding.list.adapter = RestrictionAdapter(restrictions)
        binding.list.setHasFixedSize(true)
        // If the drawable can't be loaded, the list is shown without a divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.vertical_divider)?.let {
            val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            divider.setDrawable(it)
            binding.list.addItemDecoration(divider)
        }
    }
}
