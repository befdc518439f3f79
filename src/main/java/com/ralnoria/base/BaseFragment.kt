package com.ralnoria.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralnoria.view.ProgressDialog

/**
 * Base for pages: inflates the layout, then runs the init hooks once the view exists.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun getLayoutId(): Int
    protected abstract fun initData()
    protected abstract fun initView()
    protected abstract fun initAction()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initAction()
    }

    private var progressDialog: ProgressDialog? = null

    fun showWaiting() {
        if (progressDialog == null) progressDialog = ProgressDialog(requireContext())
        progressDialog!!.show()
    }

    fun dismissWaiting() {
        progressDialog?.dismiss()
    }
}
