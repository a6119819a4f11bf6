/*
 * Returns one fixed User for every UserApi call, and the companion getUser hands back that same
 * instance without needing a MockUserApi.
 */
package br.com.welvitor.encounter.network.api.user

import br.com.welvitor.encounter.model.user.User

class MockUserApi : UserApi {
    override suspend fun getUser(): User {
        return user
    }

    companion object {
        private val user = User(
            id = 5,
            nameWar = "TEST5",
            cpf = "00000000000"
        )

        fun getUser(): User {
            return user
        }
    }
}
