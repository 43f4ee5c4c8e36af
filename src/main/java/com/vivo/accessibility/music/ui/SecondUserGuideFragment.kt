/*
 * Hosts SecondUserGuideView, which is built in code with the fragment's context; context!! throws
 * if the fragment is not attached. viewCache is emptied when the view is destroyed.
 */
package com.vivo.accessibility.music.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class SecondUserGuideFragment : Fragment() {
    private val viewCache: LinkedHashMap<Int, View> = LinkedHashMap<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SecondUserGuideView(context!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
