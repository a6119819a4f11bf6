package br.com.welvitor.encounter.util.dtbirth

import java.util.Calendar

object DtBirthUtils {
    /**
     * Converte a data para o formato do backend
     */
    fun toBackendFormat(dtBirth: String?): String? {
        // Converts "dd/mm/yyyy" to "yyyy-mm-dd"; extra parts after the third are ignored and fewer
        // than three give null.
        if(dtBirth == null) return null

        val parts = dtBirth.split("/")

        // Parts are copied as text, unpadded and unchecked, so "1/2/2000" becomes "2000-2-1".
        if(parts.size >= 3) {
            val dd = parts[0]
            val mm = parts[1]
            val yyyy = parts[2]
            return yyyy + "-" + mm + "-" + dd
        } else {
            return null
        }
    }

    /**
     * Converte uma data no formato do backend para o formato de entrada do DtBirthData
     */
    fun fromBackendFormat(dtBirth: String?): String? {
        if(dtBirth == null) return null

        // Inverse of toBackendFormat: "2000-02-01" becomes "01/02/2000".
        val parts = dtBirth.split("-")

        if(parts.size >= 3) {
            val dd = parts[2]
            val mm = parts[1]
            val yyyy = parts[0]
            return dd + "/" + mm + "/" + yyyy
        } else {
            return null
        }
    }

    /**
     * Calcula a idade a partir da data de aniversário em um Calendar
     */
    private fun calculateAge(birth: Calendar): Int {
        // Age is measured against the device's current date and time zone.
        val currentDate = Calendar.getInstance()
        var age = currentDate.get(Calendar.YEAR) - birth.get(Calendar.YEAR)

        // Birthday not reached yet this year, compared by month and then day, which leap years
        // do not shift.
        if(birth.get(Calendar.MONTH) > currentDate.get(Calendar.MONTH) ||
            (birth.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && birth.get(Calendar.DAY_OF_MONTH) > currentDate.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }

    /**
     * Retorna a idade a partir de uma data no formato do backend
     */
    fun getAgeFromBackendFormat(dtBirth: String?): Int? {
        if(dtBirth != null) {
            if(dtBirth.isNotEmpty()){
                var parts = dtBirth.split("-")

                // Exactly three numeric parts are required; a non-numeric part throws
                // NumberFormatException instead of returning null.
                if(parts.size == 3) {
                    val calendar = Calendar.getInstance()
                    // Calendar months are zero-based.
                    calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]))

                    return calculateAge(calendar)
                }
            }
        }

        return null
    }

    /**
     * Retorna a idade a partir de uma data no formato de entrada do DtBirthData
     */
    fun getAgeFromDate(dtBirth: String?): Int? {
        if(dtBirth != null) {
            if(dtBirth.isNotEmpty()){
                var parts = dtBirth.split("/")

                if(parts.size == 3) {
                    val calendar = Calendar.getInstance()
                    // Calendar months are zero-based.
                    calendar.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]))

                    return calculateAge(calendar)
                }
            }
        }

        return null
    }

}
