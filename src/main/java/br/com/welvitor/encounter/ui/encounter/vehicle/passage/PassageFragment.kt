/*
 * Shows the passages received as navigation arguments in a vertical list, with back navigation
 * from its base class. In onViewCreated it binds the already inflated layout, turns the argument
 * into a list, hands it to PassageAdapter and adds a divider between rows when the divider
 * drawable resolves.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.passage

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentPassageBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment

class PassageFragment : BackNavigationFragment(R.layout.fragment_passage) {

  private val args: PassageFragmentArgs by navArgs()
  private lateinit var binding: FragmentPassageBinding

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding = FragmentPassageBinding.bind(view)

    val passages = args.passages.toList()

    binding.list.apply {
      adapter = PassageAdapter(passages)
      // Tells the RecyclerView that changes to its items do not change its own size.
      setHasFixedSize(true)

      // If the drawable resolves to null, the list is shown without any divider.
      ContextCompat.getDrawable(requireContext(), R.drawable.vertical_divider)?.let { drawable ->
        val itemDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        // Replaces the decoration's default divider with the app's drawable.
        itemDecoration.apply { this.setDrawable(drawable) }
        addItemDecoration(itemDecoration)
      }
    }
  }
}
