/*
 * Thin wrappers over java.io.File and the blankj UriUtils for folders, files and URIs.
 */
package com.welreno.common.tools

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import java.io.File

/** Folders and files of the pictures the user takes. */
object FileUtil {
    @JvmStatic
    fun createDir(dir: String) = File(dir).mkdirs()

    /** Removes [file], a folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File) = file.deleteRecursively()

    /** A URI other apps (the camera, the crop) can write [file] through. */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri? = UriUtils.file2Uri(file)

    /** The file path behind [uri]. */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? =
        if (uri.scheme == "file") uri.path else UriUtils.uri2File(uri)?.path
}
