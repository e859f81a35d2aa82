package app.extensions

import android.graphics.BitmapFactory
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.View

/** Fills the view's background with the picture, repeated in both directions. */
fun View.setTiledBackground(drawableRes: Int) {
    background = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, drawableRes)).apply {
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
}
