/*
 * Finds the activity that hosts a view and draws a view into a bitmap.
 */
@file:JvmName("ViewUtilKt")

package com.telvinex.traviankingdoms.util.ui

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatActivity

fun View.getActivity(): AppCompatActivity? {
    var context = context
    // Unwraps context wrappers until an AppCompatActivity is found, and returns null when the
    // chain ends without one.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.takeScreenshot(): Bitmap {
    // Uses the view's current size, and Bitmap.createBitmap rejects a zero width or height.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}
