/*
 * Shows the permission information screen and shares MainViewModel with its host activity through
 * activity-scoped store, factory and extras producers. Its start button is given a
 * PermissionDialogClickListener, and both destroy callbacks write a debug lifecycle log line.
 */
package com.garredex.news.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.garredex.news.R
import com.garredex.news.common.BaseFragment
import databinding.FragmentPermissonBinding
import com.garredex.news.viewmodel.MainViewModel
import timber.log.Timber

class PermissionInfoFragment : BaseFragment<FragmentPermissonBinding>() {
    /**
     * ViewModelLazy builds the model on first read, and its producers call requireActivity, so
     * viewModel must only be read while the fragment is attached.
     */
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        PermissionInfoActivityViewModelStore(this),
        PermissionInfoActivityViewModelFactory(this),
        PermissionInfoActivityCreationExtras(null, this),
    )

    override fun getLayoutResId(): Int {
        return R.layout.fragment_permisson
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set here because the button's view exists only once onViewCreated runs; the listener
        // receives this fragment and 0.
        binding.btnStart.setOnClickListener(PermissionDialogClickListener(this, 0))

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Priority 3 equals android.util.Log.DEBUG.
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(
            3,
            PermissionInfoFragment::class.java.simpleName + " - onDestroyView"
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(
            3,
            PermissionInfoFragment::class.java.simpleName + " - onDestroy"
        )
    }

}
