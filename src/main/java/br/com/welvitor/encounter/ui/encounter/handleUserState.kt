/*
 * Handles a user load result: a success goes to onUserLoaded, and loading is ignored.
 */
package br.com.welvitor.encounter.ui.encounter

import br.com.welvitor.encounter.model.user.User
import br.com.welvitor.lib.util.DataState

suspend fun EncounterViewModel.handleUserState(state: DataState<User>) {
    when (state) {
        is DataState.Success -> onUserLoaded(state.data)
        is DataState.Error -> loadUser()
        is DataState.Loading -> {
            // Do nothing
        }
    }
}
