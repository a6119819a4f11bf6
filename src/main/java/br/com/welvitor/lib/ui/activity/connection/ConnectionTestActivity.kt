/*
 * Abstract base activity that turns connection-test results from ConnectionTestViewModel into
 * snackbars and a one-time dialog. In onCreate it observes the view model's LiveData. Each
 * firebaseToken value makes the subclass build a HostTestConfiguration and starts a test. State
 * values show or clear failure views, events announce a restored connection, and hostStatus is
 * forwarded to onTestFinished. A system network callback is registered in onCreate and
 * unregistered in onDestroy, or earlier if a callback arrives while finishing. It feeds
 * availability into the view model, which reports it back through onNetworkAvailabilityChanged.
 */
package br.com.welvitor.lib.ui.activity.connection

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import br.com.welvitor.lib.R
import br.com.welvitor.lib.network.NetworkChangeListener
import br.com.welvitor.lib.network.test.ConnectionEvent
import br.com.welvitor.lib.network.test.ConnectionState
import br.com.welvitor.lib.network.test.HostStatus
import br.com.welvitor.lib.network.test.HostTestConfiguration
import br.com.welvitor.lib.ui.view.snackbar.ActionIconSnackbar

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Utiliza [ConnectionTestViewModel] para mostrar visualmente ao usuario a situação
 * da conexão com o servidor.
 */
abstract class ConnectionTestActivity : AppCompatActivity() {

    /**
     * viewModels() creates the view model lazily, scoped to this activity, and keeps it across
     * configuration changes.
     */
    protected val connectionViewModel: ConnectionTestViewModel by viewModels()
    /**
     * Kept between failures so that later failures only change its text instead of stacking new
     * snackbars.
     */
    private var failedConnectionSnackbar: ActionIconSnackbar? = null
    /**
     * Holds the dialog only while it is open; the dismiss listener sets it back to null.
     */
    private var failedConnectionDialog: AlertDialog? = null
    /**
     * Never reset, so the failure dialog appears at most once per activity instance, whatever
     * failures follow.
     */
    private var showedConnectionDialog = false

    /**
     * The same instance must be passed when unregistering, so it is created once per activity.
     */
    private val networkCallback = NetworkChangeListener(::onNetworkStatusChanged)

    /**
     * Esse método é chamado pra cada conclusão de teste de conexão. Use-o para realizar ações que
     * precisam ocorrer em cada teste.
     */
    open fun onTestFinished(hostStatus: HostStatus) {
    }

    /**
     * Abstrato para devolver qual snackbar deve ser utilizado para notificar o usuário sobre uma
     * falha na conexão. Não usar esse método causa a remoção do Snackbar
     *
     * @return root view para o snackbar de status de conexão, sendo nulo ele não mostrará o snackbar
     */
    open fun getConnectionStatusSnackbarParent(): View? = null
    /**
     * Called once for every firebaseToken value observed, so a new token yields a fresh
     * configuration and a new test.
     */
    abstract fun getTestConfiguration(firebaseToken: String): HostTestConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers bound to this lifecycle only receive values while the activity is started and
        // are removed when it is destroyed.
        connectionViewModel.firebaseToken.observe(this) { firebaseToken -> startConnectionTest(firebaseToken) }
        connectionViewModel.state.observe(this) { connectionState: ConnectionState -> onConnectionState(connectionState) }
        connectionViewModel.event.observe(this) { connectionEvent: ConnectionEvent ->
            onConnectionEvent(
                connectionEvent
            )
        }
        connectionViewModel.networkAvailability.observe(this) { onNetworkAvailabilityChanged(it) }
        connectionViewModel.hostStatus.observe(this) { hostStatus: HostStatus -> onTestFinished(hostStatus) }

