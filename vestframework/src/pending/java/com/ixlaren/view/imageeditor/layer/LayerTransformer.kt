/*
 * Extends GestureDetectorListener and adds one method that receives an Android Matrix.
 */
package com.ixlaren.view.imageeditor.layer

import android.graphics.Matrix

interface LayerTransformer : GestureDetectorListener {

    fun resetEditorSupportMatrix(matrix: Matrix)
}
