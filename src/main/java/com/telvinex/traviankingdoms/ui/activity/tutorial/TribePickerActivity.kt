/*
 * Lets a player who has no tribe pick a starter tribe from a pager and sends the choice to the
 * server before moving on to PlaygroundActivity. onResume subscribes loaderListener to the PLAYER
 * model and onPause unsubscribes it, so player updates are handled only while the activity is
 * resumed. The code enables the choose button only when a loaded player has a tribeId of zero or
 * less. Pressing the button runs the chooseTribe request off the main thread. The playground opens
 * only once the request has succeeded and a loaded player reports a positive tribeId, and
 * whichever of the two comes last calls launchPlaygroundIfReady.
 */
package com.telvinex.traviankingdoms.ui.activity.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.viewpager.widget.ViewPager
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.AcTribepickerBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.tutorial.ExpandableContentBox
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TribePickerPagerAdapter
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.MapService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dedicated activity to present users with starter tribe selection.
 */
class TribePickerActivity : AbstractTravianActivity() {

    /**
     * Kept so onPause can call cleanup on it; it is assigned inside the IO block of doChooseTribe.
     */
    private var playerRequest: BaseRequest<*>? = null

    /**
     * Taken from the pager position when the button is pressed, not updated by swiping.
     */
    private var selectedTribeId: Int? = null
    /**
     * Set to true only on a Success result and never reset, so a later player load with a positive
     * tribeId can still open the playground.
     */
    private var tribeChosen = false

    private var pager: ViewPager? = null
    private var chooseButton: Button? = null
    private var contentBox: ExpandableContentBox? = null
    /**
     * Latest player from a PLAYER load; only the first entry of the loaded list is kept.
     */
    private var player: Player? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AcTribepickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The loader manager is bound here, and onCreate always runs before onResume calls
        // loadModels.
        TravianLoaderManager.instance.init(LoaderManager.getInstance(this))

        pager = binding.tribepickerPager
        chooseButton = binding.chooseButton
        contentBox = binding.tribepickerContentBox

        binding.backButton.setOnClickListener { onBackButtonClicked(it) }
        chooseButton!!.setOnClickListener { onChooseButtonClicked(it) }

        val adapter = TribePickerPagerAdapter(supportFragmentManager)
        pager!!.adapter = adapter
        val indicator = binding.tribepickerPagerIndicator
        indicator.setViewPager(pager)
        indicator.visibility = View.VISIBLE
        // The indicator watches the adapter so its dots follow changes in the page count.
        adapter.registerDataSetObserver(indicator.dataSetObserver)
        pager!!.offscreenPageLimit = 1
        pager!!.addOnPageChangeListener(pageChangeListener)
        pager!!.setPageTransformer(true, ZoomOutPageTransformer())
        // Index 1 is GAULS in tribes, so getTribeForPosition and the pager start on the same
        // entry.
        pager!!.currentItem = 1 // Start with Gauls

