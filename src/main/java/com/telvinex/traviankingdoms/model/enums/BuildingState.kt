/*
 * Building states whose values are distinct powers of two, so several can share one integer as a
 * bitmask, for example 2 or 32 gives 34.
 */
package com.telvinex.traviankingdoms.model.enums

enum class BuildingState(val value: Int) {
    /**
     * Zero is the empty mask, so a bitwise test for NONE is never true.
     */
    NONE(0),
    MAX_LEVEL(1),
    ENOUGH_RESOURCES(2),
    ENOUGH_RESOURCES_WITH_EXCHANGE(4),
    NOT_ENOUGH_RESOURCES_NOW(8),
    NOT_ENOUGH_STORAGE_CAPACITY(16),
    QUEUE_FULL(32),
    MASTER_BUILDER_QUEUE_FULL(64),
    RESOURCES_QUEUE_FULL(128),
    VILLAGE_QUEUE_FULL(256),
    UPDATE_IN_PROGRESS(512),
    DESTRUCTION_IN_PROGRESS(1024),
    CROP_PRODUCTION_NEGATIVE(2048),
    NOT_BUILD_YET(4096),
    CROP_PRODUCTION_TOO_LOW(8192),
    MASTER_BUILDER_SCHEDULED(16384),
    RUBBLE(32768),
    UPGRADE_TO_MAX_LEVEL(65536),
    QUEUE_EMPTY(131072)
}
