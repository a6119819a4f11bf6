/*
 * Closes itself as soon as it is created, so launching it shows no screen.
 */
package br.com.welvitor.encounter.ui.empty

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class EmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
