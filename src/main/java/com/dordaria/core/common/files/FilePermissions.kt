/*
 * Holds the nine Unix read, write and execute flags for owner, group and others, plus optional
 * owner and group names, and renders them as text.
 */
package com.dordaria.core.common.files

data class FilePermissions(
    val ownerRead: Boolean, val ownerWrite: Boolean, val ownerExecute: Boolean,
    val groupRead: Boolean, val groupWrite: Boolean, val groupExecute: Boolean,
    val otherRead: Boolean, val otherWrite: Boolean, val otherExecute: Boolean,
    val owner: String? = null,
    val group: String? = null
) {
    /**
     * Emits nine characters in owner, group, other order, for example rw-r--r--.
     */
    fun toModeString(): String = buildString {
        append(if (ownerRead) 'r' else '-'); append(if (ownerWrite) 'w' else '-'); append(if (ownerExecute) 'x' else '-')
        append(if (groupRead) 'r' else '-'); append(if (groupWrite) 'w' else '-'); append(if (groupExecute) 'x' else '-')
        append(if (otherRead) 'r' else '-'); append(if (otherWrite) 'w' else '-'); append(if (otherExecute) 'x' else '-')
    }

    fun toOctalString(): String {
        // Adds 4, 2 and 1 per set flag, so rw-r--r-- becomes 644.
        fun digit(r: Boolean, w: Boolean, x: Boolean) =
            ((if (r) 4 else 0) + (if (w) 2 else 0) + (if (x) 1 else 0))
        return "${digit(ownerRead, ownerWrite, ownerExecute)}" +
               "${digit(groupRead, groupWrite, groupExecute)}" +
               "${digit(otherRead, otherWrite, otherExecute)}"
    }
}
