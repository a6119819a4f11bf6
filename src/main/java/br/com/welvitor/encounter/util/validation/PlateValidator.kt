/*
 * Accepts unseparated plates of three letters then four digits, or Mercosul's three letters, a
 * digit, a letter A–J and two digits; case is ignored.
 */
package br.com.welvitor.encounter.util.validation

object PlateValidator {

    fun isValidPlate(plate: String): Boolean = isClassicFormat(plate) || isMercosul(plate)

    fun isClassicFormat(plate: String): Boolean =
        plate.matches(Regex("[a-zA-Z]{3}\\d{4}"))

    fun isMercosul(plate: String): Boolean =
        plate.matches(Regex("[a-zA-Z]{3}\\d[a-jA-J]\\d\\d"))
}
