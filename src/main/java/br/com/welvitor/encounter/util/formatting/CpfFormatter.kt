/*
 * Formats an 11-character CPF in the 123.456.789-01 style, and strips non-digits to undo it.
 */
package br.com.welvitor.encounter.util.formatting

object CpfFormatter {

    private const val CPF_FORMAT = "%1\$s.%2\$s.%3\$s-%4\$s"

    fun format(cpf: String): String {
        // Input of any other length is returned as given, without formatting.
        if (cpf.length != 11)
            return cpf

        return String.format(
            CPF_FORMAT,
            cpf.substring(0, 3),
            cpf.substring(3, 6),
            cpf.substring(6, 9),
            cpf.substring(9, 11)
        )
    }

    fun clearFormatting(cpf: String): String {
        return cpf.replace(Regex("\\D+"), "")
    }
}
