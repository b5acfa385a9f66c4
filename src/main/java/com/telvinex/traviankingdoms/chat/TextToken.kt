/*
 * Models the pieces a chat message is split into: plain and styled text runs, link tokens for
 * players, kingdoms, villages, map cells, coordinates and reports, and BrokenLink, which carries
 * only raw text. Each styled or link variant has a companion parse that takes one bracketed tag's
 * raw markup and extracts its payload. Styled parsers return just the inner string for the caller
 * to wrap. The player, kingdom, village, cell and report parsers turn number parsing failures into
 * InvalidFormatException.
 */
package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.extensions.COLLECTION_TYPE_COLLECTIONS
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.util.TRLog

/**
 * Every variant exposes text. For link variants built by parse this is the whole raw markup, not a
 * display label.
 */
sealed interface TextToken {
    val text: String

    @JvmInline
    value class Default(override val text: String) : TextToken

    @JvmInline
    value class Bold(override val text: String) : TextToken {
        companion object {
            /**
             * Both substring calls return the whole input when their delimiter is absent. So
             * "[b]hi[/b]" gives "hi", the unclosed "[b]hi" also gives "hi", and a plain "hi" comes
             * back unchanged instead of failing.
             */
            fun parse(text: String): String {
                return text.substringAfter("[b]").substringBefore("[/b]")
            }
        }
    }

    @JvmInline
    value class Italic(override val text: String) : TextToken {
        companion object {
            fun parse(text: String): String {
                // Uses the same tolerant tag stripping as Bold.parse, so missing [i] or [/i]
                // markers are not an error.
                return text.substringAfter("[i]").substringBefore("[/i]")
            }
        }
    }

    @JvmInline
    value class Underlined(override val text: String) : TextToken {
        companion object {
            fun parse(text: String): String {
                return text.substringAfter("[u]").substringBefore("[/u]")
            }
        }
    }

    @JvmInline
    value class Strikethrough(override val text: String) : TextToken {
        companion object {
            fun parse(text: String): String {
                return text.substringAfter("[s]").substringBefore("[/s]")
            }
        }
    }

    @JvmInline
    value class Highlight(override val text: String) : TextToken {
        companion object {
            fun parse(text: String): String {
                return text.substringAfter("[h]").substringBefore("[/h]")
            }
        }
    }

    data class Player(
        override val text: String,
        val playerId: Int,
        val playerName: String?
    ) : TextToken, Link {
        companion object {
            fun parse(text: String): Player {
                return try {
                    // "[player:42]" yields 42. Without the prefix, substringAfter returns the
                    // whole text and toInt throws, which is reported as InvalidFormatException. A
                    // signed value such as "-5" is accepted.
                    val id = text.substringAfter("[player:").substringBefore("]").toInt()
                    // The name is left null because the markup carries only the id.
                    Player(
                        playerId = id,
                        playerName = null,
                        text = text
                    )
                } catch (e: NumberFormatException) {
                    throw InvalidFormatException()
                }
            }
        }
    }

    data class Kingdom(
        override val text: String,
        val kingdomId: Int,
        val kingdomName: String?
    ) : TextToken, Link {
        companion object {
            fun parse(text: String): Kingdom {
                return try {
                    val id = text.substringAfter("[kingdom:").substringBefore("]").toInt()
                    Kingdom(
                        kingdomId = id,
                        kingdomName = null,
                        text = text
                    )
                } catch (e: NumberFormatException) {
                    throw InvalidFormatException()
                }
            }
        }
    }

    data class Village(
        override val text: String,
        val villageId: Int,
        val villageName: String?
    ) : TextToken, Link {
        companion object {
            fun parse(text: String): Village {
                return try {
                    val id = text.substringAfter("[village:").substringBefore("]").toInt()
                    Village(
                        villageId = id,
                        villageName = null,
                        text = text
                    )
                } catch (e: NumberFormatException) {
                    throw InvalidFormatException()
                }
            }
        }
    }

