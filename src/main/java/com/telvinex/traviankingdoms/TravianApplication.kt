/*
 * Serves as the process-wide application object. onCreate builds one shared OkHttp client for the
 * request handlers, then initializes localization, connection monitoring, sockets, map data,
 * caches, controllers and the module service in a fixed order, while map loading, attribution
 * tracking and rewarded-video ad setup run on background coroutines of a private scope. The
 * companion keeps a static reference to the running instance so other code can reach the database
 * worker and post or cancel runnables on the main-thread handler. onTerminate shuts down billing,
 * cancels the scope and stops the request handlers.
 */
package com.telvinex.traviankingdoms

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import coil.Coil
import com.appsflyer.AppsFlyerLib
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.mediationsdk.IronSource
import com.telvinex.traviankingdoms.ads.VideoAdsManager
import com.telvinex.traviankingdoms.config.TravianVersioning
import com.telvinex.traviankingdoms.connection.OKHttpRequestHandler
import com.telvinex.traviankingdoms.connection.RequestHandler
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.connection.base.ConnectionObserver
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.util.createClient
import com.telvinex.traviankingdoms.loader.ChatCacheLoaderManager
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.modules.base.ModuleService
import com.telvinex.traviankingdoms.tracking.TrackingManager
import com.telvinex.traviankingdoms.tracking.appsflyer.AppsFlyerTrackingService
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.util.DatabaseWorker
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.billing.BillingHelper
import com.telvinex.traviankingdoms.util.deviceSupportsAds
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.CacheService
import com.telvinex.traviankingdoms.util.ui.BitmapCache
import com.telvinex.traviankingdoms.util.ui.SevenDayCacheInterceptor
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

@HiltAndroidApp(Application::class)
open class TravianApplication : Hilt_TravianApplication() {

    var currentActivity: Activity? = null

    var playgroundActivity: AbstractPlaygroundActivity? = null
    lateinit var okHttpClient: OkHttpClient

    /**
     * Read-only view of adsSupported, which is set once in onCreate from deviceSupportsAds and
     * stays false before that.
     */
    val isAdsSupported : Boolean
        get() = adsSupported
    private var adsSupported = false
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var videoAdsManager : VideoAdsManager
        private set
    /**
     * Created on first access; onTerminate touches it, so it is built there if nothing used it
     * before.
     */
    val billingHelper : BillingHelper by lazy { BillingHelper(this) }
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for the
     * application object is the main thread, so everything posted through the companion runs on
     * the UI thread.
     */
    private val mainHandler = Handler()
    private val databaseWorker = DatabaseWorker()
    /**
     * Backed by a plain Job, so a failing child coroutine cancels the whole scope and its other
     * children; onTerminate cancels it.
     */
    private val scope = CoroutineScope(Job())

    private fun setupCaCertificate(){
        copyCaCertificate()
    }

