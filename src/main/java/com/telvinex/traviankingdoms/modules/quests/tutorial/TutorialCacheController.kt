/*
 * Declares a controller that adds nothing and inherits all its behavior from CacheController.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial

import com.telvinex.traviankingdoms.connection.controllers.CacheController

class TutorialCacheController : CacheController()
