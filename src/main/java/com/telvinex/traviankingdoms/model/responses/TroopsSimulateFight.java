/*
 * Holds a response with no fields of its own; the text is only handed to the base class.
 */
package com.telvinex.traviankingdoms.model.responses;

public class TroopsSimulateFight extends _ResponseBase {

    public TroopsSimulateFight(String response) {
        super(response);
    }
}
