/*
 * Same data-binding setup as the dialog base, for plain fragments and without an initView hook;
 * subclasses use binding from onCreateView's return until onDestroyView nulls it.
 */
package com.garredex.news.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    abstract fun getLayoutResId(): Int
    private var _binding: T? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, since it
     * unwraps the nullable field.
     */
    val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Zero is rejected before inflating.
        if (getLayoutResId() == 0) {
            throw RuntimeException("Invalid Layout Resource ID")
        }

        val layoutRes = getLayoutResId()
        val bindingView = DataBindingUtil.inflate<T>(inflater, layoutRes, container, false)
        _binding = bindingView
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