        // Paired with unregisterNetworkCallback in onDestroy; each onCreate registers its own
        // callback.
        registerNetworkCallback()
    }

    /** Set o teste de conexão */
    private fun startConnectionTest(firebaseToken: String) {
        // The configuration must be set before runTest so the test uses the one built from this
        // token.
        connectionViewModel.setConfiguration(getTestConfiguration(firebaseToken))
        connectionViewModel.runTest()
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        failedConnectionDialog?.dismiss()
        unregisterNetworkCallback()
        super.onDestroy()
    }

    private fun registerNetworkCallback() {
        val connectivityManager = getConnectivityManager()
        connectivityManager.registerNetworkCallback(
            NetworkChangeListener.getNetworkRequest(),
            networkCallback
        )
    }

    private fun unregisterNetworkCallback() {
        // Unregistering can happen twice, here and in onDestroy; ConnectivityManager throws
        // IllegalArgumentException for a callback that is not registered, so that case is
        // swallowed.
        try {
            val connectivityManager = getConnectivityManager()
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            //Ignorar
        }
    }

    private fun getConnectivityManager(): ConnectivityManager {
        return getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun onNetworkStatusChanged(networkAvailable: Boolean) {
        // A callback that arrives while the activity is closing only unregisters and never updates
        // the view model.
        if (isFinishing || isDestroyed) {
            unregisterNetworkCallback()
        } else {
            connectionViewModel.setNetworkAvailability(networkAvailable)
        }
    }

    /**
     * Abstrato para callback de mudanças de estado para a atividade
     *
     * @param networkAvailable se a rede está disponível.
     */
    protected open fun onNetworkAvailabilityChanged(networkAvailable: Boolean) {
        // Do nothing
    }

    private fun onConnectionState(connectionState: ConnectionState) {
        // Testing clears the failure snackbar. Each failure state picks its own message resource
        // and shares the same display path.
        when (connectionState) {
            is ConnectionState.Testing -> onTestingConnection()
            is ConnectionState.NoCity -> onNoCityConnection(connectionState)
            is ConnectionState.NoHost -> onNoHostConnection(connectionState)
            is ConnectionState.NoInternet -> onNoInternetConnection(connectionState)
        }
    }

    private fun onConnectionEvent(connectionEvent: ConnectionEvent) {
        // No other event type is handled here.
        if (connectionEvent is ConnectionEvent.ConnectionReestablished) {
            onConnectionReestablished()
        }
    }

    /* ************************************
     * Ações de status de conexão
     * ************************************ */
    private fun onTestingConnection() {
        removeSnackbar()
    }

    //Removendo a snackbar
    private fun removeSnackbar() {
        // Only a visible snackbar is dismissed, and the instance is kept for reuse by
        // showSnackbar.
        if (failedConnectionSnackbar != null && failedConnectionSnackbar!!.isShown) {
            failedConnectionSnackbar?.dismiss()
        }
    }

    private fun onConnectionReestablished() {
        failedConnectionDialog?.dismiss()
        // A new green snackbar is made each time, separate from the failure snackbar. It lasts
        // 3000 ms and is skipped when the subclass gives no parent.
        getConnectionStatusSnackbarParent()
            ?.let { parent ->
                Snackbar.make(
                    parent,
                    R.string.connection_reestablished,
                    3000
                )
                    .setBackgroundTint(getColor(android.R.color.holo_green_dark))
                    .show()
            }
    }

    private fun onNoCityConnection(event: ConnectionState.NoCity) {
        showFailureViews(R.string.connection_failed_message_city, event.configuration)
    }

    private fun onNoHostConnection(event: ConnectionState.NoHost) {
        showFailureViews(R.string.connection_failed_message_spider, event.configuration)
    }

    private fun onNoInternetConnection(event: ConnectionState.NoInternet) {
        showFailureViews(R.string.connection_failed_message_internet, event.configuration)
    }

    /**
     * The snackbar needs a parent from the subclass and the dialog needs the configuration's
     * connectionFailedDialogMessage. Either one can be absent without affecting the other.
     */
    private fun showFailureViews(@StringRes message: Int, config: HostTestConfiguration) {
       getConnectionStatusSnackbarParent()?.let { parent ->
            showSnackbar(message, parent)
        }

        // The same message resource used by the snackbar becomes the dialog title, and the
        // configuration's message becomes the body.
        config.connectionFailedDialogMessage?.let { dialogMsg ->
            showConnectionFailedDialog(message, dialogMsg)
        }
    }

    private fun showSnackbar(@StringRes message: Int, parent: View) {
        // Hiding the current snackbar first lets the existing instance be shown again with new
        // text.
        removeSnackbar()
        // Only the first failure creates the snackbar, attached to that parent. Later failures
        // reuse it and use the given parent only to post the delayed show.
        if (failedConnectionSnackbar == null) {
            failedConnectionSnackbar =
                createFailedConnectionSnackbar(parent, message)?.apply {

                    // The refresh icon reruns the test with the current configuration.
                    setAction(R.drawable.ic_refresh) {
                        connectionViewModel.runTest()
                    }

                    setBackgroundColor(getColor(R.color.color_connection_failed))
                    show()
                }
        } else {   //Para mostrar a snackbar brevemente, desabilite a anterior
            //e depois mostre após 300ms, com a mensagem desta falha
            failedConnectionSnackbar?.setText(getString(message))
            // For example, NoHost followed by NoInternet keeps one snackbar whose text switches to
            // the internet message and which reappears 300 ms later.
            parent.postDelayed({ failedConnectionSnackbar?.show() }, 300)
        }
    }

    private fun showConnectionFailedDialog(@StringRes title: Int, @StringRes message: Int) {
        // Later failures still update the snackbar but never show the dialog again.
        if(!showedConnectionDialog) {
            showedConnectionDialog = true

            // Not cancelable, so only the OK button closes it; a null click listener still
            // dismisses the dialog, which fires the dismiss listener.
            failedConnectionDialog = AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.base_generic_text_ok, null)
                .setCancelable(false)
                .setOnDismissListener {
                    failedConnectionDialog = null
                }
                .create()
                .also { dialog -> dialog.show() }
        }
    }
    private fun createFailedConnectionSnackbar(
        parent: View,
        @StringRes message: Int
    ): ActionIconSnackbar? {
            // LENGTH_INDEFINITE keeps it on screen until removeSnackbar or a test start dismisses
            // it.
            return ActionIconSnackbar.make(parent, getString(message), BaseTransientBottomBar.LENGTH_INDEFINITE)
    }
}
