/*
 * Defines the two fixed sex values, FEMALE and MALE, as an enum.
 */
package br.com.welvitor.encounter.model.encounter.individual

enum class Sex {
  FEMALE, MALE
}
