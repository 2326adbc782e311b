/*
 * Stand-in for the channel SDK's game description (no registry serves that SDK).
 */
package com.wett.cooperation.container.bean;

public class GameInfo {
    private String tag;
    private String gameId;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
