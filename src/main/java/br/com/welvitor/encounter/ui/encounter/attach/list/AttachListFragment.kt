/*
 * Shows a screen of attachment thumbnails built from the attachList navigation argument.
 * onViewCreated sets the screen title. For each non-empty group it adds a Title view, then an
 * inflated flow layout, and fills that flow with one PictureCard per attachment. Each card loads
 * its image from the URL that the injected GlideUrlBuilder builds. Tapping a card navigates to the
 * image screen for that attachment.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FlowListBinding
import br.com.welvitor.encounter.databinding.FragmentAttachListBinding
import br.com.welvitor.encounter.glide.GlideUrlBuilder
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.encounter.ui.widget.picture.PictureCard
import br.com.welvitor.encounter.ui.widget.title.Title
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BackNavigationFragment::class)
class AttachListFragment : Hilt_AttachListFragment(R.layout.fragment_attach_list) {

    private val args: AttachListFragmentArgs by navArgs()
    private lateinit var binding: FragmentAttachListBinding

    @Inject
    lateinit var glideUrlBuilder: GlideUrlBuilder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val attachList = args.attachList
        binding = FragmentAttachListBinding.bind(view)

        binding.title.text = attachList.title
        for (item in attachList.list) {
            // A group with no attachments is skipped entirely, so it adds neither a heading nor an
            // empty flow.
            if (item.attaches.isEmpty()) continue
            addTitleToList(item.title)
            // Each group gets its own inflated flow, so its cards are laid out together directly
            // below its heading.
            val listBinding = FlowListBinding.inflate(LayoutInflater.from(requireContext()))
            binding.list.addView(listBinding.root)
            for (attach in item.attaches) {
                addAttachToFlow(attach, listBinding)
            }
        }
    }

    private fun addTitleToList(title: String) {
        val titleView = Title(requireContext()).apply {
            text = title
            // Views created in code get a generated id, so each one has a distinct id within the
            // layout.
            id = View.generateViewId()
        }
        binding.list.addView(titleView)
    }

    private fun addAttachToFlow(attachItem: AttachItem, listBinding: FlowListBinding) {
        val pictureCard = PictureCard(requireContext()).apply {
            id = View.generateViewId()
        }
        listBinding.root.addView(pictureCard)
        listBinding.list.addView(pictureCard)
        val url = glideUrlBuilder.getAttachUrl(attachItem.attach)

        // The thumbnail is center-cropped and cross-faded in. If the URL fails to load, the error
        // drawable is shown instead.
        Glide.with(requireContext())
            .load(url)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.ic_error_filled)
            .into(pictureCard.image)
        pictureCard.labelText = attachItem.label
        // The click opens the full image for this card's own attachment. The label is display-only
        // and is not passed on.
        pictureCard.setOnClickListener { openImageFragment(attachItem.attach) }
    }

    private fun openImageFragment(attach: Attach) {
        val action = AttachListFragmentDirections.toImageFragment(attach, null, -1)
        findNavController().navigate(action)
    }

}
