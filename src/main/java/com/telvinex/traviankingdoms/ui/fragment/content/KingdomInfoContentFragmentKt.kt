/*
 * Converts the view model's slot states into the member view's display states, and loads hero
 * faces through a coroutine cache queue. Only the member, open, pending-cancellable and invited
 * states receive the click listener; a pending slot shows a face but gets no listener. Hero face
 * loading calls loadCacheModels with ignoreTime set and returns only the first loaded model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHeroFace
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.custom.hero.KingdomMemberView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel

/**
 * The when is exhaustive over the slot states: each case that has a heroFace copies it, and the
 * listener is passed on unchanged.
 */
internal fun IKingdomInfoViewModel.SlotState.createMemberState(
    onClickListener: View.OnClickListener
): KingdomMemberView.MemberState = when (this) {
    // Empty and NoEligibleMember map to fixed states that carry no face and no listener.
    IKingdomInfoViewModel.SlotState.Empty -> KingdomMemberView.MemberState.Empty
    is IKingdomInfoViewModel.SlotState.Member -> {
        KingdomMemberView.MemberState.Member(
            heroFace = this.heroFace,
            onClickListener = onClickListener
        )
    }
    IKingdomInfoViewModel.SlotState.NoEligibleMember -> KingdomMemberView.MemberState.NoEligibleMember
    IKingdomInfoViewModel.SlotState.Open -> KingdomMemberView.MemberState.Open(onClickListener = onClickListener)
    is IKingdomInfoViewModel.SlotState.Pending -> KingdomMemberView.MemberState.Pending(heroFace = this.heroFace)
    is IKingdomInfoViewModel.SlotState.PendingCancellable -> {
        KingdomMemberView.MemberState.PendingCancellable(
            heroFace = this.heroFace,
            onClickListener = onClickListener
        )
    }
    is IKingdomInfoViewModel.SlotState.Invited -> {
        KingdomMemberView.MemberState.Invited(
            heroFace = this.heroFace,
            onClickListener = onClickListener
        )
    }
}

// Hero face cache entries are keyed by the player id offset by 1000
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineCacheLoaderQueue.loadHeroFace(playerId: Int) =
    load(playerId + 1000, onlyResumeOnNonEmptyData = true, { createHeroFaceLoader(playerId) as Loader<List<CacheModel>> })
        .first() as HeroFace

/**
 * Gets the hero face loader from the shared cache controller; it is passed as a lambda to
 * loadCacheModels, so it is only built when that lambda is called.
 */
private fun createHeroFaceLoader(playerId: Int): Loader<*> =
    TravianController.getCacheController().getHeroFace(playerId)
