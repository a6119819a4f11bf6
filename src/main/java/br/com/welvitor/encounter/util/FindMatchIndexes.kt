package br.com.welvitor.encounter.util

/**
 * Retorna a quais posições do haystack as agulhas são compativeis.
 */
infix fun <T> List<T>.findMatchIndexes(needles: List<T>?): List<Int> {
    val result = mutableListOf<Int>()
    var currentPosition = 0
    // Empty or null needles give an empty result; indexes come out ascending and each at most
    // once.
    if(needles.isNullOrEmpty()) return result

    // Example: [a,b,a] with needles [a] gives [0,2].
    for(straw in this) {
        for(needle in needles) {
            if(needle == straw) {
                result.add(currentPosition)
                break
            }
        }

        currentPosition++
    }

    return result
}
