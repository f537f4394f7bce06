/*
 * Wraps one object in target and, according to a kind tag fixed at construction, exposes it
 * through whichever implemented interface fits: menu callbacks, Glide fetcher and loader
 * factories, content-info accessors, navigation-rail inset padding, a GIF parser pool, audio
 * attributes, pointer-change tracking, snapping flings and Lottie network loading. Each
 * constructor picks a kind and builds or stores the matching target. Each method then casts target
 * to the type it needs, so calling a method meant for another kind throws ClassCastException. Only
 * build and toString branch on kind themselves. Some methods mutate target across calls, such as
 * the GIF pool, the previous-pointer map and the audio builder.
 */
package app.tagged

import model.AssetFetcherFactory
import model.AssetResourceLoader
import model.LocalUriFetcherFactory
import model.ModelLoader
import model.ModelLoaderFactory
import model.MultiModelLoaderFactory
import model.UriLoader

import util.Util

import applog.AppLogHolder

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.media.AudioAttributes
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.a0_2
import androidx.collection.J_2
import androidx.compose.animation.core.A_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.r
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.gestures.d0
import androidx.compose.ui.input.pointer.q
import androidx.compose.ui.platform.p_2
import androidx.core.view.B0_2
import androidx.core.view.f_2
import androidx.media3.exoplayer.audio.h_2
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.x_2
import com.bumptech.glide.load.data.j_2
import com.bumptech.glide.load.data.m_2
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.material.internal.C_2
import com.google.android.material.internal.D_2
import com.google.android.material.navigationrail.NavigationRailView

import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import menu.SubMenuBuilder

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import callback.MainThreadCallback
import collection.CollectionErrors
import command.ViewCommand
import functions.LazyItemsProvider
import gif.GifHeaderParser
import helper.ContextHelper
import lottielog.Logger
import network.NetworkFetcher

