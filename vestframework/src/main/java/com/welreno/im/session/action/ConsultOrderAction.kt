package com.welreno.im.session.action

import com.welreno.im.R
import com.welreno.im.api.service.IImService
import com.welreno.nimbase.business.session.actions.BaseAction
import consult.ConsultHelper
import service.ServiceLocator

/** The input's "book a consult" action: the consultant's consult services. */
class ConsultOrderAction : BaseAction(R.drawable.im_action_order, R.string.im_action_consult_order) {
    override fun onClick() {
        ServiceLocator.get(IImService::class.java)
            .showConsultServiceDialog(activity, account, ConsultHelper.get(account)?.info()?.doctorId ?: "")
    }
}
