/*
 * A bottom-anchored dialog that requests a planet list and shows it in a recycler, and offers two
 * buttons that both open the same publish route. The planet and topic ids and titles are read from
 * the fragment arguments once in onViewCreated, and both click handlers copy them into the bundle
 * they send. Each handler checks login before navigating, then closes the dialog.
 */
package com.welreno.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.base.BaseDialogFragmentWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.welreno.dynamic.adapter.PlanetAdapter
import com.welreno.dynamic.databinding.DialogVoiceQaBinding
import com.welreno.dynamic.viewmodel.VoiceFragViewModel
import com.welreno.user.api.service.IUserService
import service.ServiceLocator

class PublishVoiceQADialog : BaseDialogFragmentWithViewBinding<DialogVoiceQaBinding>() {
    /**
     * The view model is built with the fragment itself as its constructor argument and wrapped by
     * provideViewModel, and viewModels scopes it to this fragment.
     */
    private val viewModel by viewModels<VoiceFragViewModel> {
        BaseViewModel.provideViewModel(VoiceFragViewModel(this))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogVoiceQaBinding {
        // The inflater and container that are passed in go unused, and the view is inflated from
        // the context without a parent.
        return DialogVoiceQaBinding.inflate(LayoutInflater.from(context))
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The request starts before the observer is attached, but LiveData hands its latest value
        // to a new observer, so a result that is already set is still delivered.
        viewModel.getPlanetList()
        viewModel.mPlanetLiveData.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (result == null) return@Observer
                // Only SUCCESS with a non-empty list installs an adapter, so other statuses and
                // null or empty data leave the recycler unchanged.
                when (result.status) {
                    ApiRequestStatus.SUCCESS -> {
                        if (!result.data.isNullOrEmpty()) {
                            getBinding().recyclePlanet.adapter =
                                PlanetAdapter(result.data!!, true)
                        }
                    }
                    else -> {
                    }
                }
            })
        // Each of these is null when there are no arguments or the key is absent, and nulls are
        // put into the bundles unchanged.
        val planetId = arguments?.getString("planet_id")
        val planetTitle = arguments?.getString("planet_title")
        val topicId = arguments?.getString("topic_id")
        val topicTitle = arguments?.getString("topic_title")

        getBinding().ibClose.setOnClickListener {
            dismiss()
        }
        getBinding().llVoice.setOnClickListener {
            val loginService = ServiceLocator.getService(IUserService::class.java)
            // continues only when the user is logged in
            if (loginService.checkLogin(requireContext(), true)) {
                val bundle = Bundle()
                // The voice entry marks itself with publish_type, while the question entry sends
                // dynamic_question = 2 instead, so the publish screen receives different keys from
                // the two buttons.
                bundle.putString("publish_type", "topic_publish")
                bundle.putString("planet_id", planetId)
                bundle.putString("planet_title", planetTitle)
                bundle.putString("topic_id", topicId)
                bundle.putString("topic_title", topicTitle)
                ARouter.getInstance().build("/trend/publish")
                    .withBundle("bundle", bundle)
                    .navigation()
                // This runs only after a passed login check, so when checkLogin returns false the
                // dialog stays open.
                dismiss()
            }
        }
        getBinding().llQa.setOnClickListener {
            val loginService = ServiceLocator.getService(IUserService::class.java)
            // continues only when the user is logged in
            if (loginService.checkLogin(requireContext(), true)) {
                val bundle = Bundle()
                bundle.putInt("dynamic_question", 2)
                bundle.putString("planet_id", planetId)
                bundle.putString("planet_title", planetTitle)
                bundle.putString("topic_id", topicId)
                bundle.putString("topic_title", topicTitle)

                ARouter.getInstance().build("/trend/publish")
                    .withBundle("bundle", bundle)
                    .navigation()
                dismiss()
            }
        }
    }
}
