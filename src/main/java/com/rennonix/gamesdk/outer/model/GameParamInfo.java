package com.rennonix.gamesdk.outer.model;

/**
 * What the game tells the SDK about itself; the game id is used when the assets give none.
 */
public class GameParamInfo {
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
