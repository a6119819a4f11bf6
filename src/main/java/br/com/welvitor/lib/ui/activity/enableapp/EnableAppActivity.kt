/*
 * Runs a two-step device enablement screen. In the first step a phone number is typed or picked
 * and validated by the view model. In the second, a code, typed or filled from an SMS, is sent
 * together with the Firebase messaging token. The activity observes the view model's state, event
 * and retry LiveData and turns each value into layout changes, loading dialogs, alert dialogs or
 * launched system screens, while the view model decides every transition. Each show path dismisses
 * the previous dialog first, so each dialog field holds at most one dialog. A save event writes to
 * the private preferences file and then starts the destination activity in a fresh task.
 */
package br.com.welvitor.lib.ui.activity.enableapp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.lib.R
import br.com.welvitor.lib.databinding.ActivityEnableAppBinding
import br.com.welvitor.lib.databinding.AddressInputLayoutBinding
import br.com.welvitor.lib.loadingdialog.LoadingDialogBuilder
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.ui.activity.logs.SendLogsActivity
import br.com.welvitor.lib.util.input.getTextOrEmpty
import br.com.welvitor.lib.util.input.getTextOrNull
import br.com.welvitor.lib.util.input.setOnEnterKeyListener
import br.com.welvitor.lib.utils.PhoneMaskUtils
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subclasses supply enableAppInfo, which gives the app id, version code, app name and destination
 * activity used below.
 */
abstract class EnableAppActivity : SendLogsActivity() {

    /* region Variables */

    private val viewModel: EnableAppViewModel by viewModels()

    /**
     * Assigned in onCreate, so no handler may touch it before that.
     */
    private lateinit var binding: ActivityEnableAppBinding

