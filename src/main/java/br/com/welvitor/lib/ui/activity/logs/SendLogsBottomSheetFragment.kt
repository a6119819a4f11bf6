/*
 * Bottom-sheet dialog that collects a message and, when it is non-empty, hands it to the
 * activity-scoped SendLogsViewModel as a SendLogs event instead of sending anything itself. The
 * typed text is saved in the instance state and put back into the input when the view is created
 * again, so it survives recreation such as rotation.
 */
package br.com.welvitor.lib.ui.activity.logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import br.com.welvitor.lib.R
import br.com.welvitor.lib.databinding.FragmentSendLogsBinding
import br.com.welvitor.lib.util.input.getTextOrEmpty
import br.com.welvitor.lib.util.input.getTextOrNull
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SendLogsBottomSheetFragment : BottomSheetDialogFragment() {
    private val sendLogsViewModel by activityViewModels<SendLogsViewModel>()
    private lateinit var binding: FragmentSendLogsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSendLogsBinding.inflate(inflater)
        binding.input.setText(savedInstanceState?.getString(EXTRA_TEXT))
        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.sendBtn.setOnClickListener { sendLogs() }

        // Tapping outside the sheet or pressing back does not close it; only the cancel button
        // dismisses it.
        isCancelable = false
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_TEXT, binding.input.getTextOrNull())
        super.onSaveInstanceState(outState)
    }

    private fun sendLogs(){
        val text = binding.input.getTextOrEmpty()
        if (text.isEmpty()) {
            binding.inputLayout.error = getString(R.string.log_empty_text_message)
            return
        }

        // The sheet stays open here; whatever observes sendLogsEvent on the shared view model
        // decides what happens next.
        sendLogsViewModel.postEvent(SendLogsEvent.SendLogs(text))
    }

    companion object {
        private const val EXTRA_TEXT = "send_logs_text"
    }
}
