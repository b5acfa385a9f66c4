/*
 * Shows a linked report in a chat popup. Construction immediately shows a
 * SingleReportContentFragment, built from the link's report header id, collection type and
 * security code, under a title read from a string resource. Nothing is loaded, so loadContent and
 * cancelLoading do nothing.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.helper

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.telvinex.traviankingdoms.ui.fragment.content.SingleReportContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink

class ChatConversationReportLinkPopupHelper(
    link: ContentLink.Report,
    progressBar: ProgressBar,
    header: TextView,
    container: ViewGroup,
    childFragmentManager: FragmentManager
) : BaseChatConversationLinkPopupHelper(progressBar, header, container, childFragmentManager) {
    init {
        showFragment(SingleReportContentFragment().also {
            it.arguments = Bundle().apply {
                putString("extra_report_header_id", link.reportId)
                putString("extra_collection_header", link.collection.type)
                putString("extra_security_code", link.securityCode)
            }
        }, container.resources.getString(2131956503))
    }

    /**
     * Empty because the fragment gets all it needs as arguments during construction.
     */
    override fun loadContent() {}
    override fun cancelLoading() {}

}
