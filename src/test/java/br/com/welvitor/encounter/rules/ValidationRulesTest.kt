/*
 * Pins down the CPF check-digit rule, the plate formats and how a "NAME - UF" label is parsed back
 * into a City.
 */
package br.com.welvitor.encounter.rules

import br.com.welvitor.docscanner.utils.ValidationUtils
import br.com.welvitor.encounter.model.cache.City
import br.com.welvitor.encounter.util.validation.PlateValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The CPF, plate and city rules that the individual and vehicle screens rest on. */
class ValidationRulesTest {

    @Test
    fun cpfNeedsBothCheckDigitsAndRejectsRepeatedDigits() {
        // Punctuation is accepted around the valid 52998224725.
        assertTrue(ValidationUtils.validateCpf("529.982.247-25"))
        // Changing the last digit (…24) or the one before it (…35) fails.
        assertFalse(ValidationUtils.validateCpf("52998224724"))
        assertFalse(ValidationUtils.validateCpf("52998224735"))
        // All-equal digits are refused even though their check digits compute correctly.
        assertFalse(ValidationUtils.validateCpf("11111111111"))
        // Ten digits is too short.
        assertFalse(ValidationUtils.validateCpf("5299822472"))
    }

    @Test
    fun plateAcceptsClassicAndMercosulOnly() {
        // The classic form is three letters and four digits, and case does not matter.
        assertTrue(PlateValidator.isValidPlate("ABC1234"))
        assertTrue(PlateValidator.isValidPlate("abc1d23"))
        // Yet K in the fifth place is refused where d is accepted, and two letters followed by
        // five digits fail.
        assertFalse(PlateValidator.isValidPlate("ABC1K23"))
        assertFalse(PlateValidator.isValidPlate("AB12345"))
    }

    @Test
    fun cityIsReadBackWithTheHyphensOfItsName() {
        // The name keeps its own hyphens. With no " - " separator the result is null.
        assertEquals(City("EMBU-GUAÇU", "SP"), City.fromString("EMBU-GUAÇU - SP"))
        assertEquals(City("CAMPINAS", "SP"), City.fromString("CAMPINAS - SP"))
        assertNull(City.fromString("CAMPINAS"))
    }
}
