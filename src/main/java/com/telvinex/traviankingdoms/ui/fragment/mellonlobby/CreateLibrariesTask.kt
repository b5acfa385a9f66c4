/*
 * Builds the list of third-party libraries on a background thread and shows it in a RecyclerView,
 * with a progress bar visible while it loads. onPreExecute swaps the list for the spinner.
 * doInBackground builds the adapter into a field. onPostExecute runs back on the main thread,
 * hides the spinner and attaches that adapter. The views and context are held weakly, so the task
 * does not keep a finished screen alive.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.util.toStringArray
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.adapter.LibrariesRecyclerViewAdapter
import java.lang.ref.WeakReference

internal class CreateLibrariesTask(
    context: Context?,
    progressBar: ProgressBar,
    recyclerView: RecyclerView
) : AsyncTask<Unit, Unit, Unit>() {
    /**
     * Each reference may be cleared by the time a callback runs. Every use goes through get() with
     * a null check, so a view that is gone is simply skipped.
     */
    private val contextRef = WeakReference(context)
    private val progressBarRef = WeakReference(progressBar)
    private val recyclerViewRef = WeakReference(recyclerView)

    private val excludedLibraries = arrayOf("AndroidIconics", "fastadapter", "zxing")

    private val excludedLicenses = arrayOf<String>()

    private var adapter: LibrariesRecyclerViewAdapter? = null

    override fun onPreExecute() {
        super.onPreExecute()

        progressBarRef.get()?.visibility = View.VISIBLE
        recyclerViewRef.get()?.visibility = View.INVISIBLE
    }

    override fun doInBackground(vararg params: Unit?) {
        loadLibraries()
    }

    private fun loadLibraries() {
        val context = contextRef.get() ?: return

        val libs = Libs(context, R.string::class.java.fields.toStringArray())

        adapter = LibrariesRecyclerViewAdapter(
            libs.prepareLibraries(
                contextRef.get(),
                excludedLicenses,
                excludedLibraries,
                true,
                true,
                true
            )
        )
    }

    /**
     * AsyncTask does not run this after the task is cancelled, so a cancelled load never attaches
     * its adapter.
     */
    override fun onPostExecute(result: Unit?) {
        super.onPostExecute(result)

        progressBarRef.get()?.visibility = View.GONE
        recyclerViewRef.get()?.adapter = adapter
        recyclerViewRef.get()?.visibility = View.VISIBLE
    }
}
