/*
 * Declares an empty marker interface; implementing it adds no members or behavior.
 */
package com.telvinex.traviankingdoms.model.responses.base

interface CanBeNull
