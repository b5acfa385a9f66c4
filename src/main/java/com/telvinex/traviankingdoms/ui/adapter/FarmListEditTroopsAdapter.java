/*
 * Lets a farm list's troops be edited without limits from any village's actual troops. The
 * constructor sets the player's tribe and gives unit numbers 1 to 6 an available count of 9999
 * each, and rows have no backing items. getSelected fills in zero for any of those six units the
 * parent's selection leaves out.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Troop form for editing a farm list. It shows five fixed rows, and getUnitType maps each row to
 * a unit number.
 */
public class FarmListEditTroopsAdapter extends SendTroopsAdapter {

	public FarmListEditTroopsAdapter(Context context) {
		super(context, null);
		setTribeId(PlayerHelper.getTribe());

		// Units 1 to 6 all get a bound because row 2 may map to unit 3 or 4, so every unit any row
		// can return has an available count.
		Map<Integer, Integer> available = new HashMap<>();
		available.put(1, 9999);
		available.put(2, 9999);
		available.put(3, 9999);
		available.put(4, 9999);
		available.put(5, 9999);
		available.put(6, 9999);
		setUnits(available);
	}

	@Override
	public boolean isEnabled(int i) {
		return true;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public Integer getUnitType(int index) {
		// Example: row 2 gives unit 4 for a Gaul player and unit 3 for any other tribe; any index
		// past 4 gives 0.
		if (index == 0) {
			return 1;
		} else if (index == 1) {
			return 2;
		} else if (index == 2) {
			if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
				return 4;
			}

			return 3;
		} else if (index == 3) {
			return 5;
		} else if (index == 4) {
			return 6;
		} else {
			return 0;
		}
	}

	@Override
	public Map<Integer, Integer> getSelected() {
		// Example: a parent selection of {1=20} comes back as {1=20, 2=0, 3=0, 4=0, 5=0, 6=0};
		// parent values overwrite the zero defaults, and keys outside 1 to 6 are copied too.
		Map<Integer, Integer> ret = super.getSelected();
		Map<Integer, Integer> filledRet = new HashMap<>();
		filledRet.put(1, 0);
		filledRet.put(2, 0);
		filledRet.put(3, 0);
		filledRet.put(4, 0);
		filledRet.put(5, 0);
		filledRet.put(6, 0);

		for (Map.Entry<Integer, Integer> entry : ret.entrySet()) {
			filledRet.put(entry.getKey(), entry.getValue());
		}

		return filledRet;
	}

	@Override
	public Troops getItem(int index) {
		// Rows are not backed by Troops objects, so every index gives null.
		return null;
	}

	@Override
	public int getCount() {
		return 5;
	}
}
