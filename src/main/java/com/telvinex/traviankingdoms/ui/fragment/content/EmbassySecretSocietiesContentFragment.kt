/*
 * Shows the embassy's secret-society list for the current player, together with an info line and a
 * button whose state depends on membership. onStart asks TravianLoaderManager for the player, the
 * current village and the societies through one listener. Each PLAYER or SOCIETIES result is
 * stored in a field and, while the fragment is added, triggers updateAdapter and updateInfo. Both
 * of those wait until both fields are non-null. The view binding exists only between onCreateView
 * and onDestroyView, and the listener is unregistered again in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCoEmbassySecretSocietiesBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.ui.adapter.SecretSocietyAdapter
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

class EmbassySecretSocietiesContentFragment : BaseContentFragment() {
    /**
     * Latest player from the PLAYER load; null until that load delivers a non-empty result.
     */
    private var player: Player? = null
    /**
     * Societies from the SOCIETIES load; null means not loaded yet, while an empty list means
     * loaded with no societies.
     */
    private var societies: List<Society>? = null
    private lateinit var societyAdapter: SecretSocietyAdapter
    /**
     * Set in onCreateView and cleared in onDestroyView; the view getters below use !!, so they
     * must only run while the view exists.
     */
    private var binding: FrCoEmbassySecretSocietiesBinding? = null

    /**
     * Whichever of the two loads arrives second is the one that actually fills the adapter; until
     * then this returns early.
     */
    private fun updateAdapter() {
        val player = player ?: return
        val societies = societies ?: return
        societyAdapter.update(societies, player)
    }

    private fun updateInfo() {
        // Resources and views are used below, so nothing is done while the fragment is detached.
        if (!isAdded) return

        val societies = societies
        val player = player
        // Until both loads have arrived, the button stays disabled, matching the state initViews
        // gave it.
        if (societies == null || player == null) {
            communitiesButton.isEnabled = false
            return
        }

        var alreadyMember = false

        when {
            // With no societies, the header and the description are shown joined by a newline.
            societies.isEmpty() -> {
                if (isAdded) {
                    val message = """
                        ${resources.getString(R.string.dialog_info_noDiplomacy_header)}
                        ${resources.getString(R.string.dialog_info_noDiplomacy_desc)}
                    """.trimIndent()
                    showInfo(message)
                }
            }
            else -> {
                // True when any society has a member entry with this player's id whose third
                // component is true; a null member list counts as empty. E.g. player 42 with entry
                // (42, _, true) in one society gives true.
                alreadyMember = societies.any { (_, _, members) ->
                    (members ?: emptyList()).any { (playerId, _, isLeaderCandidate) ->
                        playerId == player.playerId && isLeaderCandidate
                    }
                }
                if (alreadyMember) {
                    showInfo(resources.getString(R.string.dialog_info_alreadyCreatedNpcWW))
                } else {
                    showInfo(resources.getString(R.string.dialog_info_noDiplomacy_desc))
                }
            }
        }

        // The button is re-enabled on every update and only disabled again below for members, so
        // its final state depends only on alreadyMember.
        communitiesButton.setText(2131953342)
        communitiesButton.isEnabled = true
        communitiesButton.setOnClickListener { showNotImplementedToast() }

        if (alreadyMember) {
            communitiesButton.isEnabled = false
        }
    }

    private fun showNotImplementedToast() {
        Crouton.showText(activity, "Feature not yet implemented", Style.INFO)
    }

    private val additionalInfoContainer: ConstraintLayout
        get() = this.binding!!.secretSocietyAdditionalInfoContainer

    /**
     * One listener serves all requested model types; CURRENT_VILLAGE results match neither branch
     * and are ignored.
     */
    private val loaderListener: TravianLoaderManager.TravianLoaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === ModelType.PLAYER) {
                // A null or empty player result keeps the previously stored player.
                if (data != null && data.isNotEmpty()) {
                    player = data[0] as Player
                    if (isAdded) {
                        updateAdapter()
                        updateInfo()
                    }
                }
            } else if (modelType === ModelType.SOCIETIES) {
                if (data != null) {
                    // Keeps only the Society instances from the returned list.
                    societies = TravianLoaderManager.filterModels(data, Society::class.java)
                    if (isAdded) {
                        updateAdapter()
                        updateInfo()
                    }
                }
            }
        }
    }

    /**
     * Runs from onCreateView right after inflation, so the lateinit adapter exists before onStart
     * registers the listener that calls updateAdapter.
     */
    private fun initViews() {
        societyAdapter = SecretSocietyAdapter(activity)

        binding!!.societiesListView.setAdapter(societyAdapter)

        binding!!.errorInfo.root.visibility = View.GONE

        binding!!.embassyCommunitiesButton.isEnabled = false
    }

    private fun getBinding(): FrCoEmbassySecretSocietiesBinding = binding!!

    private val communitiesButton: Button
        get() = getBinding().embassyCommunitiesButton

    private val additionalInfoView: TextView
        get() = getBinding().secretSocietyAdditionalInfo

    /**
     * Makes the container visible and replaces the text, so each update overwrites the previous
     * message.
     */
    private fun showInfo(infoText: String) {
        additionalInfoContainer.visibility = View.VISIBLE
        additionalInfoView.text = infoText
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FrCoEmbassySecretSocietiesBinding.inflate(layoutInflater, viewGroup, false)

        initViews()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the !! getters throw, so no view access may happen once the view is
        // destroyed.
        this.binding = null
    }

    override fun onStart() {
        super.onStart()

        val models = arrayOf<TravianLoaderManager.IModelType>(ModelType.PLAYER, ModelType.CURRENT_VILLAGE, ModelType.SOCIETIES)

        TravianLoaderManager.instance.loadModels(models, loaderListener)
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the registration in onStart, so no results are delivered while the fragment
        // is stopped.
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
    }
}
