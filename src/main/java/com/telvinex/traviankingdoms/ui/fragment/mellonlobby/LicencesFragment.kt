/*
 * Shows the list of third-party library licences under a toolbar. CreateLibrariesTask loads it
 * into this screen's progress bar and RecyclerView. A new task is started in every onResume,
 * because an AsyncTask instance can execute only once. The back button cancels the current task
 * before leaving the screen.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrLicencesBinding
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment

class LicencesFragment : BaseMellonFragment() {
    private var binding: FrLicencesBinding? = null

    private lateinit var createLibrariesTask: CreateLibrariesTask

    private fun getBinding(): FrLicencesBinding = checkNotNull(binding)

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setTitle(2131954780)
        toolbar.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.font_white, null))
        toolbar.setNavigationIcon(R.drawable.sel_btn_lobby_back)
        toolbar.setNavigationOnClickListener {
            // The handler acts only while the fragment is attached to an activity, since
            // requireActivity throws otherwise.
            if (activity != null) {
                // Cancelling means AsyncTask skips onPostExecute, so the list is not attached
                // after the user has left.
                createLibrariesTask.cancel(true)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun setLoadingState(enable: Boolean) {
    }

    override fun setPlayer(lobbyPlayer: Player) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrLicencesBinding.inflate(inflater, container, false)
        val toolbar = getBinding().toolbar
        setupToolbar(toolbar)
        return getBinding().root
    }

    override fun onResume() {
        super.onResume()

        // The context is passed as it is, possibly null, and the task holds it only weakly.
        createLibrariesTask = CreateLibrariesTask(context, getBinding().loadingProgressBar, getBinding().librariesRecyclerView)
        createLibrariesTask.execute()
    }

    override fun onPause() {
        // onResume starts a new task, so the current one is cancelled here.
        createLibrariesTask.cancel(true)
        super.onPause()
    }
}