    data class Cell(
        override val text: String,
        val cellId: Int,
        val coordinates: Coordinates?
    ) : TextToken, Link {
        companion object {
            fun parse(text: String): Cell {
                return try {
                    // Only NumberFormatException is converted. Anything thrown by id2Coord or
                    // Coordinates.fromModel propagates unchanged.
                    val cellId = text.substringAfter("[cell:").substringBefore("]").toInt()
                    Cell(
                        text = text,
                        cellId = cellId,
                        coordinates = Coordinates.fromModel(id2Coord(cellId))
                    )
                } catch (e: NumberFormatException) {
                    throw InvalidFormatException()
                }
            }
        }
    }

    data class Coordinate(override val text: String, val coordinates: Coordinates) : TextToken,
        Link {
        companion object {
            fun parse(text: String): Coordinate {
                // There is no catch here, so failure handling rests entirely on Coordinates.parse,
                // which receives the full markup including the tag.
                return Coordinate(
                    text = text,
                    coordinates = Coordinates.parse(text)
                )
            }
        }
    }

    data class Report(
        override val text: String,
        val reportId: String,
        val reportType: Int,
        val collection: CollectionType,
        val securityCode: String
    ) : TextToken, Link {

        companion object {
            fun parse(text: String): Report {
                try {
                    val linkContent = text.substringAfter("[report:").substringBefore("]")

                    // Layout: reportId, 2-digit collection index, 2-digit report type, 5-char security code
                    val reportIdLength = linkContent.length - 2 - 2 - 5
                    // A payload shorter than the nine fixed characters is rejected. A payload of
                    // exactly nine leaves an empty reportId. For a 12-character payload,
                    // reportIdLength is 3: the id is [0,3), the collection [3,5), the type [5,7)
                    // and the code [7,12).
                    if (reportIdLength < 0) throw InvalidFormatException()
                    val reportId = linkContent.substring(0, reportIdLength)

                    // Unlike the report type, a bad collection index is logged with the offending
                    // two characters before being turned into InvalidFormatException.
                    val collectionIndex = try {
                        linkContent.substring(reportIdLength, reportIdLength + 2).toInt()
                    } catch (e: NumberFormatException) {
                        TRLog.e(
                            TextToken::class.java,
                            "${
                                linkContent.substring(
                                    reportIdLength,
                                    reportIdLength + 2
                                )
                            } is not a valid report collection index in report link $linkContent",
                            e
                        )
                        throw InvalidFormatException()
                    }

                    // A non-numeric type is not logged here. Its NumberFormatException reaches the
                    // outer catch.
                    val reportType =
                        linkContent.substring(reportIdLength + 2, reportIdLength + 2 + 2).toInt()

                    // The end index equals the payload length, so this cannot go out of range once
                    // the length check has passed.
                    val securityCode = linkContent.substring(reportIdLength + 2 + 2, reportIdLength + 2 + 2 + 5)

                    val reportCollection = try {
                        // The two-digit value is used directly as a position in the collection
                        // list. An index such as 99, or "-1", which toInt accepts, lands outside
                        // the list and is logged and converted.
                        COLLECTION_TYPE_COLLECTIONS[collectionIndex]
                    } catch (e: IndexOutOfBoundsException) {
                        TRLog.e(
                            TextToken::class.java,
                            "$collectionIndex is not a valid report collection index in report link $linkContent",
                            e
                        )
                        throw InvalidFormatException()
                    }

                    return Report(
                        reportId = reportId,
                        reportType = reportType,
                        text = text,
                        collection = reportCollection,
                        securityCode = securityCode
                    )
                } catch (e: NumberFormatException) {
                    // Catches number failures from the report type parse, which has no catch of
                    // its own.
                    throw InvalidFormatException()
                }
            }
        }
    }

    /**
     * Holds only raw text, with no parsed id or target.
     */
    data class BrokenLink(override val text: String) : TextToken

}
