/*
 * Static factory methods hand out the lobby controllers, one kind per method. None of them caches
 * anything, so callers share no state through this class. A caller that wants to reuse a
 * controller has to keep the reference it was given.
 */
package com.telvinex.traviankingdoms.connection.lobby.base;

import com.telvinex.traviankingdoms.connection.lobby.controllers.DualController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.LoginController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.MobileController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.PaymentController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.PlayerController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.SitterController;

public abstract class LobbyController {
    /**
     * Each call builds a new instance, so two calls never return the same object.
     */
    public static DualController dualController() {
        return new DualController();
    }

    public static LoginController loginController() {
        return new LoginController();
    }

    public static MobileController mobileController() {
        return new MobileController();
    }

    public static PaymentController paymentController() {
        return new PaymentController();
    }

    public static PlayerController playerController() {
        return new PlayerController();
    }

    public static SitterController sitterController() {
        return new SitterController();
    }
}
