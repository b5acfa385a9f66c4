/*
 * Adds an action spinner and an OK button to the map cell card. onViewCreated installs an empty
 * action adapter, and subclasses fill it through addAction. Each time loading starts, the
 * OK button is wired to pass the selected action to performAction and the helper is attached.
 * After the base teardown in stopDataLoading, the helper is detached.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter.Action
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.EnumSet

abstract class BaseMapCellDetailActionContentFragment : AbstractMapCellDetailContentCard() {

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    protected abstract fun performAction(action: Action?)

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    final override fun onDataLoadingStarted() {
        // The hook is final, so the button wiring and attach happen on every start, whatever the
        // subclass does.
        getActionHelper().okButton.run {
            setText(Loca.getString(R.string.action_ok))
            setOnClickListener {
                val adapter = getActionHelper().actionSpinner.adapter as MapCellDetailActionAdapter
                val selectedPosition = getActionHelper().actionSpinner.selectedItemPosition
                // A null item from the adapter means no action is performed.
                val action = adapter.getItem(selectedPosition)
                action?.let { performAction(action) }
            }
        }
        getActionHelper().attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getActionHelper().run {
            headerBox.setHeader(R.string.general_actions)

            actionSpinner.run {
                // The spinner starts with an empty EnumSet, so it shows no actions until
                // addSpinnerAction is called.
                adapter = MapCellDetailActionAdapter(
                    activity,
                    EnumSet.noneOf(Action::class.java)
                )
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Each change of selection re-evaluates the OK button state.
                        getActionHelper().updateOkButton()
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
        }
    }

    override fun stopDataLoading() {
        // The base class destroys the loaders and resets its helper first, then the action helper
        // is detached.
        super.stopDataLoading()
        getActionHelper().detach()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    protected abstract fun getActionHelper(): MapCellActionHelper

    /**
     * The cast only works after onViewCreated has installed the MapCellDetailActionAdapter.
     * Actions are added as enabled unless stated otherwise.
     */
    protected fun addAction(action: Action, enabled: Boolean = true) {
        (getActionHelper().actionSpinner.adapter as MapCellDetailActionAdapter).addAction(action, enabled)
    }
}
