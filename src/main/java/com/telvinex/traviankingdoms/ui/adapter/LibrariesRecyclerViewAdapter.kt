/*
 * Shows a RecyclerView of libraries, with one card per Library whose license part can be expanded.
 * The adapter creates one expanded-state map keyed by library name and shares it with every
 * ViewHolder, so a recycled holder restores the right state when it is bound to another library.
 * Clicking a card flips that library's entry and updates the icon and the expandable layout.
 * License text is either taken from the license directly as HTML or, when it names a .txt asset,
 * read by a background AsyncTask that fills the bound views once it finishes.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CcLibrariesRecyclerViewBinding
import com.telvinex.traviankingdoms.util.TRLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference

class LibrariesRecyclerViewAdapter(private val mLibraries: ArrayList<Library>) :
    RecyclerView.Adapter<LibrariesRecyclerViewAdapter.ViewHolder>() {
    /**
     * Keyed by library name, and a missing key counts as collapsed. Libraries with the same name
     * share one state.
     */
    private val mViewsExpanded = HashMap<String, Boolean>()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mLibraries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: CcLibrariesRecyclerViewBinding = CcLibrariesRecyclerViewBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        )
        return ViewHolder(view, mViewsExpanded)
    }

    override fun getItemCount(): Int {
        return mLibraries.size
    }

    class ViewHolder(mBinding: CcLibrariesRecyclerViewBinding,
                     private val mExpandedViews: HashMap<String, Boolean>) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {
        private val mBinding: CcLibrariesRecyclerViewBinding
        private lateinit var mLibraryName: String
        /**
         * The card expands only when the map holds true for the name; an absent key and false both
         * collapse it with the "more" icon. It runs after every bind and click, using the name
         * that bind stored.
         */
        private fun updateExpandedState() {
            if (mExpandedViews.containsKey(mLibraryName)) {
                if (mExpandedViews[mLibraryName]!!) {
                    mBinding.expandHintView.setImageDrawable(
                        ResourcesCompat.getDrawable(mBinding.root.getResources(), R.drawable.ic_expand_less_white, null)
                    )
                    mBinding.licenceDescriptionExpandableLayout.expand(true)
                    return
                }
            }
            mBinding.expandHintView.setImageDrawable(
                ResourcesCompat.getDrawable(mBinding.root.getResources(), R.drawable.ic_expand_more_white, null)
            )
            mBinding.licenceDescriptionExpandableLayout.collapse(true)
        }

        /**
         * mLibraryName is set first because updateExpandedState and onClick key the shared map
         * with it.
         */
        fun bind(library: Library) {
            mLibraryName = library.libraryName
            mBinding.libraryName.setText(library.libraryName)
            mBinding.libraryAuthor.setText(library.author)
            val description: String? = library.libraryDescription
            // A null or blank description hides the whole container instead of showing empty text.
            if (description == null || description.isBlank()) {
                mBinding.libraryDescriptionGroup.setVisibility(View.GONE)
            } else {
                mBinding.libraryDescriptionGroup.setVisibility(View.VISIBLE)
                mBinding.libraryDescription.setText(HtmlCompat.fromHtml(library.libraryDescription, 0))
            }
            val license: License? = library.license
            if (license != null && license.licenseShortDescription.length > 0) {
                // license texts shipped as asset files are loaded in the background
                if (license.licenseShortDescription.endsWith(".txt")) {
                    // The license name is cleared here; licenseDescription and licenseContainer
                    // are filled only when the task finishes.
                    mBinding.licenseName.setText("")
                    SetLicenseDescriptionFromFileTask(
                        mBinding.root.getContext(),
                        mBinding,
                        license.licenseShortDescription
                    ).execute()
                } else {
                    mBinding.licenseName.setText(license.licenseName)
                    mBinding.licenseDescription.setText(HtmlCompat.fromHtml(license.licenseShortDescription, 0))
                    mBinding.licenseGroup.setVisibility(View.VISIBLE)
                }
                // Only cards with a license react to clicks. Others drop any listener left over
                // from an earlier bind.
                mBinding.root.setOnClickListener(this)
            } else {
                mBinding.licenseGroup.setVisibility(View.GONE)
                mBinding.root.setOnClickListener(null)
            }
            updateExpandedState()
        }

        /**
         * The first click on a library stores true, and later clicks toggle the stored value.
         */
        override fun onClick(view: View?) {
            if (mExpandedViews.containsKey(mLibraryName)) {
                mExpandedViews.put(mLibraryName, !mExpandedViews[mLibraryName]!!)
            } else {
                mExpandedViews.put(mLibraryName, true)
            }
            updateExpandedState()
        }

        init {
            this.mBinding = mBinding
            mBinding.licenceDescriptionExpandableLayout.setInterpolator(DecelerateInterpolator())
        }
    }

    /**
     * Holds the context and binding only weakly, so if the binding has been collected when the
     * read finishes, onPostExecute drops the text.
     */
    private class SetLicenseDescriptionFromFileTask(
        context: Context?,
        binding: CcLibrariesRecyclerViewBinding,
        private val mFileName: String
    ) :
        AsyncTask<Unit, Void, Unit>() {
        private val mContext: WeakReference<Context?>
        private val mBinding: WeakReference<CcLibrariesRecyclerViewBinding?>
        private lateinit var mLicenseText: String
        /**
         * Lines are joined with no separator, and the result is later parsed as HTML. On
         * IOException the error is logged and the text becomes an empty string.
         */
        protected fun readLicenseText(vararg unit: Unit?) {
            val text: StringBuilder = StringBuilder()
            try {
                val inputStream: InputStream? = mContext.get()?.getAssets()?.open(mFileName)
                val inputStreamReader = BufferedReader(InputStreamReader(inputStream))
                var line: String? = inputStreamReader.readLine()
                while (line != null) {
                    text.append(line)
                    line = inputStreamReader.readLine()
                }
                inputStreamReader.close()
                mLicenseText = text.toString()
            } catch (exception: IOException) {
                TRLog.e(
                    SetLicenseDescriptionFromFileTask::class.java,
                    "couldn't get license text for: " + mFileName,
                    exception
                )
                mLicenseText = ""
            }
        }

        protected override fun onPostExecute(unit: Unit?) {
            super.onPostExecute(unit)
            val binding: CcLibrariesRecyclerViewBinding? = mBinding.get()
            if (binding == null) return
            binding.licenseDescription.setText(HtmlCompat.fromHtml(mLicenseText, 0))
            binding.licenseGroup.setVisibility(View.VISIBLE)
        }

        /**
         * Runs off the main thread; onPostExecute then applies mLicenseText on the main thread.
         */
        protected override fun doInBackground(vararg unit: Unit): Unit {
            readLicenseText(*unit)
        }

        init {
            mContext = WeakReference(context)
            mBinding = WeakReference(binding)
        }
    }
}
