/*
 * Splits a vehicle plate after its third character, joining the parts with a hyphen or a space
 * depending on which PlateValidator pattern matches.
 */
package br.com.welvitor.encounter.util.formatting

import br.com.welvitor.encounter.util.validation.PlateValidator

object PlateFormatter {

    private const val PLATE_CLASSIC = "%1\$s-%2\$s"
    private const val PLATE_MERCOSUL = "%1\$s %2\$s"

    fun formatClassic(plate: String): String =
        String.format(PLATE_CLASSIC, plate.substring(0, 3), plate.substring(3))

    fun formatMercosul(plate: String): String =
        String.format(PLATE_MERCOSUL, plate.substring(0, 3), plate.substring(3))

    fun format(plate: String): String =
        when {
            // ABC1D23 becomes "ABC 1D23" and ABC1234 becomes "ABC-1234"; anything else passes
            // through unchanged.
            PlateValidator.isMercosul(plate) -> formatMercosul(plate)
            PlateValidator.isClassicFormat(plate) -> formatClassic(plate)
            else -> plate
        }
}
