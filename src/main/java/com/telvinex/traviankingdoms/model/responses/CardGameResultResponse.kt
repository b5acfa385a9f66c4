/*
 * Turns card game results from two server response shapes into one result type plus an array of
 * rewards. The book-feature constructor reads a type and rewards only when the response really
 * carries a book-feature result. The other constructor picks FOUR_OF_FIVE whenever its result list
 * is non-empty. A null result entry becomes a reward built from value 0 with amount 0.
 */
package com.telvinex.traviankingdoms.model.responses

import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.model.responses.player.GetCardgameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse

class CardGameResultResponse(val type: Type, val rewards: Array<Reward>) {

    enum class Type(val type: String) {
        NO_RESULT(""), SINGLE("cardgameSingle"), FOUR_OF_FIVE("cardgame4of5");

        companion object {

            /**
             * Only SINGLE and FOUR_OF_FIVE are matched, so any other string throws, including the
             * one NO_RESULT holds.
             */
            fun fromString(type: String): Type {
                return when (type) {
                    SINGLE.type -> SINGLE
                    FOUR_OF_FIVE.type -> FOUR_OF_FIVE
                    else -> throw IllegalArgumentException("$type isn't a valid type")
                }
            }
        }
    }

    data class Reward(val rewardType: CardGameReward, val rewardAmount: Int) {

        /**
         * With a null result, both the reward type lookup and the amount fall back to 0.
         */
        constructor(result: BookFeatureResponse.Value.Result?) :
                this(CardGameReward.findByValue(result?.rewardTypeId ?: 0), result?.rewardAmount ?: 0)

        constructor(result: GetCardgameResultResponse.Result?) :
                this(CardGameReward.findByValue(result?.rewardTypeId ?: 0), result?.rewardAmount ?: 0)
    }

    constructor(bookFeatureResponse: BookFeatureResponse) : this(
        if (bookFeatureResponse.isBookFeatureResponse() &&
                bookFeatureResponse.getAsBookFeatureResponse().result != null) {
            // A missing type defaults to FOUR_OF_FIVE, but a present, unknown type makes
            // fromString throw.
            if (bookFeatureResponse.getAsBookFeatureResponse().type != null) {
                Type.fromString(bookFeatureResponse.getAsBookFeatureResponse().type!!)
            } else {
                Type.FOUR_OF_FIVE
            }
        } else {
            Type.NO_RESULT
        },
        if (bookFeatureResponse.isBookFeatureResponse() &&
                bookFeatureResponse.getAsBookFeatureResponse().result != null) {
            getRewards(bookFeatureResponse.getAsBookFeatureResponse())
        } else {
            arrayOf()
        })

    constructor(response: GetCardgameResultResponse) : this(
        if (!response.result.isNullOrEmpty()) Type.FOUR_OF_FIVE else Type.NO_RESULT,
        getRewards(response))

    private companion object {
        /**
         * One reward per result entry, in the order of the entries' keys.
         */
        fun getRewards(value: BookFeatureResponse.Value): Array<Reward> =
            value.result.orEmpty().toSortedMap().values.map { Reward(it) }.toTypedArray()

        fun getRewards(response: GetCardgameResultResponse): Array<Reward> =
            response.result.orEmpty().toSortedMap().values.map { Reward(it) }.toTypedArray()
    }
}
