/*
 * Kingdom chat overview contract; it adds nothing to the kingdom-society one.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

interface IChatOverviewKingdomViewModel : IChatOverviewKingdomSocietyViewModel
