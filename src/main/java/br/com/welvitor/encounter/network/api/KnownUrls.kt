/*
 * Groups the relative endpoint paths of the keeper app service as compile-time string constants,
 * nested under Keeper so callers write KnownUrls.Keeper.LOGIN.
 */
package br.com.welvitor.encounter.network.api

object KnownUrls {

    object Keeper {

        private const val PREFIX = "keeper/app/"

        // Auth
        const val AUTO_AUTH = "keeper/app/auto-auth"
        const val LOGIN = "keeper/app/login"
        const val KEEP_SESSION = "keeper/app/keep-session"

        // Data
        const val VERSION = "keeper/app/version/abordagem"
        const val CACHE = "keeper/app/cache"
        /**
         * The %1$s slot is a positional format argument, so the attach id must be filled in with
         * String.format before the path is used.
         */
        const val ATTACH = "keeper/app/ged/attach/%1\$s"

        // Encounters and searches
        const val USER = "keeper/app/encounter/user"
        /**
         * {plate} and {cpf} are named slots filled by name substitution, unlike the %1$s slot in
         * ATTACH.
         */
        const val VEHICLE_SEARCH = "keeper/app/encounter/search/vehicle/{plate}"
        const val INDIVIDUAL_SEARCH = "keeper/app/encounter/search/individual/{cpf}"
        const val START_ENCOUNTER = "keeper/app/encounter/start"
        const val FINALIZE_ENCOUNTER = "keeper/app/encounter/finalize"
        const val SEND_ENCOUNTER = "keeper/app/encounter/send"
        const val CANCEL_ENCOUNTER = "keeper/app/encounter/cancel"

    }

}
