/*
 * A one-method interface that takes a ScanDocumentFragment instance and returns nothing, so any
 * effect happens on the fragment passed in.
 */
package br.com.welvitor.encounter.ui.encounter.individual.scan;

/**
 * Injects members into {@link br.com.welvitor.encounter.ui.encounter.individual.scan.ScanDocumentFragment}.
 */
public interface ScanDocumentFragment_GeneratedInjector {
  void injectScanDocumentFragment(
      ScanDocumentFragment scanDocumentFragment);
}
