package br.com.welvitor.encounter.model.cache

data class City(
    val name: String,
    val district: String
) {
    override fun toString() = "$name - $district"

    companion object {
        /**
         * Inverse of toString; returns null without a hyphen. The district follows the last
         * hyphen, so a name may hold hyphens of its own.
         */
        fun fromString(city: String): City? {
            if (!city.contains("-")) return null
            return City(city.substringBeforeLast("-").trim(), city.substringAfterLast("-").trim())
        }
    }
}
