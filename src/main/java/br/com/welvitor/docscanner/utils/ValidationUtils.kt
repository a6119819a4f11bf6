package br.com.welvitor.docscanner.utils

object ValidationUtils {

    /**
     * Validates if a Brazilian CNH is valid.
     *
     * @param cnh The CNH to check
     * @return True if the CNH is valid, false otherwise
     */
    fun validateCnh(cnh: String): Boolean {
        // Strips every non-digit, so formatted input like "123.456.789-01" is checked as 11 plain
        // digits.
        val cleanCnh = cnh.replace("\\D+".toRegex(), "")

        if (cleanCnh.length != 11 || cleanCnh == "00000000000" || cleanCnh == "11111111111" || cleanCnh == "22222222222" || cleanCnh == "33333333333" ||
            cleanCnh == "44444444444" || cleanCnh == "55555555555" || cleanCnh == "66666666666" || cleanCnh == "77777777777" || cleanCnh == "88888888888" ||
            cleanCnh == "99999999999")
            return false

        var dsc = 0
        var j = 9
        var i = 0
        var multiplier: Int

        if (cleanCnh.trim().length != 11)
            return false

        // The last two digits are the check digits, and the first nine are the data they are
        // computed from.
        val dv = cleanCnh.substring(9)
        val nDados = cleanCnh.substring(0, cleanCnh.length - 2)

        // The first check digit weights the data digits 9 down to 1.
        while (i < 9) {
            multiplier = nDados[i].toString().toInt() * j
            dsc += multiplier
            j--
            i++
        }

        var digit1 = dsc % 11
        // A remainder of 10 lowers the second check digit by 2
        val digit2Offset = if (digit1 == 10) -2 else 0

        // A remainder of 10 becomes check digit 0.
        if (digit1 > 9)
            digit1 = 0

        dsc = 0
        j = 1
        i = 0

        // The second check digit weights the same nine digits 1 up to 9.
        while (i < 9) {
            multiplier = nDados[i].toString().toInt() * j
            dsc += multiplier
            j++
            i++
        }

        var digit2 = dsc % 11 + digit2Offset

        // The -2 offset can make the value negative, and adding 11 wraps it back into 0..10.
        if (digit2 < 0)
            digit2 += 11

        if (digit2 > 9)
            digit2 = 0

        return (dv == "" + digit1 + digit2)
    }

    /**
     * Validates if a Brazilian CPF is valid.
     *
     * @param cpf The CPF to check
     * @return True if the CPF is valid, false otherwise
     */
    fun validateCpf(cpf: String): Boolean {
        val cleanCpf = cpf.replace("\\D+".toRegex(), "")

        if (cleanCpf.length != 11 || cleanCpf == "00000000000" || cleanCpf == "11111111111" ||
            cleanCpf == "22222222222" || cleanCpf == "33333333333" || cleanCpf == "44444444444" ||
            cleanCpf == "55555555555" || cleanCpf == "66666666666" || cleanCpf == "77777777777" ||
            cleanCpf == "88888888888" || cleanCpf == "99999999999")
            return false

        var sm = 0
        var peso = 10

        for (i in 0..8) {
            // Subtracting 48 turns an ASCII digit character into its numeric value.
            val num = cleanCpf[i].code - 48
            sm += num * peso
            peso -= 1
        }

        // A remainder of 0 or 1 gives r of 11 or 10, and both map to the check digit '0'.
        var r = 11 - sm % 11
        val dig10 = if (r == 10 || r == 11) '0' else (r + 48).toChar()

        sm = 0
        peso = 11

        // This pass also includes the first check digit, using weights 11 down to 2.
        for (i in 0..9) {
            val num = cleanCpf[i].code - 48
            sm += num * peso
            peso -= 1
        }

        r = 11 - sm % 11
        val dig11 = if (r == 10 || r == 11) '0' else (r + 48).toChar()

        return (dig10 == cleanCpf[9]) && (dig11 == cleanCpf[10])
    }

    /**
     * Validates if a Brazilian RG is valid.
     *
     * @param rg The RG to check
     * @return True if the RG is valid, false otherwise
     */
    fun validateRg(rg: String): Boolean {
        val cleanRg = rg.replace("\\D+".toRegex(), "")
        // Only the digit count is checked here, with no checksum.
        return (cleanRg.length == 8 || cleanRg.length == 9)
    }

    /**
     * Validates if a Brazilian CNH Category is valid.
     *
     * @param cnhCategory The CNH Category to check
     * @return True if the CNH Category is valid, false otherwise
     */
    fun validateCnhCategory(cnhCategory: String): Boolean {
        // This matches any character outside A-E, so lowercase letters or spaces make the category
        // invalid. Repeats such as "AA" still pass.
        val regex = Regex("(?![A-E]).")
        val match = regex.find(cnhCategory)

        if (match != null) {
            return false
        }

        // Empty input has no match above, but its set is empty, so it is rejected here.
        return cnhCategory
            .toSortedSet()
            .isNotEmpty()
    }

    /**
     * Validates if a name is valid.
     *
     * @param name The name to check
     * @return True if the name is valid, false otherwise
     */
    fun validateName(name: String): Boolean {
        if (name.length < 7)
            return false

        // \w also removes digits, so digits are rejected separately below. Anything left after
        // trimming, such as a hyphen or a non-ASCII letter, makes the name invalid.
        val clearName = name.replace("\\w".toRegex(), "").trim()

        return clearName.isEmpty() && !name.contains("\\d".toRegex())
    }

}