open class TaggedHolder : C_2, ModelLoaderFactory, AssetFetcherFactory, LocalUriFetcherFactory, a0_2,
    MenuPresenterCallback, MenuBuilderCallback, n_2,
    androidx.compose.foundation.gestures.snapping.b_2<Float, androidx.compose.animation.core.m_2>, f_2,
    ViewCommand {

    companion object {
        @JvmField
        var instance: TaggedHolder? = null
    }

    /**
     * Tag chosen by the constructor. It selects the loader in build and the text in toString.
     */
    @JvmField
    val kind: Int

    /**
     * The single wrapped object that every method casts to its own expected type.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Each log method forwards the same arguments to every logger in AppLogHolder.loggers, in list
     * order.
     */
    fun logInfo(s: String?, vararg args: Any?) {
        for (logger in AppLogHolder.loggers) {
            logger.logInfo(s, *args)
        }
    }

    fun logDebug(s: String?, vararg args: Any?) {
        for (logger in AppLogHolder.loggers) {
            logger.logDebug(s, *args)
        }
    }

    fun logError(ex: Exception?, vararg args: Any?) {
        for (logger in AppLogHolder.loggers) {
            logger.logError(ex, *args)
        }
    }

    fun logVerbose(s: String?, vararg args: Any?) {
        for (logger in AppLogHolder.loggers) {
            logger.logVerbose(s, *args)
        }
    }

    fun logThrowable(th: Throwable?) {
        for (logger in AppLogHolder.loggers) {
            logger.logThrowable(th)
        }
    }

    fun logWarning(vararg args: Any?) {
        for (logger in AppLogHolder.loggers) {
            logger.logWarning(*args)
        }
    }

    /**
     * A closing submenu first closes the root of its parent menu without a callback flag. Then the
     * presenter's p callback, if set, hears about the close.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.k_2).p
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * Returns false, so the selection is never consumed here.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * The menu is forwarded to each provider in the toolbar's list only when the presenter is
     * absent or its k() is false.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbar = target as Toolbar
        val presenter = toolbar.c_2.S
        if (presenter == null || !presenter.k()) {
            for (provider in toolbar.i0.d as CopyOnWriteArrayList<androidx.fragment.app.V_2>) {
                provider.a.t(menu)
            }
        }
    }

    /**
     * Opening the presenter's own menu f is refused. Otherwise the submenu item's id is recorded
     * in X before the callback is asked, and the result is false when no callback is set.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = target as androidx.appcompat.widget.k_2
        if (menu === presenter.f) {
            return false
        }
        presenter.X = (menu as SubMenuBuilder).item.itemId
        val callback = presenter.p
        return callback?.onOpenSubMenu(menu) ?: false
    }

    fun setUsage2(usage: Int): TaggedHolder {
        return setUsageValue(usage)
    }

    /**
     * A usage of 16 is passed to the builder as 12, and any other value is passed unchanged. The
     * builder is mutated in place and this holder is returned for chaining.
     */
    fun setUsageValue(usage: Int): TaggedHolder {
        val value = if (usage == 16) 12 else usage
        (target as AudioAttributes.Builder).setUsage(value)
        return this
    }

    /**
     * Adds system insets to the given padding in place. For each of top, bottom and start, the
     * rail's nullable override is used, falling back to fitsSystemWindows. When B_2.j(view) is
     * true the start side takes the right inset, otherwise the left. Padding c is never changed,
     * and the insets are returned unconsumed.
     */
    override fun e(view: View, insets: B0_2, padding: D_2): B0_2 {
        val systemInsets = insets.a.g(519)
        val rail = target as NavigationRailView
        val paddingTop = rail.w ?: rail.fitsSystemWindows
        if (paddingTop) {
            padding.b += systemInsets.top
        }
        val paddingBottom = rail.x ?: rail.fitsSystemWindows
        if (paddingBottom) {
            padding.d += systemInsets.bottom
        }
        val paddingStart = rail.y ?: rail.fitsSystemWindows
        if (paddingStart) {
            padding.a += if (com.google.android.material.internal.B_2.j(view)) systemInsets.right else systemInsets.left
        }
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets
    }

    /**
     * Synchronized on this holder so that concurrent returns to the ArrayDeque, which is not
     * thread-safe, do not interleave. Clearing rawData and header drops references before the
     * parser is pooled.
     */
    @Synchronized
    fun recycle(obj: GifHeaderParser) {
        obj.rawData = null
        obj.header = null
        (target as ArrayDeque<GifHeaderParser>).offer(obj)
    }

    override fun buildFetcher(assetManager: AssetManager, str: String): com.bumptech.glide.load.data.e_2 {
        return j_2(assetManager, str, 1)
    }

    /**
     * Fetcher for a local Uri, resolved through the ContentResolver held as target.
     */
    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return m_2(1, uri, target as ContentResolver)
    }

    /**
     * The four ContentInfo accessors serve holders built with kind 22.
     */
    override fun d(): ContentInfo {
        return target as ContentInfo
    }

    override fun g(): Int {
        return (target as ContentInfo).source
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun a(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Kind 4 loads from the AssetManager target. Kind 5 asks the factory for a
     * Uri-to-AssetFileDescriptor loader and wraps it with the Resources target. Every other kind
     * gets a UriLoader over this holder.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            4 -> AssetResourceLoader(0, target as AssetManager, this)
            5 -> {
                val uriLoader = factory.build(Uri::class.java, AssetFileDescriptor::class.java)
                AssetResourceLoader(target as Resources, uriLoader)
            }
            else -> UriLoader(this)
        }
    }

    /**
     * The step-back index comes from the view passed in, but the pager that moves is the one
     * reached through target, and it moves only when its Q flag is set. For example, currentItem 3
     * asks for page 2. True is returned whether or not the pager moved.
     */
    override fun perform(view: View): Boolean {
        val item = (view as ViewPager2).currentItem - 1
        val pager = (target as androidx.work.impl.model.i_2).p as ViewPager2
        if (pager.Q) {
            pager.c(item)
        }
        return true
    }

    /**
     * Runs the snap animation from offset, with an initial state built from the fling velocity and
     * target as the decay spec.
     */
    override suspend fun k(
        scrollScope: d0,
        offset: Float,
        velocity: Float,
        onAnimationStep: LazyItemsProvider
    ): Any? {
        return androidx.compose.foundation.gestures.snapping.d_2.a(
            scrollScope,
            offset,
            androidx.compose.animation.core.b_2.b(0.0f, velocity, 28),
            target as r,
            onAnimationStep
        )
    }

    /**
     * Valid only for kind 15 holders, where index must be below the component count given to the
     * constructor.
     */
    override fun get(index: Int): y_2 {
        return (target as Array<A_2>)[index]
    }

    fun buildAttributes(): androidx.media3.session.legacy.a_2 {
        return androidx.media3.session.legacy.a_2((target as AudioAttributes.Builder).build())
    }

    /**
     * The error is always logged first. It is then posted to the listener dispatcher's handler, so
     * when the handler is null the event reaches no listener.
     */
    fun onAudioSinkError(e: Exception?) {
        androidx.media3.common.util.a_2.i("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as androidx.media3.exoplayer.audio.x_2).c1
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(h_2(dispatcher, e, 5))
        }
    }

    override fun toString(): String {
        return when (kind) {
            22 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Builds one change per incoming pointer, pairing current data with the state stored for that
     * id on the previous call. The map in target must therefore be the same across events. For a
     * pointer seen for the first time, the previous uptime and position equal the current ones and
     * the previous pressed flag is false. Afterwards a pointer whose e flag is set is stored for
     * the next call, and any other pointer is removed, so a released pointer starts fresh next
     * time.
     */
    fun toPointerEventChanges(changes: androidx.work.impl.model.e_2, density: p_2): l1_2 {
        val pointers = changes.d as ArrayList<*>
        val result = androidx.collection.v_2(pointers.size)
        for (i in 0 until pointers.size) {
            val data = pointers[i] as androidx.compose.ui.input.pointer.r
            val id = data.a
            val previousPointers = target as androidx.collection.v_2
            val previous = previousPointers.b(id) as q?
            val previousUptime: Long
            val previousPosition: Long
            val previousPressed: Boolean
            if (previous == null) {
                previousUptime = data.b
                previousPosition = data.d
                previousPressed = false
            } else {
                // Stored positions are converted back through density.K before use.
                previousPosition = density.K(previous.b)
                previousUptime = previous.a
                previousPressed = previous.c
            }
            result.e(
                androidx.compose.ui.input.pointer.p_2(
                    id, data.b, data.d, data.e, data.f,
                    previousUptime, previousPosition, previousPressed,
                    data.g, data.i, data.j, data.k
                ),
                id
            )
            if (data.e) {
                previousPointers.e(q(data.b, data.c, data.e), id)
            } else {
                previousPointers.f(id)
            }
        }
        return l1_2(result, changes)
    }

    /**
     * Each logger's ThreadLocal is set only for the calling thread, so other threads keep their
     * own tag.
     */
    fun markWebView() {
        for (logger in AppLogHolder.loggers) {
            (logger.target as ThreadLocal<String>).set("WEB_VIEW")
        }
    }

    @Throws(IOException::class)
    fun loadComposition(
        context: Context?,
        url: String,
        inputStream: InputStream?,
        outputStream: String?,
        cacheKey: String?
    ): x_2 {
        // A missing content type is treated as JSON.
        val contentType = outputStream ?: "application/json"
        val isZip = contentType.contains("application/zip")
        val lottieFileCache = target as NetworkCache
        val extension: FileExtension
        val lottieComposition: x_2
        // The ZIP branch is chosen by a zip content type or a path ending in .lottie, and the GZIP
        // branch by a gzip type or a path ending in .tgs. Text after the first question mark is
        // ignored, so anim.tgs?v=2 takes the GZIP branch. Everything else is parsed as JSON.
        if (!isZip && !contentType.contains("application/x-zip") &&
            !contentType.contains("application/x-zip-compressed") &&
            !url.split("?")[0].endsWith(".lottie")
        ) {
            if (!contentType.contains("application/gzip") && !contentType.contains("application/x-gzip") &&
                !url.split("?")[0].endsWith(".tgs")
            ) {
                Logger.debug()
                extension = FileExtension.JSON
                // With a cache key, the stream is first written to a temp cache file and parsed
                // from that file, and the url is passed as the key. Without one, the stream is
                // parsed directly and nothing is written.
                lottieComposition = if (cacheKey != null) {
                    val file = lottieFileCache.writeTempCacheFile(url, inputStream, extension)
                    com.airbnb.lottie.k_2.d(FileInputStream(file.absolutePath), url)
                } else {
                    com.airbnb.lottie.k_2.d(inputStream, null)
                }
            } else {
                Logger.debug()
                extension = FileExtension.GZIP
                lottieComposition = if (cacheKey != null) {
                    val file = lottieFileCache.writeTempCacheFile(url, inputStream, extension)
                    com.airbnb.lottie.k_2.d(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    com.airbnb.lottie.k_2.d(GZIPInputStream(inputStream), null)
                }
            }
        } else {
            Logger.debug()
            extension = FileExtension.ZIP
            lottieComposition = if (cacheKey != null) {
                val file = lottieFileCache.writeTempCacheFile(url, inputStream, extension)
                com.airbnb.lottie.k_2.g(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                com.airbnb.lottie.k_2.g(context, ZipInputStream(inputStream), null)
            }
        }
        // The temp file is promoted only when parsing produced a composition, by removing .temp
        // from its path. A failed rename only logs a warning, and the composition is still
        // returned.
        if (cacheKey != null && lottieComposition.a != null) {
            val fileName = NetworkCache.filenameForUrl(url, extension, true)
            val tempFile = File(lottieFileCache.parentDir(), fileName)
            val newFileName = tempFile.absolutePath.replace(".temp", "")
            val newFile = File(newFileName)
            val renamed = tempFile.renameTo(newFile)
            newFile.toString()
            Logger.debug()
            if (!renamed) {
                Logger.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + newFile.absolutePath + "."
                )
            }
        }
        return lottieComposition
    }

    constructor(context: Context) {
        kind = 3
        target = ContextHelper(context, 0)
    }

    /**
     * Only the cache is kept as target, and loadComposition reads it back.
     */
    constructor(cache: NetworkCache, fetcher: NetworkFetcher) {
        kind = 0
        target = cache
    }

    /**
     * Kind 8 holds a ThreadLocal tag, kind 9 a GIF parser pool, kind 11 leaves target null, kind
     * 17 a collection over 16 empty slots, kind 20 an empty map, and kind 26 a fresh
     * AudioAttributes builder. Any other kind gets a plain object and a main-looper Handler whose
     * callback is bound to this holder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> target = ThreadLocal<String>()
            9 -> {
                // Loads the shared utility class before the pool is created.
                Util.CHARS
                target = ArrayDeque<GifHeaderParser>(0)
            }
            11 -> {}
            17 -> target = androidx.compose.runtime.collection.e_2(
                arrayOfNulls<androidx.compose.foundation.lazy.layout.h_2>(16),
                0
            )
            20 -> target = androidx.collection.v_2(null)
            26 -> target = AudioAttributes.Builder()
            else -> {
                target = Any()
                Handler(Looper.getMainLooper(), MainThreadCallback(this, 0))
            }
        }
    }

    constructor(delegate: androidx.datastore.core.C_2) {
        kind = 23
        target = delegate
    }

    /**
     * Copies the values so later changes to the caller's array do not reach the list. A null array
     * gives an empty list created with 16.
     */
    constructor(values: LongArray?) {
        kind = 19
        val list: J_2
        if (values != null) {
            val elements = values.copyOf()
            list = J_2(elements.size)
            val index = list.b
            if (index < 0) {
                CollectionErrors.throwIllegalArgument("")
            }
            if (elements.size != 0) {
                val required = elements.size + index
                val content = list.a
                if (content.size < required) {
                    // Storage grows to the larger of the required size and 1.5 times its current
                    // length. For example, 4 slots with 10 needed gives 10, and 8 slots with 9
                    // needed gives 12.
                    list.a = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val storage = list.a
                val size = list.b
                if (index != size) {
                    storage.copyInto(storage, elements.size + index, index, size)
                }
                elements.copyInto(storage, index, 0, elements.size)
                list.b += elements.size
            }
        } else {
            list = J_2(16)
        }
        target = list
    }

    constructor(info: ContentInfo) {
        kind = 22
        target = info
    }

    /**
     * Builds one A_2 per component of the vector, each from first and second and that component,
     * for get to index later.
     */
    constructor(first: Float, second: Float, vector: androidx.compose.animation.core.m_2) {
        kind = 15
        val count = vector.b()
        val specs = arrayOfNulls<A_2>(count)
        for (i in 0 until count) {
            specs[i] = A_2(first, second, vector.a(i))
        }
        target = specs
    }
}
