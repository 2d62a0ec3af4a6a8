/* Stand-in for the channel SDK's game parameters, handed to initSdk as "gameParams". */
package cn.gundam.sdk.shell.open;

/**
 * Only stores each setter's value in the matching public field.
 */
public class ParamInfo {
    public int gameId;
    public UCOrientation orientation;
    public boolean enablePayHistory;
    public boolean enableUserChange;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
        this.enablePayHistory = enablePayHistory;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }
}
