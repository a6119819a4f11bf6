/*
 * Gives the update screen one action, to the login screen; it carries no arguments and is built
 * only from the toLoginFragment action id.
 */
package br.com.welvitor.encounter.ui.update;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.com.welvitor.encounter.R;

public class UpdateFragmentDirections {
  private UpdateFragmentDirections() {
  }

  @NonNull
  public static NavDirections toLoginFragment() {
    return new ActionOnlyNavDirections(R.id.toLoginFragment);
  }
}
