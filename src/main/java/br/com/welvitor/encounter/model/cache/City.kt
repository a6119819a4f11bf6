package br.com.welvitor.encounter.model.cache

data class City(
    val name: String,
    val district: String
) {
    override fun toString() = "$name - $district"

    companion object {
        /**
         * Inverse of toString; returns null without a hyphen, and only the first two
         * hyphen-separated parts are kept.
         */
        fun fromString(city: String): City? {
            val values = city.split("-")

            if (values.size < 2) return null
            return City(values[0].trim(), values[1].trim())
        }
    }
}
