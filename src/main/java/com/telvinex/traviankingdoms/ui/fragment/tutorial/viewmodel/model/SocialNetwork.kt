/*
 * Names the three social networks used for sign-in, as a Serializable enum.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model

import java.io.Serializable

enum class SocialNetwork: Serializable {
    FACEBOOK, GOOGLE, VK
}
