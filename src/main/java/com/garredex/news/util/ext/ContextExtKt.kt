/*
 * Android helpers for opening a link in an external viewer, turning an image URL into a Bitmap
 * through Coil's shared loader, giving a Retrofit response flow retries and a fallback value, and
 * starting a file picker. The functions share no state and can be called in any order.
 * openInBrowser and the retry wrapper log failures instead of throwing, and loadUrl reports a
 * failed load as null.
 */
package com.garredex.news.util.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.createBitmap
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.garredex.news.activity.MainActivity
import com.garredex.news.data.RetrofitResponse
import timber.log.Timber
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

fun Activity.openInBrowser(url: String) {
    try {
        var target = url
        if (!target.startsWith("http://") && !target.startsWith("https://")) {
            target = "http://$target"
        }
        // The whole URL is percent-decoded before parsing, so "%20" becomes a space; a malformed
        // escape throws and lands in the catch below.
        val uri = Uri.parse(URLDecoder.decode(target, "UTF-8"))
        if (uri != null && !isDestroyed) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK opens the viewer in its own task rather than in this activity's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    } catch (e: Exception) {
        // Any failure, including no installed app able to handle the intent, is only printed.
        e.printStackTrace()
    }
}

suspend fun Context.loadUrl(url: String, disableCache: Boolean): Bitmap? {
    val requestBuilder = ImageRequest.Builder(this).data(url)
    // Turning off both caches forces a fresh fetch and keeps the result out of Coil's memory and
    // disk caches.
    if (disableCache) {
        requestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
        requestBuilder.diskCachePolicy(CachePolicy.DISABLED)
    }
    val request = requestBuilder.build()

    val imageLoader = SingletonImageLoader.get(this)
    return when (val result = imageLoader.execute(request)) {
        is SuccessResult -> {
            val image = result.image
            val drawable = image.asDrawable(resources)

            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            // A bitmap whose size differs from the drawable's intrinsic size is rescaled, so a
            // 200x100 bitmap reporting 400x200 becomes 400x200; a matching bitmap is returned as
            // is; other drawables are drawn onto a new ARGB_8888 bitmap.
            when {
                (drawable is BitmapDrawable && drawable.bitmap != null &&
                        (drawable.bitmap.width != width || drawable.bitmap.height != height)) -> {
                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                }

                (drawable is BitmapDrawable && drawable.bitmap != null) -> {
                    drawable.bitmap
                }

                (drawable is BitmapDrawable && drawable.bitmap == null) -> {
                    null
                }

                else -> {
                    // The current bounds are saved so they can be restored after drawing at full
                    // intrinsic size, leaving the drawable as it was.
                    val left = drawable.bounds.left
                    val top = drawable.bounds.top
                    val right = drawable.bounds.right
                    val bottom = drawable.bounds.bottom

                    val bmp = createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                        val canvas = Canvas(this)
                        drawable.setBounds(0, 0, width, height)
                        drawable.draw(canvas)
                        drawable.setBounds(left, top, right, bottom)
                    }
                    bmp
                }
            }
        }

        is ErrorResult -> {
            null
        }
    }
}

/**
 * 재시도 가능한 오류면 1초 간격으로 최대 3회 재시도하고, 끝내 실패하면 기본값을 내보낸다
 */
fun <T> Flow<RetrofitResponse<T>>.retryWithDefaultHandling(defaultValue: RetrofitResponse<T>) = this
    .retryWhen { cause, attempt ->
        if (cause is IOException && attempt < 3L) {
            delay(1000L)
            true
        } else {
            false
        }
    }.catch { e ->
        e.message?.let { Timber.w(it) } ?: e.printStackTrace()
        emit(defaultValue)
    }

fun MainActivity.launchFilePicker(launcher: ActivityResultLauncher<Intent>?) {
    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
    fileIntent.type = "*/*"
    // A null launcher makes this call do nothing.
    launcher?.launch(fileIntent)
}
