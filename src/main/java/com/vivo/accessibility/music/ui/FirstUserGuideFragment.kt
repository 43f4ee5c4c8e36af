/*
 * Supplies a new FirstUserGuideView built from the host context as the fragment's view, and
 * empties guideViewCache when that view is destroyed.
 */
package com.vivo.accessibility.music.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FirstUserGuideFragment : Fragment() {
    private val guideViewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FirstUserGuideView(context!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        guideViewCache.clear()
    }
}