    /**
     * Copies an asset to toPath and returns 1 on success or 0 after logging any failure; the
     * caller checks this status rather than catching exceptions.
     */
    private fun copyAsset(context: Context, fromAsset: String, toPath: String): Int {
        val assets = context.assets
        try {
            assets.open(fromAsset).use { assInput ->
                val mOutFile = File(toPath)
                mOutFile.createNewFile()
                FileOutputStream(toPath).use { fout ->
                    val bufferSize = 1024
                    val buffer = ByteArray(bufferSize)
                    var length = 0
                    // read returns the number of bytes filled or -1 at end, and only that many are
                    // written, so a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                    while (assInput.read(buffer).also { length = it } != -1) {
                        fout.write(buffer, 0, length)
                    }
                    assInput.close()
                    fout.flush()
                    fout.close()
                    return 1
                }
            }
        } catch (ex: Exception) {
            TRLog.e(TravianApplication::class.java, "CopyAssets: " + ex.message, ex)
        }
        return 0
    }

    /**
     * Only the root of the assets folder is listed, so a file inside an asset subdirectory is
     * reported as missing; an IOException is logged and yields false.
     */
    private fun assetExists(fileName: String, context: Context): Boolean {
        // Iterate through assets and check if file exists
        var result = false
        try {
            val assetManager = context.resources.assets
            val files = assetManager.list("")
            val filesList = listOf(*files!!)
            if (filesList.contains(fileName)) result = true
        } catch (e: IOException) {
            TRLog.e(TravianApplication::class.java, "FileExistInAssets: " + e.message, e)
        }
        return result
    }

    /**
     * Returns the absolute path of the fresh copy, or null when the asset is absent or copying
     * fails; setupCaCertificate discards the result.
     */
    private fun copyCaCertificate(): String? {
        // Get the application context
        val cxt = applicationContext

        // Check if the context is not null and the asset file exists
        if (cxt != null && assetExists("cacert.pem", cxt)) {
            // Get the data directory of our App
            val dataDirectory = applicationContext.applicationInfo.dataDir

            // Get the path to the certificate file
            val localTargetDirectory = "$dataDirectory/cacert.pem"
            val localTargetCACert = File(localTargetDirectory)

            // Delete the old certificate file if it exists
            if (localTargetCACert.exists()) {
                localTargetCACert.delete()
            }

            // Copy the certificate file from assets to the local directory
            val status = copyAsset(cxt, "cacert.pem", localTargetDirectory)
            return if (status == 1) localTargetDirectory else null
        } else {
            TRLog.i("TravianApplication", "Context is null or asset file doesnt exist")
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set before every other step, so getInstance is non-null while the initializers below
        // run.
        instance = this

        // This one client is shared by the three request handlers; the image loader further down
        // uses a separate client.
        okHttpClient = createClient(this)
        adsSupported = deviceSupportsAds(this)
        // Must be created before the ad setup below registers it as the rewarded-video listener.
        videoAdsManager = VideoAdsManager(scope, adsSupported)

        RequestHandler.initInstance(okHttpClient)
        RequestHandler.initCacheInstance(okHttpClient)
        OKHttpRequestHandler.initInstance(okHttpClient)

        Loca.init(this)

        // As we call a native method here, any UnsatisfiedLinkError is ignored
        // so that the application does not fail
        try {
            // A monitoring failure other than UnsatisfiedLinkError still propagates and aborts
            // onCreate.
            ConnectionObserver.initInstance(this)
        } catch (e: UnsatisfiedLinkError) {
        }

        SocketIO.initInstance(this)
        ChatCacheLoaderManager.initInstance()

        // Map loading runs on a worker thread concurrently with the rest of onCreate, so nothing
        // after this line may assume the map is ready.
        scope.launch(Dispatchers.Default) {
            KingdomsMapBridge.initializeMap(assets)
        }

        BitmapCache.initBitmapCache()
        KeyChain.initInstance(this)
        TravianVersioning.initInstance(this)
        CacheService.initInstance()
        // The certificate copy runs synchronously on the main thread and is repeated on every
        // process start.
        setupCaCertificate()

        TravianController.init(this)
        ModuleService.initInstance()

        FirebaseMessaging.getInstance().setAutoInitEnabled(true)
        // Forces login through the web flow instead of an installed app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY)

        // Tracking setup runs on the IO dispatcher; the tracking service is registered only after
        // init and start return.
        scope.launch(Dispatchers.IO){
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this@TravianApplication)
            AppsFlyerLib.getInstance().start(this@TravianApplication)
            TrackingManager.initialize(AppsFlyerTrackingService(this@TravianApplication))
        }

        // The image loader is rebuilt on a new OkHttpClient whose only custom piece is
        // SevenDayCacheInterceptor, so it does not share okHttpClient's configuration.
        val builder = Coil.imageLoader(this).newBuilder()
        builder.okHttpClient {
            OkHttpClient.Builder()
                .addInterceptor(SevenDayCacheInterceptor())
                .build()
        }
        Coil.setImageLoader(builder.build())

        // Ad setup is skipped entirely on devices without ad support; when it runs, the listener
        // is registered before init.
        if(adsSupported){
            scope.launch(Dispatchers.IO) {
                IronSource.setLevelPlayRewardedVideoManualListener(videoAdsManager)
                IronSource.shouldTrackNetworkState(this@TravianApplication, true)
                IronSource.init(
                    this@TravianApplication,
                    "YOUR_IRONSOURCE_APP_KEY",
                    IronSource.AD_UNIT.REWARDED_VIDEO
                )
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        TRLog.w(
            javaClass,
            "TravianApplication.onLowMemory() - Overall system is running low on memory"
        )
    }

    /**
     * Billing is shut down first, then pending coroutines are cancelled, then the three request
     * handlers are stopped.
     */
    override fun onTerminate() {
        billingHelper.shutDown()

        super.onTerminate()
        scope.cancel()

        RequestHandler.getInstance().shutdown()
        RequestHandler.getCacheInstance().shutdown()
        OKHttpRequestHandler.getInstance().shutdown()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val levelString: String
        // Maps the level to a name for the log only; no memory is released here, and unlisted
        // levels log as TRIM_UNKNOWN.
        levelString = when (level) {
            TRIM_MEMORY_COMPLETE -> "TRIM_MEMORY_COMPLETE"
            TRIM_MEMORY_MODERATE -> "TRIM_MEMORY_MODERATE"
            TRIM_MEMORY_BACKGROUND -> "TRIM_MEMORY_BACKGROUND"
            TRIM_MEMORY_UI_HIDDEN -> "TRIM_MEMORY_UI_HIDDEN"
            TRIM_MEMORY_RUNNING_CRITICAL -> "TRIM_MEMORY_RUNNING_CRITICAL"
            TRIM_MEMORY_RUNNING_LOW -> "TRIM_MEMORY_RUNNING_LOW"
            TRIM_MEMORY_RUNNING_MODERATE -> "TRIM_MEMORY_RUNNING_MODERATE"
            else -> "TRIM_UNKNOWN"
        }
        TRLog.w(javaClass, "TravianApplication.onTrimMemory(int) - It is a good time to trim unneeded memory: $levelString")
    }

    companion object {
        /**
         * Created once when the companion loads and shared by every caller of getCallbackManager.
         */
        private val callbackManager : CallbackManager  = CallbackManager.Factory.create()

        private var instance : TravianApplication? = null

        fun getCallbackManager(): CallbackManager {
            return callbackManager
        }

        @JvmStatic
        fun getDatabaseWorker(): DatabaseWorker {
            // Throws NullPointerException if called before onCreate has set instance.
            return getInstance()!!.databaseWorker
        }

        @JvmStatic
        fun getInstance(): TravianApplication? {
            return instance
        }

        @JvmStatic
        fun getApplication(): TravianApplication = getInstance()!!

        @JvmStatic
        fun getSharedInstance(): TravianApplication = getInstance()!!

        @JvmStatic
        fun getContext(): Context? = getInstance()?.applicationContext

        @JvmStatic
        fun runOnUiThread(runnable: Runnable?) = postDelayedOnHandler(runnable, 0)

        @JvmStatic
        fun post(runnable: Runnable?) = postDelayedOnHandler(runnable, 0)

        @JvmStatic
        fun postDelayed(runnable: Runnable?, milliSecs: Int) = postDelayedOnHandler(runnable, milliSecs)

        @JvmStatic
        fun postRunnableDelayed(runnable: Runnable?, milliSecs: Int) = replaceAndPostDelayed(runnable, milliSecs)

        @JvmStatic
        fun removeCallbacks(runnable: Runnable?) = removeRunnable(runnable)

        /**
         * Silently drops the runnable when no instance exists; a null runnable with an instance
         * present throws at the non-null assertion.
         */
        @JvmStatic
        fun postDelayedOnHandler(runnable: Runnable?, milliSecs: Int = 0) {
            if (getInstance() != null) {
                getInstance()!!.mainHandler.postDelayed(runnable!!, milliSecs.toLong())
            }
        }

        @JvmStatic
        fun removeRunnable(runnable: Runnable?) {
            if (runnable != null) {
                // A null runnable is ignored, but a non-null one throws if instance is still null.
                getInstance()!!.mainHandler.removeCallbacks(runnable)
            }
        }

        @JvmStatic
        fun postRunnable(runnable: Runnable?) {
            // Uses delay 0, so the runnable runs on a later pass of the main loop and replaces any
            // pending copy of itself.
            replaceAndPostDelayed(runnable)
        }

        /**
         * Removing first keeps at most one pending post of the same runnable: calling this twice
         * with 500 ms runs it once, 500 ms after the second call.
         */
        @JvmStatic
        fun replaceAndPostDelayed(runnable: Runnable?, milliSecs: Int = 0) {
            removeRunnable(runnable)
            postDelayedOnHandler(runnable, milliSecs)
        }
    }
}
