/*
 * Holds every argument of one fealtyBonusEffect call and replays them when invoked with a Composer
 * and an int, so the same call can be run again later with identical inputs.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.util.localization.Loca;

import kotlin.jvm.functions.Function2;

public final class FealtyBonusEffectsLambda implements Function2 {
    public final Kingdom.FealtyBonus $bonus;
    public final int $level;
    public final boolean $active;
    public final int $amount;
    public final boolean $enabled;
    public final float $scale;
    public final float $alpha;
    public final Loca.LocaInstance $loca;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;

    public FealtyBonusEffectsLambda(Kingdom.FealtyBonus fealtyBonus, int level, boolean active, int amount, boolean enabled, float scale, float alpha, Loca.LocaInstance locaInstance, Modifier modifier, int changed, int changed1) {
        this.$bonus = fealtyBonus;
        this.$level = level;
        this.$active = active;
        this.$amount = amount;
        this.$enabled = enabled;
        this.$scale = scale;
        this.$alpha = alpha;
        this.$loca = locaInstance;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The second argument is unboxed through an Integer cast, so anything that is not an
        // Integer fails with a ClassCastException and null fails with a NullPointerException;
        // whatever fealtyBonusEffect returns is passed back unchanged.
        return CurrentFealtyBonusEffectsKt.fealtyBonusEffect(this.$bonus, this.$level, this.$active, this.$amount, this.$enabled, this.$scale, this.$alpha, this.$loca, this.$modifier, this.$$changed, this.$$changed1, (Composer) p1, ((Integer) p2).intValue());
    }
}
