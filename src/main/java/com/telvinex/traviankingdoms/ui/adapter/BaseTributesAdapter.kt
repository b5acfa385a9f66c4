package com.telvinex.traviankingdoms.ui.adapter

import android.widget.BaseAdapter
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

//Base adapter class that stores the Name Service Queue for its subclasses
abstract class BaseTributesAdapter(
    protected val nameServiceQueue: NameServiceQueue
) : BaseAdapter() {

}