        // Re-layout the content box after a short delay
        lifecycleScope.launch {
            delay(100)
            contentBox!!.requestLayout()
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onPause() {
        // Releases the pending chooseTribe request and unsubscribes, so player loads are handled
        // only between onResume and onPause.
        playerRequest?.cleanup()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Free map resources
        MapService.cleanup()
        // Map resources are freed on every resume, before the player subscription is renewed
        // below.
        KingdomsMapBridge.doCleanup()
        // (Re-)Subscribe loader
        TravianLoaderManager.instance
            .loadModels(arrayOf(TravianLoaderManager.ModelType.PLAYER as TravianLoaderManager.IModelType), loaderListener)
    }

    override fun onStop() {
        super.onStop()
        // Hides the progress shown by doChooseTribe whenever the activity stops, including after
        // finish() in launchPlaygroundIfReady.
        hideProgress()
    }

    // Back press clears the session and the stored credentials, then continues with the default back handling
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            SessionManager.clearSession()
            lifecycleScope.launch {
                // Both stored keys are removed through one editor and written with commit.
                KeyChain.getEditor()
                    .remove("MELLON_SESSIONID")
                    .remove("MELLON_AUTH_TOKEN")
                    .commit()
            }
            // Disabling this callback before dispatching again lets the dispatcher fall through to
            // the next handler instead of calling this one again.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(page: Int) {
            // Pages 0, 1 and 2 each set a header and four description strings from localization
            // IDs; any other page keeps the previous text but still requests a layout.
            if (page == 0) {
                contentBox!!.setHeader(Loca.getString(2131891643))
                contentBox!!.setDescriptions(
                    Loca.getSpannableString(
                        2131890996
                    ),
                    Loca.getSpannableString(
                        2131890985
                    ),
                    Loca.getSpannableString(
                        2131890993
                    ),
                    Loca.getSpannableString(
                        2131890989
                    )
                )
            } else if (page == 1) {
                contentBox!!.setHeader(Loca.getString(2131891645))
                contentBox!!.setDescriptions(
                    Loca.getSpannableString(
                        2131890998
                    ),
                    Loca.getSpannableString(
                        2131890987
                    ),
                    Loca.getSpannableString(
                        2131890995
                    ),
                    Loca.getSpannableString(
                        2131890991
                    )
                )
            } else if (page == 2) {
                contentBox!!.setHeader(Loca.getString(2131891644))
                contentBox!!.setDescriptions(
                    Loca.getSpannableString(
                        2131890997
                    ),
                    Loca.getSpannableString(
                        2131890986
                    ),
                    Loca.getSpannableString(
                        2131890994
                    ),
                    Loca.getSpannableString(
                        2131890990
                    )
                )
            }
            // Runs after every selection so the box is measured again for the new texts.
            contentBox!!.requestLayout()
        }
    }

    private val loaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                // A null or empty list is ignored and player keeps its previous value.
                if (!data.isNullOrEmpty()) {
                    TRLog.i(TribePickerActivity::class.java, "(TRLoaderManager) player loaded")
                    // Only the first entry is used, and the cast expects PLAYER loads to deliver
                    // Player objects.
                    this@TribePickerActivity.player = data[0] as Player
                    this@TribePickerActivity.player?.let {
                        // A player whose tribeId is 0 or less gets the button enabled; a player
                        // who already has a tribe leaves the button as it is.
                        if(it.tribeId <= 0) {
                            //Enable the button to set the tribe
                            chooseButton!!.isEnabled = true
                        }
                        // Only opens the playground once a tribe was chosen via doChooseTribe
                        launchPlaygroundIfReady()
                    }
                }
            }
        }
    }

    // BUTTON CALLBACKS ////////////////////////////////////////////////////////////////////////////

    private fun onBackButtonClicked(view: View) {
        // The header back button goes through the dispatcher, so it runs the same session clearing
        // as a system back press.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onChooseButtonClicked(view: View) {
        doChooseTribe()
    }

    // SERVER COMMUNICATION ////////////////////////////////////////////////////////////////////////

    private fun doChooseTribe() {
        // For example, with the pager on page 2 this stores the type of TEUTONS.
        selectedTribeId = getTribeForPosition(pager!!.currentItem).type
        showProgress()

        // Disabled while the request runs; only the error branch below enables it again.
        chooseButton?.isEnabled = false
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                val playerController = TravianController.getPlayerController()
                // selectedTribeId was set at the start of this method, so the !! holds here.
                playerRequest = playerController.chooseTribe(selectedTribeId!!)
                return@withContext playerRequest!!.execute()
            }
            when (result) {
                is RequestResult.Error,
                is RequestResult.GlobalError -> {
                    hideProgress()
                    chooseButton?.isEnabled = true
                }

                is RequestResult.Success<*> -> { //We wait for changing the activity till the Player gets back from the SERVER
                    // On success the progress stays visible; if the player in memory still has no
                    // tribe, nothing more happens until the loader delivers an updated player.
                    tribeChosen = true
                    launchPlaygroundIfReady()
                }
            }
        }
    }

    private fun launchPlaygroundIfReady() {
        // For example, if success arrives while player.tribeId is still 0, this returns early; the
        // next PLAYER load with a positive tribeId calls it again, and because tribeChosen is true
        // the playground starts.
        if (player!!.tribeId > 0 && tribeChosen) {
            val intent = Intent(applicationContext, PlaygroundActivity::class.java)
            val bundle = Bundle()
            // The player goes along as a Serializable extra, and finish() removes this screen so
            // going back from the playground does not return here.
            bundle.putSerializable("ExtraPlayerBundle", player)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    private fun getTribeForPosition(position: Int): TravianConstants.TribeId {
        // Position must be 0 to 2 because tribes has three entries; any other index throws.
        return tribes[position]
    }

    /**
     * Shrinks and fades pages by their offset from the centre: position 0 is the centred page, and
     * pages beyond one page width on either side are made invisible.
     */
    private class ZoomOutPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = Math.max(MIN_SCALE.toDouble(), 1 - Math.abs(position.toDouble()) * 0.4f).toFloat()
                // scaleFactor falls by 0.4 per unit of offset and is floored at MIN_SCALE, so it
                // reaches 0.85 at |position| 0.375; position 0.25 gives 0.9.
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                if (position < 0) {
                    // For a 1000×2000 page at scale 0.9, horzMargin is 50 and vertMargin is 100,
                    // so translationX is 50 − 50 = 0.
                    view.translationX = horzMargin - vertMargin / 2
                } else {
                    view.translationX = -horzMargin + vertMargin / 2
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                // The alpha below maps scale linearly from MIN_SCALE..1 onto MIN_ALPHA..1, so
                // scale 0.9 gives 0.5 + (0.05/0.15)·0.5 ≈ 0.67 and the floor of 0.85 gives 0.5.
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = (MIN_ALPHA + (scaleFactor - MIN_SCALE)
                    / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }

        companion object {
            /**
             * These are the smallest scale and alpha a page within one position of the centre can
             * reach.
             */
            private const val MIN_SCALE = 0.85f
            private const val MIN_ALPHA = 0.5f
        }
    }

    companion object {
        const val LIMIT = 8

        /**
         * This order maps a pager position to a tribe: 0 is ROMANS, 1 is GAULS and 2 is TEUTONS.
         */
        private val tribes = arrayOf(
            TravianConstants.TribeId.ROMANS,
            TravianConstants.TribeId.GAULS,
            TravianConstants.TribeId.TEUTONS
        )
    }
}
