/*
 * Declares the hook through which injection fills an AttachListFragment's fields.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list;

public interface AttachListFragment_GeneratedInjector {
  void injectAttachListFragment(AttachListFragment attachListFragment);
}
