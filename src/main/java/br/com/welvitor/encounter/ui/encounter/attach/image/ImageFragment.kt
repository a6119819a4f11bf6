/*
 * Shows an attached image full screen. The view model loads it from the navigation arguments and
 * publishes ImageState, which this fragment turns into a loading dialog, a failure toast followed
 * by exit, or the image drawn from a local file. An optional message card overlays the image.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentImageBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.lib.loadingdialog.LoadingDialogBuilder

import com.davemorrissey.labs.subscaleview.ImageSource

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

@AndroidEntryPoint(BackNavigationFragment::class)
class ImageFragment : Hilt_ImageFragment(R.layout.fragment_image) {

    private lateinit var binding: FragmentImageBinding

    private val viewModel: ImageViewModel by viewModels()

    private val args: ImageFragmentArgs by navArgs()

    /**
     * At most one dialog is kept, and each state change dismisses the previous one before
     * replacing it.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentImageBinding.bind(view)

        this.setMessage(args.message)

        this.viewModel.loadImage(requireContext(), args.attach, args.encounter)
        // Observed with the view lifecycle, so callbacks stop when the view is destroyed even
        // while the fragment object lives on.
        this.viewModel.state.observe(this.viewLifecycleOwner) { this.onState(it) }
    }

    override fun onDestroy() {
        // A dialog still open when the fragment is destroyed is dismissed here, so it does not
        // outlive the fragment.
        this.loadingDialog?.dismiss()
        super.onDestroy()
    }

    private fun onState(state: ImageState) {
        if (state == ImageState.Failed) {
            this.onFailed()
        } else if (state == ImageState.Loading) {
            this.onLoading()
        } else if (state is ImageState.Loaded) {
            this.onLoaded(state.file)
        }
    }

    private fun onFailed() {
        this.loadingDialog?.dismiss()
        Toast.makeText(requireContext(), R.string.image_failed, Toast.LENGTH_SHORT).show()
        exit()
    }

    private fun onLoading() {
        this.loadingDialog?.dismiss()
        // The result is kept so that a later state can dismiss it.
        this.loadingDialog = LoadingDialogBuilder(requireContext()).build()
    }

    private fun onLoaded(file: File) {
        this.loadingDialog?.dismiss()

        val uri = Uri.fromFile(file)
        this.binding.image.setImage(ImageSource.uri(uri))
    }

    // A message of -1 means there is no message to show
    private fun setMessage(message: Int) {
        if (message != -1) {
            this.binding.messageCard.visibility = View.VISIBLE
            this.binding.message.text = getString(message)
            // Tapping the image shows or hides the card, so the message can be cleared to see the
            // whole picture.
            this.binding.image.setOnClickListener {
                this.binding.messageCard.visibility =
                    if (!this.binding.messageCard.isVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
