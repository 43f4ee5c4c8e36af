/*
 * Gives fragments typed access to their host activity, cast to ColorTestMainActivity on first read
 * and then cached.
 */
package com.vivo.accessibility.color.fragment

import androidx.fragment.app.Fragment
import com.vivo.accessibility.color.activity.ColorTestMainActivity

open class ColorBaseFragment : Fragment(){
    private val activityLazy: Lazy<ColorTestMainActivity> = lazy {
        activity as ColorTestMainActivity
    }

    val colorTestMainActivity: ColorTestMainActivity get() = activityLazy.value

}
