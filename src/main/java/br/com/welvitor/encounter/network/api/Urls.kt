/*
 * Groups relative endpoint paths by section, each path built at compile time by joining its
 * section's prefix to a suffix.
 */
package br.com.welvitor.encounter.network.api

object Urls {

    object Common {
        const val PREFIX = "common/app/"

        const val LOGIN = "${PREFIX}login"
        const val KEEP_SESSION = "${PREFIX}keep-session"
    }

    object Keeper {
        const val PREFIX = "keeper/app/"

        const val CACHE = "${PREFIX}cache"
        /**
         * The escaped dollar keeps %1$s as a positional format specifier, filled by String.format
         * with one argument.
         */
        const val ATTACH = "${PREFIX}attach/%1\$s"

        /**
         * Uses a brace placeholder, unlike ATTACH's format specifier.
         */
        const val VEHICLE_SEARCH = "${PREFIX}encounter/search/vehicle/{plate}"
        const val INDIVIDUAL_SEARCH = "${PREFIX}encounter/search/individual/{cpf}"
        const val START_ENCOUNTER = "${PREFIX}encounter/start"
        const val CANCEL_ENCOUNTER = "${PREFIX}encounter/cancel"
        const val FINALIZE_ENCOUNTER = "${PREFIX}encounter/finalize"
        const val USER = "${PREFIX}encounter/user"

        const val VERSION = "${PREFIX}encounterVersion"
    }
}
