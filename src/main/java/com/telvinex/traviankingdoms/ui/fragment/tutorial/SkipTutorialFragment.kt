/*
 * Shows the skip-tutorial screen and passes taps on its two action views to a weakly held
 * listener. The listener is looked up at tap time, so setListener and clearListener work before or
 * after the view exists.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.databinding.FrSkipTutorialBinding
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import java.lang.ref.WeakReference

class SkipTutorialFragment : BaseFragment() {

    interface SkipTutorialListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    /**
     * Held weakly, so this fragment never keeps the listener alive. Once it is collected or
     * cleared, taps do nothing.
     */
    private var listenerRef: WeakReference<SkipTutorialListener>? = null
    private var _binding: FrSkipTutorialBinding? = null

    /**
     * Throws if read while _binding is null, such as before onCreateView runs.
     */
    private val binding: FrSkipTutorialBinding
        get() = _binding!!

    fun clearListener() {
        listenerRef = null
    }

    fun setListener(listener: SkipTutorialListener) {
        listenerRef = WeakReference(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FrSkipTutorialBinding.inflate(inflater, container, false)
        binding.skipTutorialButton.setOnClickListener { listenerRef?.get()?.onPrimaryAction() }
        binding.cancelButton.setOnClickListener { listenerRef?.get()?.onSecondaryAction() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
