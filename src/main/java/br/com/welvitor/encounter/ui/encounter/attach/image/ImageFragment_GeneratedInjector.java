/*
 * Contract through which a Hilt component injects an ImageFragment's dependencies.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image;

public interface ImageFragment_GeneratedInjector {
  void injectImageFragment(ImageFragment fragment);
}
