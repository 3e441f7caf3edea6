package com.ixlaren.view.imageeditor.utils

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import java.io.File

/** The files of picked pictures. */
object FileUtils {
    /** The file at [path]: a file path as it is, a content URI through the content resolver. */
    fun getFileByUri(context: Context, path: String): File =
        File(path).takeIf { it.exists() } ?: UriUtils.uri2File(Uri.parse(path))
}
