/*
 * Base for data-bound dialogs: onCreateView inflates the layout a subclass names through
 * getLayoutResId, keeps the binding until onDestroyView clears it, and calls initView once the
 * binding exists.
 */
package com.garredex.news.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment<T : ViewDataBinding> : DialogFragment() {

    /**
     * True only while the fragment is added, attached to a context and activity, not removing or
     * detached, and has a view; during initView the view is still null, so it is false there.
     */
    fun isSafe() : Boolean
    {
        return (
                context != null &&
                !isRemoving &&
                activity != null &&
                !isDetached &&
                isAdded &&
                view != null
                )
    }

    abstract fun getLayoutResId(): Int
    private var _binding: T? = null
    val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (getLayoutResId() == 0) {
            throw RuntimeException("Invalid Layout Resource ID")
        }

        val layoutRes = getLayoutResId()
        val bindingView = DataBindingUtil.inflate<T>(inflater, layoutRes, container, false)
        _binding = bindingView

        initView()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun initView()
}