    /**
     * If not null, can be dismissed when needed to avoid `WindowLeaked` exceptions.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * If not null, can be dismissed when needed to avoid `WindowLeaked` exceptions.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * To be registered and unregistered when needed.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null

    /**
     * Launchers are created as field initializers because registerForActivityResult must run
     * before the activity reaches STARTED.
     */
    private val smsConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSmsConsentResult(result)
    }

    /**
     * The hint picker result lands in onGetPhoneNumberResult, which also closes the loading dialog
     * that getPhoneNumber opened.
     */
    private val getPhoneNumberLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        onGetPhoneNumberResult(result)
    }

    /* endregion */

    /* region Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEnableAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The receiver gets the view model so retrieved SMS broadcasts reach it.
        // SmsRetriever.SEND_PERMISSION limits delivery to senders holding that permission.
        smsReceiver = SmsBroadcastReceiver(viewModel)
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)

        binding.toolbarLayout.logo.setOnClickListener { viewModel.onLogoClick() }
        // Returning true consumes the long press so the logo's short-click handler does not also
        // fire.
        binding.toolbarLayout.logo.setOnLongClickListener {
            showSendLogsFragment()
            true
        }

        // Characters this watcher puts into the field are stripped again by the digit filter in
        // onStepOne.
        binding.phone.addTextChangedListener(PhoneMaskUtils.insert(binding.phone))

        // Enter on either field clicks the same button, whose listener is swapped by each step, so
        // Enter always does what the current step's button does.
        binding.phone.setOnEnterKeyListener { binding.btn.callOnClick() }

        binding.code.setOnEnterKeyListener { binding.btn.callOnClick() }

        // All observers are bound to this activity's lifecycle. State drives the layout, and event
        // drives one-off actions and dialogs.
        viewModel.state.observe(this) { onState(it) }

        viewModel.event.observe(this) { onEvent(it) }

        viewModel.retryCountdown.observe(this) { onRetryCountdown(it) }
        viewModel.retryEnabled.observe(this) { onRetryEnabled(it) }

        // Runs on every onCreate, so a recreated activity asks the view model again.
        viewModel.attemptToGetPhoneNumber()
    }

    /**
     * Unregistering here pairs with the registration in onCreate. The null check only matters if
     * onCreate failed before registering.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        alertDialog?.dismiss()
        smsReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /* endregion */

    /* region SendLogsActivity */

    abstract val enableAppInfo: EnableAppInfo

    override fun getLogInfo(token: String?): Logger.LogInfo {
        // Reads the abstract property once so the subclass getter runs a single time.
        val enableAppInfo = enableAppInfo
        return Logger.LogInfo(
            enableAppInfo.appId,
            enableAppInfo.appVersionCode,
            Build.VERSION.SDK_INT,
            Build.VERSION.RELEASE,
            token,
        )
    }

    /* endregion */

    /* region Activity result handlers */

    private fun onSmsConsentResult(result: ActivityResult) {
        // A cancelled result or a missing intent yields null, which leads to the failure toast.
        val extra: String? =
            if (result.resultCode == RESULT_OK && result.data != null) {
                result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            } else {
                null
            }
        // The full message text goes into the code field, then whatever listener the button
        // currently holds runs.
        extra?.let {
            binding.code.setText(it)
            binding.btn.callOnClick()
        } ?: run {
            Logger.e(TAG, "Failed to get code with SMS consent")
            Toast.makeText(this, R.string.enable_app_failed_to_get_code, Toast.LENGTH_LONG).show()
        }
    }

    private fun onGetPhoneNumberResult(result: ActivityResult) {
        // Any result other than RESULT_OK, or a missing credential, leaves phoneNumber null.
        val phoneNumber = if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val credential: Credential? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 the typed getParcelableExtra overload is used, and older
                    // versions fall back to the untyped call.
                    data.getParcelableExtra(Credential.EXTRA_KEY, Credential::class.java)
                } else {
                    data.getParcelableExtra(Credential.EXTRA_KEY)
                }
                credential?.let { creds ->
                    creds.id.let { id ->
                        // Keep only the last 11 characters of the number
                        if (id.length > 11) {
                            // For example, a 14-character id "+0012345678901" becomes
                            // substring(3), "12345678901". Ids of 11 or fewer characters pass
                            // through unchanged.
                            id.substring(id.length - 11)
                        } else {
                            id
                        }
                    }
                }
            }
        } else {
            null
        }

        // The loading dialog closes whether or not a number came back. Without one, only a toast
        // is shown and the field keeps its text.
        loadingDialog?.dismiss()
        phoneNumber?.let { binding.phone.setText(it) }
            ?: Toast.makeText(
                this,
                R.string.enable_app_failed_to_get_phone_number,
                Toast.LENGTH_LONG
            ).show()
    }

    /* endregion */

    /* region EnableAppState */

    private fun onState(state: EnableAppState) {
        // The when covers every state. StepOne is matched as an object, and the others are matched
        // by type.
        when (state) {
            EnableAppState.StepOne -> onStepOne()
            is EnableAppState.ValidatingPhone -> showLoadingDialog(R.string.validating_phone)
            is EnableAppState.StepTwo -> onStepTwo()
            is EnableAppState.EnablingApp -> showLoadingDialog(R.string.enable_app_enabling)
        }
    }

    private fun onStepOne() {
        loadingDialog?.dismiss()

        // The header is formatted with the current step and the total, here 1 of 2.
        binding.header.text = getString(R.string.enable_app_header, 1, 2)

        binding.message.setText(R.string.enable_app_step_1)

        binding.phoneLayout.visibility = View.VISIBLE
        binding.validatedPhone.visibility = View.GONE
        binding.codeLayout.visibility = View.GONE

        binding.btn.setText(R.string.confirm_phone_number)
        binding.btn.isEnabled = true
        // The listener is replaced each time StepOne arrives. Every non-digit is removed, so "(12)
        // 3456-7890" is sent as "1234567890".
        binding.btn.setOnClickListener {
            viewModel.spiderValidate(
                phone = binding.phone.getTextOrEmpty().replace("[^0-9]".toRegex(), ""),
                appName = enableAppInfo.appName
            )
        }
    }

    /**
     * Replaces any current loading dialog. The new one stays until a step handler, an error dialog
     * or onDestroy dismisses it.
     */
    private fun showLoadingDialog(@StringRes textRes: Int) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogBuilder(this)
            .setTitle(textRes)
            .build()
    }

    private fun onStepTwo() {
        loadingDialog?.dismiss()

        binding.header.text = getString(R.string.enable_app_header, 2, 2)

        binding.message.setText(R.string.enable_app_step_2)

        binding.phoneLayout.visibility = View.GONE
        binding.validatedPhone.visibility = View.VISIBLE
        // Shows the number exactly as typed, mask characters included, not the digits-only value
        // sent for validation.
        binding.validatedPhone.text = binding.phone.getTextOrEmpty()
        binding.codeLayout.visibility = View.VISIBLE

        // A null sender makes SMS user consent accept a matching message from any sender. A
        // failure is only logged.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
            .addOnFailureListener { exception ->
                Logger.e(TAG, "Failed to start SMS user consent", exception)
            }
        binding.btnRetry.visibility = View.VISIBLE
        // The retry button's text and enabled flag come from the retryCountdown and retryEnabled
        // observers, not from this method.
        binding.btnRetry.setOnClickListener { viewModel.retryKeeperValidate() }

        binding.code.setOnEnterKeyListener { binding.btn.callOnClick() }

        binding.btn.setText(R.string.enable_app_insert_code)
        // The button stays disabled until the Firebase token arrives. Its new listener then
        // captures that token for every later enableApp call.
        binding.btn.isEnabled = false
        FirebaseMessaging.getInstance().token.addOnSuccessListener { fbToken ->
            binding.btn.isEnabled = true
            binding.btn.setOnClickListener {
                viewModel.enableApp(token = fbToken, code = binding.code.getTextOrEmpty())
            }
        }
    }

    /* endregion */

    /* region EnableAppEvent */

    private fun onEvent(event: EnableAppEvent) {
        // StartSmsConsent and SaveEnableAppInfo carry data and are matched by type. The rest are
        // objects.
        when (event) {
            EnableAppEvent.GetPhoneNumber -> getPhoneNumber()
            EnableAppEvent.ShowSetHostDialog -> showSetHostDialog()
            is EnableAppEvent.StartSmsConsent -> startSmsConsent(event)
            EnableAppEvent.EmptyPhone -> showWarningDialog(R.string.enable_app_fill_phone)
            EnableAppEvent.DeviceNotFound -> showErrorDialog(R.string.enable_app_device_not_found)
            EnableAppEvent.DeviceUnauthorized -> showErrorDialog(R.string.enable_app_device_unauthorized)
            EnableAppEvent.FailedToValidatePhone -> showErrorDialog(R.string.failed_to_validate_phone)
            is EnableAppEvent.SaveEnableAppInfo -> saveEnableAppInfo(event)
            EnableAppEvent.EmptyCode -> showWarningDialog(R.string.enable_app_fill_code)
            EnableAppEvent.CodeExpired -> showErrorDialog(R.string.enable_app_auth_code_expired)
            EnableAppEvent.CodeInvalid -> showErrorDialog(R.string.enable_app_auth_code_invalid)
            EnableAppEvent.FailedToEnableApp -> showErrorDialog(R.string.enable_app_failed)
        }
    }

    /**
     * The loading dialog opened here is closed in onGetPhoneNumberResult. If the intent sender
     * throws, the exception is only logged and the dialog stays open.
     */
    private fun getPhoneNumber() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogBuilder(this)
            .setTitle(R.string.enable_app_getting_phone_number)
            .build()
        try {
            val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
            val hintPickerIntent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
            val intentSenderRequest = IntentSenderRequest.Builder(hintPickerIntent).build()
            getPhoneNumberLauncher.launch(intentSenderRequest)
        } catch (e: IntentSender.SendIntentException) {
            Logger.e(TAG, "Failed to run intent sender", e)
        }
    }

    private fun showSetHostDialog() {
        alertDialog?.dismiss()
        // A fresh binding is inflated for each dialog, so the input never keeps earlier text.
        val dialogBinding = AddressInputLayoutBinding.inflate(layoutInflater)
        alertDialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .setPositiveButton(
                R.string.base_generic_text_ok
            ) { _: DialogInterface?, _: Int ->
                dialogBinding.addressInput.getTextOrNull()?.let { host ->
                    viewModel.setHost(host)
                }
            }
            .show()
    }

    private fun startSmsConsent(event: EnableAppEvent.StartSmsConsent) {
        try {
            // The intent comes from the event. If no activity can handle it, the failure is only
            // logged and nothing is shown to the user.
            smsConsentLauncher.launch(event.intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e(TAG, "Failed to start SMS consent", e)
        }
    }

    /**
     * Warnings leave any loading dialog in place. Errors also dismiss it and add a neutral button
     * that opens log sharing.
     */
    private fun showWarningDialog(@StringRes textRes: Int) {
        alertDialog?.dismiss()
        alertDialog = AlertDialog.Builder(this)
            .setMessage(textRes)
            .setPositiveButton(R.string.base_generic_text_ok, null)
            .show()
    }

    private fun showErrorDialog(@StringRes textRes: Int) {
        loadingDialog?.dismiss()
        alertDialog?.dismiss()
        alertDialog = AlertDialog.Builder(this)
            .setMessage(textRes)
            .setPositiveButton(R.string.base_generic_text_ok, null)
            .setNeutralButton(R.string.log_share_logs_title) { _: DialogInterface?, _: Int ->
                showSendLogsFragment()
            }
            .show()
    }

    private fun saveEnableAppInfo(event: EnableAppEvent.SaveEnableAppInfo) {
        val editor = getMainSharedPreferences(this).edit()
        val device = event.device
        // Each commit writes synchronously, and && stops at the first false. A failure on the
        // third key therefore leaves the first two saved and skips the phone key.
        val success = editor.putString(SHARED_PREFERENCES_KEY_BASE_URL, event.baseUrl).commit()
                && editor.putString(SHARED_PREFERENCES_KEY_IBGE, device.ibge).commit()
                && editor.putString(SHARED_PREFERENCES_KEY_USER_LOGIN, device.userLogin).commit()
                && editor.putString(SHARED_PREFERENCES_KEY_PHONE, device.phone).commit()
        if (success) {
            Logger.i(TAG, "App enabled successfully")
            Toast.makeText(this, R.string.enable_app_success_message, Toast.LENGTH_LONG).show()
            val intent = Intent(
                this,
                enableAppInfo.destinationClass
            )
            // NEW_TASK with CLEAR_TASK clears the current task, so Back from the destination does
            // not return to this screen.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            startActivity(intent)
        } else {
            Logger.e(TAG, "Failed to save shared preferences")
            alertDialog?.dismiss()
            alertDialog = AlertDialog.Builder(this)
                .setMessage(R.string.enable_app_failed_to_save_configs)
                .setPositiveButton(R.string.base_generic_text_ok, null)
                .show()
        }
    }

    private fun onRetryCountdown(countdown: Int) {
        // Zero shows the confirmation label. Any other value fills the seconds string, so 30 gives
        // the retry_in_seconds text with 30.
        val text = if (countdown == 0) {
            getString(R.string.retry_confirmation)
        } else {
            getString(R.string.retry_in_seconds, countdown)
        }
        binding.btnRetry.text = text
    }

    private fun onRetryEnabled(retryEnabled: Boolean) {
        binding.btnRetry.isEnabled = retryEnabled
    }

    /* endregion */

    companion object {
        private const val TAG = "EnableAppActivity"

        /**
         * verifyBaseUrlIntegrity appends this suffix to a stored base URL that lacks it.
         */
        const val URL_SUFFIX = "mobile/"

        /* region SharedPreferences keys */

        private const val MAIN_SHARED_PREFERENCES_NAME = "mainSharedPreferences"
        /**
         * These keys are written by saveEnableAppInfo into the file returned by
         * getMainSharedPreferences.
         */
        const val SHARED_PREFERENCES_KEY_BASE_URL = "baseUrl"
        const val SHARED_PREFERENCES_KEY_IBGE = "ibge"
        const val SHARED_PREFERENCES_KEY_USER_LOGIN = "userLogin"
        const val SHARED_PREFERENCES_KEY_PHONE = "phone"

        /* endregion */

        /**
         * @param baseUrl The base URL to keep its integrity
         * @return The base URL with the [EnableAppActivity.URL_SUFFIX], if not already available
         */
        fun verifyBaseUrlIntegrity(context: Context, baseUrl: String?): String? {
            var url = baseUrl
            if (!url.isNullOrEmpty()) {
                if (!url.endsWith(URL_SUFFIX)) {
                    url += URL_SUFFIX
                    getMainSharedPreferences(context).edit()
                        .putString(SHARED_PREFERENCES_KEY_BASE_URL, url).apply()
                }
            }
            return url
        }

        /**
         * Both saveEnableAppInfo and verifyBaseUrlIntegrity use this single private file, so
         * callers elsewhere read the same values.
         */
        fun getMainSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(MAIN_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
    }
}
