/*
 * Drives the app update screen. Once the activity-scoped connection test reports a successful host
 * status, it asks the shared UpdateViewModel to check for updates, then shows each UpdateEvent it
 * emits through the progress bar, status text, percentage label and retry button. A ready package
 * is handed to the system as an ACTION_VIEW intent on a FileProvider URI, while an up-to-date app
 * deletes downloaded files and moves on to login. Both view models belong to the activity, so
 * their state outlives this view.
 */
package br.com.welvitor.encounter.ui.update

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentUpdateBinding
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.network.test.HostStatus
import br.com.welvitor.lib.ui.activity.connection.ConnectionTestViewModel
import br.com.welvitor.lib.util.connection.isSuccessful
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class UpdateFragment : Hilt_UpdateFragment(R.layout.fragment_update) {

  private val connectionViewModel by activityViewModels<ConnectionTestViewModel>()
  private val viewModel by activityViewModels<UpdateViewModel>()
  private lateinit var binding: FragmentUpdateBinding
  /**
   * The launcher is registered as a field initializer because Activity Result launchers must be
   * registered before the fragment is created; the result callback is empty.
   */
  private val activityForResultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentUpdateBinding.bind(view)
    connectionViewModel.hostStatus.observe(viewLifecycleOwner, ::onHostStatus)
    viewModel.event.observe(viewLifecycleOwner, ::onEvent)
    // Retry starts a new check without waiting for another successful host status.
    binding.retryBtn.setOnClickListener { viewModel.checkForUpdates() }
  }

  private fun onHostStatus(hostStatus: HostStatus) {
    if (hostStatus.isSuccessful()) {
      viewModel.checkForUpdates()
    }
  }

  private fun onEvent(event: UpdateEvent) {
    when (event) {
      UpdateEvent.AppIsUpToDate -> onAppUpToDate()
      UpdateEvent.AppWithVersionAbove -> onVersionAbove()
      UpdateEvent.CheckingForUpdates -> onCheckingForUpdates()
      UpdateEvent.DownloadFailed -> onDownloadFailed()
      UpdateEvent.DownloadStarted -> onDownloadStarted()
      is UpdateEvent.DownloadProgress -> onDownloadProgress(event)
      is UpdateEvent.UpdateReady -> onUpdateReady(event)
      UpdateEvent.UpdateCheckFailed -> onUpdateCheckFailed()
    }
  }

  private fun onAppUpToDate() {
    // Any downloaded files are deleted before leaving the update flow.
    viewModel.deleteDownloadedFiles()
    findNavController().navigate(UpdateFragmentDirections.toLoginFragment())
  }

  private fun onCheckingForUpdates() = with(binding) {
    progress.hide()
    progress.isIndeterminate = true
    progress.show()
    statusText.setText(R.string.checking_for_updates)
    retryBtn.visibility = View.INVISIBLE
  }

  private fun onUpdateCheckFailed() = with(binding) {
    progress.isIndeterminate = false
    statusText.setText(R.string.update_check_failed)
    retryBtn.visibility = View.VISIBLE
  }

  private fun onDownloadFailed() {
    with(binding) {
      progress.isIndeterminate = false
      progress.progress = 0
      statusText.setText(R.string.update_download_failed)
      progressPercentage.text = null
      retryBtn.visibility = View.VISIBLE
    }
  }

  private fun onDownloadStarted() = with(binding) {
    progress.isIndeterminate = false
    statusText.setText(R.string.downloading_update)
    // The bar is reset to 0 without animation, so a value left over from an earlier attempt jumps
    // back instead of sliding down.
    updateDownloadPercentage(0, false)
  }

  /**
   * animated defaults to true, so the normal progress events move the bar smoothly.
   */
  private fun updateDownloadPercentage(percentage: Int, animated: Boolean = true) =
    with(binding) {
      progress.setProgressCompat(percentage, animated)
      progressPercentage.text = getString(R.string.update_download_percentage, percentage)
    }

  private fun onDownloadProgress(event: UpdateEvent.DownloadProgress) {
    updateDownloadPercentage(event.percentage)
  }

  private fun onUpdateReady(event: UpdateEvent.UpdateReady) {
    binding.progress.isIndeterminate = false
    binding.statusText.setText(R.string.update_ready)
    binding.retryBtn.visibility = View.VISIBLE
    updateDownloadPercentage(100)
    try {
      // The authority is the package name, so a FileProvider must be declared under that
      // authority; if it is not, or the file is outside its paths, the exception is caught below.
      val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName, event.apkFile)

      // The read-URI grant lets the handling app open the content URI.
      val intent = Intent(Intent.ACTION_VIEW)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        .setDataAndType(uri, event.type)

      activityForResultLauncher.launch(intent)
    } catch (e: Exception) {
      // A failure is only logged, and the retry button shown above stays available.
      Logger.e(TAG, "Failed to install update", e)
    }
  }

  /**
   * No retry is offered, because every progress and retry control is removed.
   */
  private fun onVersionAbove() {
    binding.statusText.text = requireContext().getString(R.string.update_not_compatible)
    binding.progress.visibility = View.GONE
    binding.retryBtn.visibility = View.GONE
    binding.progressPercentage.visibility = View.GONE
  }

  companion object {
    private const val TAG = "UpdateFragment"
  }
}
