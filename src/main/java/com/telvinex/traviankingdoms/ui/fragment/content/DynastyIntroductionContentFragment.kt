/*
 * Shows the dynasty introduction screen from its view binding, where two buttons each read a URL
 * from string resources and open it with an ACTION_VIEW intent, leaving the system to choose the
 * app that handles the link.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCoDynastyIntroductionBinding
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

class DynastyIntroductionContentFragment
    : BaseContentFragment()
{

    // The layout is inflated without attaching it to container, and the binding root is returned
    // as this fragment's view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val viewBinding = FrCoDynastyIntroductionBinding.inflate(inflater, container, false)
        viewBinding.facebookButton.setOnClickListener {
            val uri = Uri.parse(getString(R.string.dynasty_introduction_face_book_url))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        viewBinding.downloadAppButton.setOnClickListener {
            val uri = Uri.parse(getString(R.string.dynasty_introduction_download_app_url))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        return viewBinding.root
    }
}
