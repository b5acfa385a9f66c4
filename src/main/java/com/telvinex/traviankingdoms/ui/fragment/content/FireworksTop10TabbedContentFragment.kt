/*
 * The tabbed fireworks top-10 content: one top-10 tab per game world of the challenge, then the
 * division tab. The tabs, pages and their titles come from the TabbedFragmentDescription the
 * challenges card builds, as in every TabbedContentFragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class FireworksTop10TabbedContentFragment : TabbedContentFragment()
