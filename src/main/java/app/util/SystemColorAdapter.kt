/*
 * Supplies theme colors, a corner-fillet level and styles derived from them by calling a platform
 * theme-icon manager through reflection, and uses app resources when the platform or a call is
 * unavailable. On first use, the object initializer decides whether color-wheel and fillet support
 * exist and registers system callbacks. These callbacks forward each change to the registered
 * ColorChangeListener list. Each query loads the manager class and instance on demand, invokes a
 * method by name, and logs exceptions before returning a default. The apply helpers then set the
 * resolved color or radius on a given view.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.lib.R

import vivo.app.themeicon.SystemColorWheelListener
import vivo.app.themeicon.SystemFilletListener

object SystemColorAdapter {
    private var themeIconManagerClass: Class<*>? = null
    private var themeIconManager: Any? = null
    private var colorWheelSupported = false
    private var filletSupported = false
    private val listeners = ArrayList<ColorChangeListener>()

    init {
        if (OsVersionChecks.isAtLeastAndroid11()) {
            try {
                // The flag is set before any reflection, so it stays true even if registration
                // then throws.
                colorWheelSupported = true
                val colorWheelListener: SystemColorWheelListener =
                    object : SystemColorWheelListener {
                        override fun onSystemColorWheelChanged(mode: Int, colorWheel: IntArray) {
                            // Iterates over a copy, so a listener can add or remove listeners
                            // during the callback without a ConcurrentModificationException.
                            for (l in listeners.toList()) {
                                l.onColorChanged()
                            }
                        }
                    }
                if (themeIconManagerClass == null) {
                    loadThemeIconManager()
                }
                themeIconManagerClass?.getDeclaredMethod(
                    "registerSystemColorWheelChangeListener",
                    SystemColorWheelListener::class.java
                )
                    ?.invoke(themeIconManager, colorWheelListener)
                // Fillet support is enabled only on Android 12 or later, and only if the
                // color-wheel registration above did not throw.
                if (OsVersionChecks.isAtLeastAndroid12()) {
                    filletSupported = true
                    val filletListener: SystemFilletListener =
                        object : SystemFilletListener {
                            override fun onSystemFilletChanged(level: Int, flag: Int) {
                                for (l in listeners.toList()) {
                                    l.onFilletChanged()
                                }
                            }
                        }
                    themeIconManagerClass?.getDeclaredMethod(
                        "registerSystemFilletChangeListener",
                        SystemFilletListener::class.java
                    )?.invoke(themeIconManager, filletListener)
                }
            } catch (e: Exception) {
                Va11yLog.errorWithThrowable("GlobleAdaptUtils", "error is ", e)
            }
        }
    }

    @JvmStatic
    fun getFilletLevel(): Int {
        // Returns 1 when fillets are unsupported, when the reflective call throws, or when it
        // returns null.
        return when {
            filletSupported -> {
                var result: Any? = null
                try {
                    if (themeIconManagerClass == null) {
                        loadThemeIconManager()
                    }
                    result = themeIconManagerClass?.getDeclaredMethod("getSystemFilletLevel")
                        ?.invoke(themeIconManager)
                } catch (e: Exception) {
                    Va11yLog.error("GlobleAdaptUtils", e.toString())
                }
                (result as Int?) ?: 1
            }
            else -> 1
        }
    }

    @JvmStatic
    fun getThemeColor(
        appContext: Context,
        primaryColor: Boolean
    ): Int {
        // Without color-wheel support, the colors always come from app resources: one color for
        // primary and another for secondary.
        return when {
            !colorWheelSupported -> {
                if (primaryColor) {
                    appContext.getColor(R.color.os_11_common_blue)
                } else {
                    appContext.getColor(R.color.agent_color_primary_5)
                }
            }
            else -> {
                val color: Int?
                var result: Any? = null
                var isDark: Any? = null
                try {
                    if (themeIconManagerClass == null) {
                        loadThemeIconManager()
                    }
                    isDark = themeIconManagerClass?.getDeclaredMethod("getSystemColorMode")
                        ?.invoke(themeIconManager)
                    result = themeIconManagerClass?.getDeclaredMethod("getSystemColorWheelIntArray")
                        ?.invoke(themeIconManager)
                } catch (e: Exception) {
                    Va11yLog.error("GlobleAdaptUtils", e.toString())
                }
                // A null mode, for example after a failed call, or a positive mode uses the color
                // wheel; a mode of zero or below uses the resource colors.
                if (isDark == null || isDark as Int > 0) {

                    try {
                        // Fetches the wheel array again; if this fetch throws, result keeps the
                        // value from the first fetch.
                        result =
                            themeIconManagerClass?.getDeclaredMethod("getSystemColorWheelIntArray")
                                ?.invoke(themeIconManager)
                    } catch (e: Exception) {
                        Va11yLog.error("GlobleAdaptUtils", e.toString())
                    }
                    val colorWheel = result as IntArray?
                    color = if (colorWheel != null) {
                        if (primaryColor) {
                            if (appContext.resources.getBoolean(R.bool.night_mode)) {
                                // Primary color uses wheel index 1 in night mode and index 2
                                // otherwise; secondary uses index 0 in night mode and index 4
                                // otherwise.
                                colorWheel[1]
                            } else {
                                colorWheel[2]
                            }
                        } else {
                            if (appContext.resources.getBoolean(R.bool.night_mode)) {
                                val primaryColor2 = colorWheel[0]
                                try {
                                    // Limits the alpha of the color to at most 0x4D
                                    val alpha =
                                        Integer.parseInt("4DFFFFFF", 16)

                                    // Worked example: opaque 0xFF336699 AND 0x4DFFFFFF gives
                                    // 0x4D336699, so the RGB part is kept and only alpha bits are
                                    // cleared. This return leaves getThemeColor directly.
                                    return alpha and primaryColor2
                                } catch (cause: java.lang.Exception) {
                                    Va11yLog.errorWithThrowable(
                                        "GlobleAdaptUtils",
                                        "",
                                        cause
                                    )
                                    primaryColor2
                                }
                            } else {
                                colorWheel[4]
                            }
                        }
                    } else {
                        null
                    }
                    // A null wheel array falls back to the same resource colors as the unsupported
                    // case.
                    return color
                        ?: if (primaryColor) appContext.getColor(R.color.os_11_common_blue) else appContext.getColor(
                            R.color.agent_color_primary_5
                        )
                } else {
                    return if (primaryColor) {
                        appContext.getColor(R.color.os_11_common_blue)
                    } else {
                        appContext.getColor(R.color.agent_color_primary_5)
                    }
                }
            }
        }
    }

    /**
     * Reads the primary color again on every access, so it follows changes to the system wheel.
     */
    val primaryColor
        get() = getThemeColor(BaseApplication.getAppContext(), true)

    val border: ColorStateList
        get() {
            val color = primaryColor
            // The pressed spec must come first, because ColorStateList uses the first matching
            // spec and the empty spec matches every state.
            val colorStateList = arrayOf(
                intArrayOf(
                    android.R.attr.state_pressed
                ), intArrayOf()
            )
            // Alpha 77 of 255 makes the pressed border about 30 percent opaque, for example
            // 0xFF336699 becomes 0x4D336699.
            val colors = intArrayOf(
                ColorUtils.setAlphaComponent(
                    color,
                    77
                ), color
            )
            return ColorStateList(colorStateList, colors)
        }

    /**
     * Throws if the class or getInstance is missing; every caller shown wraps it in try.
     * getInstance is invoked with a null receiver, as a static method.
     */
    fun loadThemeIconManager() {
        themeIconManagerClass = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
        themeIconManager = themeIconManagerClass?.getDeclaredMethod("getInstance")
            ?.invoke(null)
    }

    @JvmStatic
    fun addListener(listener: ColorChangeListener) {
        // No system callbacks were registered in this case, so listeners are not stored.
        if (!colorWheelSupported && !filletSupported) return
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ColorChangeListener) {
        if (!colorWheelSupported && !filletSupported) return
        // Removes only the first entry equal to the listener.
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next == listener) {
                iterator.remove()
                break
            }
        }
    }

    @JvmStatic
    fun applyTextColor(view: TextView?) {
        view?.apply {
            setTextColor(getThemeColor(view.context, true))
        }
    }

    @JvmStatic
    fun applyBackgroundTint(view: TextView?) {
        view?.apply {
            val color = getThemeColor(view.context, true)
            // Tints the wrapped view background with the primary color.
            DrawableCompat.setTint(DrawableCompat.wrap(view.background), color)
        }
    }

    fun applyCornerRadius(arrayRes: Int, view: View?) {
        // Does nothing if the view, its context or the array is missing; the array holds dp radii
        // indexed by fillet level.
        view?.context?.resources?.getIntArray(arrayRes)?.let { arr ->
            view.background.mutate().apply {
                if (this is GradientDrawable) {
                    // Only GradientDrawable backgrounds change. For example, at fillet level 1
                    // with an array of 4, 8, 12 the radius becomes 8 dp converted to pixels. A
                    // level past the array end throws.
                    cornerRadius = ScreenUtils.dpToPx(
                        BaseApplication.getAppContext(),
                        arr[getFilletLevel()].toFloat()
                    ).toFloat()
                }
            }
        }
    }
}
