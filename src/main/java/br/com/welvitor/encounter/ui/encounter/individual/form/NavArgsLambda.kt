/*
 * Function object that returns the fragment's argument bundle and fails with IllegalStateException
 * when the fragment has no arguments.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsLambda(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        val args = fragment.arguments
        if (args == null) {
            throw IllegalStateException("Fragment $fragment has null arguments")
        }
        return args
    }
}
