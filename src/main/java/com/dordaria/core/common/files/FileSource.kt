/*
 * Names the origin of a FileEntry, such as storage, root or an archive.
 */
package com.dordaria.core.common.files

enum class FileSource {
    INTERNAL_STORAGE,
    SD_CARD,
    USB_OTG,
    ROOT,
    SAF,
    ARCHIVE_VIRTUAL
}
